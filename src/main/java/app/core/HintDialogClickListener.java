/*
 * Dialog button handler that saves the typed text as the PIN hint under the "hint" key in the
 * activity's shared preferences. It then shows the hint in pinHintDetail, closes the dialog and
 * shows an ad.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.UnlockMethodActivity;

import app.core.ads.AdDisplayer;

public class HintDialogClickListener implements DialogInterface.OnClickListener {
    public final UnlockMethodActivity activity;
    public final EditText text;

    public HintDialogClickListener(UnlockMethodActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putString("hint", text.getText().toString());
        // apply() writes in the background, so the UI update below does not wait for disk.
        ed.apply();
        activity.pinHintDetail.setText(text.getText().toString());
        dialog.cancel();
        AdDisplayer.showAd(activity, null);
    }
}
