// Stand-in for Material TabLayoutMediator (shrunk name e.f.b.b.l0.d_2): a() = attach: one tab per page,
// titled by the strategy; selecting a tab turns the pager, turning the pager selects the tab.
package e.f.b.b.l0;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class d_2 {

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final b_2 strategy;

    public d_2(TabLayout tabLayout, ViewPager2 viewPager, b_2 strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** TabConfigurationStrategy: a = onConfigureTab. */
    public interface b_2 {
        void a(TabLayout.g_2 tab, int position);
    }

    public void a() {
        FragmentStateAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayout.G.add(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {
            }

            @Override
            public void b(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.d);
            }

            @Override
            public void c(TabLayout.g_2 tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout.getSelectedTabPosition() != position && tabLayout.getTabAt(position) != null) {
                    tabLayout.selectTab(tabLayout.getTabAt(position));
                }
            }
        });
        tabLayout.removeAllTabs();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            TabLayout.g_2 tab = tabLayout.newTab();
            strategy.a(tab, position);
            tabLayout.addTab(tab);
        }
        if (adapter.getItemCount() > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));
        }
    }
}
