/*
 * Called by the camera with the JPEG bytes of the captured picture. It saves them to a file and
 * then sets isNewIntruder through a load, change and save of the whole settings object.
 */
package app.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.data.AppSettings;
import app.core.data.SettingsStore;

/** Writes an intruder's JPEG to Pictures/Applock (named by time, so names sort by time) and marks a new intruder. */
public class CapturePhotoCallback implements Camera.PictureCallback {

    public final Context context;

    public CapturePhotoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Applock");
        // The result is ignored; if the folder already exists this does nothing.
        dir.mkdirs();
        // The name is the current millisecond count, so two pictures in the same millisecond would
        // share a file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
            out.write(data);
        } catch (IOException e) {
            // On a write failure the intruder flag is left unchanged, so the flag is only set when
            // a photo file exists.
            return;
        }
        // Loads all settings and writes them all back, so only isNewIntruder changes.
        SettingsStore store = new SettingsStore(context);
        AppSettings settings = store.loadSettings();
        settings.isNewIntruder = true;
        store.saveSettings(settings);
    }
}
