/*
 * Completes showing the launcher icon again on a LockSettingsFragment: it turns the hide toggle
 * image off, clears and saves the hideIcon setting, hides the progress indicator, re-enables the
 * icon-change row at full opacity and shows a toast.
 */
package app.lock.dialog;

import android.view.View;
import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

public class IconShowRunnable implements Runnable {

    public final LockSettingsFragment toggleFragment;

    public IconShowRunnable (LockSettingsFragment fragment) {
        this.toggleFragment = fragment;
    }

    /**
     * Touches views and shows a toast, so it must run on the main thread.
     */
    @Override
    public void run() {
        toggleFragment.hideImage.setImageResource(R.drawable.toggle_off);
        toggleFragment.settings.hideIcon = false;
        toggleFragment.settingsStore.saveSettings(toggleFragment.settings);
        toggleFragment.hideIconProgress.setVisibility(View.GONE);
        toggleFragment.changeIconLayout.setEnabled(true);
        toggleFragment.changeIconLayout.setAlpha(1.0f);
        Toast.makeText(toggleFragment.getActivity(), "Icon Successfully Displayed",
                Toast.LENGTH_SHORT).show();
    }
}
