/*
 * Handles the button of the floating window permission dialog built by TermsAcceptListener. It
 * always dismisses the dialog. On Android M and up, when the overlay permission is missing, it
 * opens the system overlay settings for this package with AppListFragment.REQUEST_CODE, so
 * AppListFragment.onActivityResult can later set the status icon. It then starts TutorialScreen
 * 300 ms later.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import app.helpers.AppHelpers;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.TutorialScreen;

public class OverlayPermissionListener implements View.OnClickListener {

    public final Dialog dialog;
    public final AppListFragment fragment;

    public OverlayPermissionListener(AppListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(fragment.getActivity())) {
            // ask for draw over permission

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(AppHelpers.newBuilderFrom("package:")
                            .append(fragment.getActivity().getPackageName())
                            .toString()));
            // Started from the fragment rather than the activity, so the result reaches
            // AppListFragment.onActivityResult.
            fragment.startActivityForResult(intent, AppListFragment.REQUEST_CODE);

            // show the tutorial shortly after opening the overlay settings
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(fragment.getActivity(), TutorialScreen.class);
                    fragment.startActivity(intent);
                }
            }, 300);
        }
    }

}
