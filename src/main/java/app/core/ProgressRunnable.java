/*
 * Counts CreatPass.nativeAdHeight up to 100, one step every 80 ms, and posts each step to
 * uiHandler. The step that reaches 100 starts the stored intent and finishes CreatPass, unless the
 * intent is null. Because it sleeps on whatever thread runs it, running it on the UI thread would
 * block that thread. If the field already holds 100 or more, the loop never runs and nothing is
 * opened.
 */
package app.core;

import android.content.Intent;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;

public class ProgressRunnable implements Runnable {

    public final CreatPass pass;
    public final Intent intent;

    public ProgressRunnable(CreatPass pass, Intent i) {
        this.pass = pass;
        intent = i;
    }

    // Counts the progress up to 100 and opens the target screen once it is reached.
    @Override
    public void run() {
        while (pass.nativeAdHeight < 100) {
            pass.nativeAdHeight++;
            // Each step checks its own count, so only the step that reaches 100 opens the screen.
            final int progress = pass.nativeAdHeight;
            pass.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progress == 100 && intent != null) {
                        pass.startActivity(intent);
                        pass.finish();
                    }
                }
            });
            try {
                Thread.sleep(80);
            } catch (InterruptedException exc) {
                // An interrupt only prints the trace, and the loop keeps counting to 100.
                exc.printStackTrace();
            }
        }
    }
}
