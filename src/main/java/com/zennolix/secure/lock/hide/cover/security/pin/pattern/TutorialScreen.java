/*
 * Shows a full-screen tutorial layout that closes itself on the first touch on its root layout or
 * four seconds after creation, whichever comes first.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TutorialScreen extends Activity {

    public RelativeLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_screen);
        mainLayout = findViewById(R.id.mainlay);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                return false;
            }
        });

        // The 4000 ms timer is not cancelled when a touch closes the screen first, so finish() can
        // run a second time on an already finishing activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4000);
    }
}
