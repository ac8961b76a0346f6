/*
 * Click handler that opens the app's store listing through ACTION_VIEW.
 */
package app.lock.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page, where its terms and privacy policy are linked; the app carries no
 * address of its own for them.
 */
public class TermsLinkListener implements View.OnClickListener {

    /**
     * Used only to reach the outer fragment, which starts the activity, and its drawer, which
     * gives the package name.
     */
    public final AppListFragment.AppScanTask scanTask;

    public TermsLinkListener(AppListFragment.AppScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void onClick(View v) {
        // The package name comes from the running activity, so the listing matches the installed
        // app.
        scanTask.outer.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + scanTask.outer.drawer.getPackageName())));
    }
}
