/*
 * Each section row holds its own nested RecyclerView, and onBindViewHolder gives it a fresh layout
 * manager and AppRowAdapter over that section's items. RecyclerItemClickListener sends taps on the
 * nested list back to the holder, which must have been bound first so that its section is set. The
 * lock state of an app is read from and written to its iconRes, and each change is mirrored in
 * drawer.appDatabase before the icon is redrawn. askUsageAccess is the fallback path when a tap
 * arrives without usage access.
 */
package adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.TutorialScreen;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.listener.RecyclerItemClickListener;

import java.util.List;

import app.core.GridSpacingItemDecoration;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.section.Section;
import io.paperdb.Paper;
import model.AppInfo;

/**
 * The Apps tab: one row per section, its name over its items in an AppRowAdapter ("grid" lays
 * them in a grid with spacing). A tap on an app locks or unlocks it; without usage access the app
 * is kept in Paper "tempname"/"temppkg" and usage access is asked for with request 20.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.SectionHolder> {

    /** The page that shows the list. */
    public interface AppListAdapterListener {
    }

    /**
     * Activity used as context for inflation, dialogs and database access, and as the target of
     * the settings and tutorial intents.
     */
    public final NavigationDrawerMain drawer;
    public final List<Section> sections;
    /**
     * Compared case-insensitively with "grid" both when holders are built and when they are bound,
     * so the two must agree.
     */
    public final String orientation;
    /**
     * One shared animation instance, started on whichever lock icon was last tapped.
     */
    public final Animation loadAnimation;

    public AppListAdapter(NavigationDrawerMain drawer, List<Section> sections, String orientation,
                          Animation loadAnimation, AppListAdapterListener listener) {
        this.drawer = drawer;
        this.sections = sections;
        this.orientation = orientation;
        this.loadAnimation = loadAnimation;
    }

    /**
     * Built once per recycled row and rebound to new sections, so only per-row setup lives in the
     * constructor.
     */
    public class SectionHolder extends RecyclerView.ViewHolder implements RecyclerItemClickListener.ItemClickCallback {
        public final TextView name;
        public final RecyclerView list;
        /**
         * Set by onBindViewHolder; taps index into its sectionItems with the nested adapter
         * position.
         */
        public Section section;

        public SectionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sectionname);
            list = view.findViewById(R.id.sectionlist);
            // Added here and not in onBindViewHolder, so a rebound row does not stack a second
            // spacing decoration.
            if ("grid".equalsIgnoreCase(orientation)) {
                list.addItemDecoration(new GridSpacingItemDecoration(8));
            }
            // The holder is the callback, so a tap reaches onItemClick with the position inside
            // this section's list.
            list.addOnItemTouchListener(new RecyclerItemClickListener(drawer, list, this));
        }

        @Override
        public void onItemClick(View view, int position) {
            // Non-app items such as native ads ignore taps.
            if (!(section.sectionItems.get(position) instanceof AppInfo)) {
                return;
            }
            AppInfo app = (AppInfo) section.sectionItems.get(position);
            // The toggle only runs with usage access; otherwise the tapped app is handed to the
            // dialog and left unchanged.
            if (!NavigationDrawerMain.checkUsageAccess(drawer)) {
                askUsageAccess(app);
                return;
            }
            // The icon doubles as the lock state: lock_on means locked, and any other icon is
            // treated as unlocked and locks the app.
            if (app.iconRes == R.drawable.lock_on) {
                // The protected entry is removed and the lock flag in the app table is set to 0,
                // so both tables agree before the icon changes.
                drawer.appDatabase.deleteProtectedApp(app.packageName);
                drawer.appDatabase.updateLockState(app.appId, 0);
                app.iconRes = R.drawable.lock_off;
            } else {
                // Locking writes the protected entry and sets the lock flag to 1, mirroring the
                // unlock branch.
                drawer.appDatabase.insertProtectedApp(app.appName, app.packageName, "pass");
                drawer.appDatabase.updateLockState(app.appId, 1);
                app.iconRes = R.drawable.lock_on;
            }
            // The icon is looked up inside the tapped row view, so only that row is animated and
            // redrawn.
            ImageView lock = view.findViewById(R.id.lockapp);
            lock.startAnimation(loadAnimation);
            lock.setImageResource(app.iconRes);
        }

        @Override
        public void onLongItemClick(View view, int position) {
        }
    }

    /** The access dialog of the search rows; OK remembers the app for AppListFragment's result 20. */
    public void askUsageAccess(AppInfo app) {
        // Built fresh on each call with the drawer as owner; it is not kept once dismissed.
        final Dialog dialog = new Dialog(drawer);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customdialog);
        ((TextView) dialog.findViewById(R.id.text)).setText("Access Permission");
        ((TextView) dialog.findViewById(R.id.message)).setText("In order to lock apps, you must allow User Data Access to AppLock ");
        // Cancel only closes the dialog; nothing is stored and the tap is dropped.
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(v -> {
            // Name and package are written before leaving the app, so they are still there when
            // the settings screen returns with request 20.
            Paper.book().write("tempname", app.appName);
            Paper.book().write("temppkg", app.packageName);
            drawer.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 20);
            // The tutorial opens 300 ms after the settings screen, so it comes up over it.
            new Handler().postDelayed(() -> drawer.startActivity(new Intent(drawer, TutorialScreen.class)), 300);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(drawer).inflate(R.layout.section_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The holder keeps the section so later taps use the items that are shown.
        holder.section = sections.get(position);
        holder.name.setText(holder.section.sectionName);
        // Grid rows use 3 columns; any other orientation gives a vertical list.
        holder.list.setLayoutManager("grid".equalsIgnoreCase(orientation)
                ? new GridLayoutManager(drawer, 3) : new LinearLayoutManager(drawer));
        // A new AppRowAdapter is made on every bind. It shares the section's item list, so
        // lock-icon changes made in onItemClick show on the next bind.
        holder.list.setAdapter(new AppRowAdapter(drawer, holder.section.sectionItems, orientation));
    }
}
