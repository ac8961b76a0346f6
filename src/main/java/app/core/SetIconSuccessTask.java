/*
 * Finishes an icon change on the UI side. It hides the progress bar, re-enables the apply button,
 * shows a success toast and an ad, and records lastAction as "seticon".
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SetIconActivity;

import app.core.ads.AdDisplayer;

public class SetIconSuccessTask implements Runnable {
    public final SetIconActivity activity;

    public SetIconSuccessTask(SetIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.applyButton.setEnabled(true);
        Toast.makeText(activity, "Icon Change Successfully", Toast.LENGTH_SHORT).show();
        AdDisplayer.showAd(activity, null);
        activity.lastAction = "seticon";
    }

}
