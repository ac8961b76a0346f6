/*
 * Undoes the hidden-icon state. It switches the toggle image off, stores hideIcon = false, hides
 * the loading bar, then shows a toast and an ad.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

import app.core.ads.AdDisplayer;

import io.paperdb.Paper;

public class ShowIconTask implements Runnable {
    public final HideIconDetail detail;

    public ShowIconTask(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.hideImage.setImageResource(R.drawable.toggle_off);
        detail.hideState.hideIcon = false;
        // Both stores are written, Paper under "hideicon" and prefsStore through hideState, so
        // they agree with the pair written when the icon is hidden.
        Paper.book().write("hideicon", false);
        detail.prefsStore.saveSettings(detail.hideState);
        detail.loadingBar.setVisibility(View.GONE);
        Toast.makeText(detail, "Icon Successfully Displayed", Toast.LENGTH_SHORT).show();
        AdDisplayer.showAd(detail, null);

    }

}
