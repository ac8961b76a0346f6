/*
 * Shows a borderless custom dialog asking whether to lock, on top of this activity's own layout.
 * Lock and Cancel both just dismiss the dialog and finish the activity, so nothing here records
 * which button was pressed.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DailogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed from this activity's window here and from the dialog's window
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dailog);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the customdialog layout draw its own shape,
        // without the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customdialog);
        TextView text = dialog.findViewById(R.id.text);
        TextView message = dialog.findViewById(R.id.message);
        text.setText("Important!");
        message.setText("do u want to lock it?");
        Button dialogButton =  dialog.findViewById(R.id.dialogButtonOK);
        Button cancelButton =  dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton.setText("Lock");
        cancelButton.setText("Cancel");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog belongs to this activity's context, so dismissing it before finish closes
        // both together.
        dialog.show();

    }
}
