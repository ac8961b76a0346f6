/*
 * Exercises the IntruderDetails activity under Robolectric against real JPEG files written to the
 * public Pictures/Applock folder. Each test first stores an AppSettings through SettingsStore and
 * only then builds the activity with open(), so the screen starts from those settings. The @Before
 * step mounts external storage and fixes the folder the photos live in. Touches on the grid go
 * through tapOn, which dispatches a real down/up pair rather than calling click handlers. Toggle
 * state is read back both from the drawable resource on screen and from the settings store after
 * the activity has written it.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The intruder selfie screen: capture toggle with its permissions, the photo grid, preview, delete-all. */
@RunWith(RobolectricTestRunner.class)
public class IntruderDetailsTest {

    /**
     * Robolectric gives each test a fresh application, so permission grants made on its shadow do
     * not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Pictures/Applock on the mounted storage: photo() writes into it, and the delete test counts
     * its entries.
     */
    private File dir;
    private IntruderDetails screen;

    @Before
    public void storage() {
        // Storage must be mounted before any activity is built; the unmounted test overrides this
        // for its own case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Applock");
    }

    @Test
    public void photosShowInTwoColumnsAndATapShowsOneLarge() throws Exception {
        // Three photos of widths 20, 21 and 22 pixels, so the preview can be matched to the tapped
        // photo by its width.
        for (int i = 0; i < 3; i++) photo(i);
        open(new AppSettings());
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dellicon).getVisibility());
        assertEquals(3, grid.getChildCount());
        View first = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2);
        // The first two cells share a top and the second sits further right, while the third is
        // lower: items 0 and 1 fill one row and item 2 wraps to the next, which is two columns.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft() && third.getTop() > first.getTop());
        assertNotNull(((ImageView) first.findViewById(R.id.imageView)).getDrawable());

        // Tapping the second cell must open the full-size preview of the photo at photoPaths index
        // 1.
        tapOn(grid, second);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showlayout).getVisibility());
        Bitmap large = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.showlarge)).getDrawable()).getBitmap();
        // Both widths are decoded from the same kind of file, so this passes only if photoPaths
        // lists photos in the grid's order (width 21 for index 1).
        assertEquals(BitmapFactory.decodeFile(screen.photoPaths.get(1)).getWidth(), large.getWidth());
        // Closing the preview hides the overlay but keeps the screen open.
        screen.findViewById(R.id.finishlay).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.showlayout).getVisibility());
    }

    @Test
    public void deleteAllAsksThenRemovesEveryPhoto() throws Exception {
        photo(0);
        photo(1);
        open(new AppSettings());
        // The first attempt is cancelled to show that nothing is deleted without confirmation.
        screen.findViewById(R.id.dellicon).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete?", ((TextView) ask.findViewById(R.id.text)).getText().toString());
        ask.findViewById(R.id.dialogButtonCancel).performClick();
        assertEquals(2, dir.list().length);
        screen.findViewById(R.id.dellicon).performClick();
        // A second click opens a new dialog, and OK must remove every file and switch to the
        // empty-state view.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void captureTurnsOnOnlyWithCameraAndStorageGranted() {
        open(new AppSettings());
        // No photos exist yet, so the empty-state view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noimage).getVisibility());
        screen.findViewById(R.id.intruders).performClick();
        // Without camera permission, a tap on the toggle asks for it under request code 23.
        assertEquals(23, shadowOf(screen).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, and the screen answers it with a toast.
        screen.onRequestPermissionsResult(23, new String[] {CAMERA}, new int[] {-1});
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(CAMERA);
        // 0 is PERMISSION_GRANTED: with the camera allowed, the screen goes straight on to request
        // storage under code 24.
        screen.onRequestPermissionsResult(23, new String[] {CAMERA}, new int[] {0});
        assertEquals(24, shadowOf(screen).getLastRequestedPermission().requestCode);
        // While storage is still missing, another tap repeats the storage request, and intruder
        // stays false in the store.
        screen.findViewById(R.id.intruders).performClick();
        assertEquals(24, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(stored().intruder);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A granted storage result completes the chain: the setting is saved as true and the
        // toggle shows its on drawable.
        screen.onRequestPermissionsResult(24, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertTrue(stored().intruder);
        assertEquals(R.drawable.toggle_on, res(R.id.intruders));
    }

    /** With both permissions a tap flips the toggle in memory; back saves it (and the seen badge) and leaves. */
    @Test
    public void toggleIsSavedOnBackWhichFirstClosesThePreview() throws Exception {
        // Both permissions are granted up front, so the tap flips the toggle without any request.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        photo(0);
        AppSettings s = new AppSettings();
        // The test starts with capture on and the new-intruder badge set, so the tap turns the
        // toggle off.
        s.intruder = s.isNewIntruder = true;
        open(s);
        screen.findViewById(R.id.intruders).performClick();
        assertEquals(R.drawable.toggle_off, res(R.id.intruders));
        // The change is held in memory only: the store still says true until back is pressed.
        assertTrue(stored().intruder);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        tapOn(grid, grid.getChildAt(0));
        // The first back only closes the open preview and keeps the activity.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.showlayout).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The second back finishes the screen and has saved intruder off and cleared
        // isNewIntruder.
        assertFalse(stored().intruder || stored().isNewIntruder);
    }

    /** Storage not mounted: no photos, no crash; leaving the screen takes its delete receiver out. */
    @Test
    public void opensWithoutStorageAndLeavingDropsItsReceiver() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // setup() runs create, start and resume, which is enough for the receiver to be
        // registered.
        ActivityController<IntruderDetails> ctl = Robolectric.buildActivity(IntruderDetails.class).setup();
        assertEquals(View.VISIBLE, ctl.get().findViewById(R.id.noimage).getVisibility());
        // mReceivers is LocalBroadcastManager's registration map, read directly to see whether
        // deleteHideReceiver is in it.
        assertTrue(LocalBroadcastManager.getInstance(app).mReceivers.containsKey(ctl.get().deleteHideReceiver));
        // Driving the lifecycle through destroy must unregister the receiver.
        ctl.pause().stop().destroy();
        assertFalse(LocalBroadcastManager.getInstance(app).mReceivers.containsKey(ctl.get().deleteHideReceiver));
    }

    /**
     * Settings are saved before the activity is built so the screen starts from them. Idling the
     * main looper afterwards runs work the screen posted, so the grid is filled before any
     * assertion.
     */
    private void open(AppSettings s) {
        new SettingsStore(app).saveSettings(s);
        screen = Robolectric.buildActivity(IntruderDetails.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG, width 20 + i, in Pictures/Applock. */
    private void photo(int i) throws Exception {
        // mkdirs is called for every photo and has no effect once the folder exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".jpg"))) {
            // The height is always 16 pixels, so only the width carries the index.
            Bitmap.createBitmap(20 + i, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A finger down and up on the middle of a row, as the touch screen delivers it. */
    private void tapOn(RecyclerView grid, View row) {
        // The centre of the row in the grid's coordinates, since getLeft and getTop are relative
        // to the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, far below the long-press timeout, so this counts as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource id the ImageView was created from, so tests can compare it
     * with R.drawable.toggle_on or toggle_off.
     */
    private int res(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the saved settings anew on each call, so assertions see what the screen has written.
     */
    private AppSettings stored() {
        return new SettingsStore(app).loadSettings();
    }
}
