/*
 * Resolves the app's launcher entry from the manifest and starts that activity under Robolectric
 * with native graphics. It checks that a first run shows the pattern layout, prints the decor view
 * tree through dump, and renders the same tree into a PNG file. dump walks the hierarchy depth
 * first, in child-index order, so each line follows its parent.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start without an emulator: finds the launcher activity in the manifest, starts it on a
 * first run (no password stored), checks that the pattern pad shows, prints the view tree and
 * writes target/screenshots/CreatPass.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivityTest {

    @Test
    public void launcherIsCreatPassAndShowsPatternPad() throws Exception {
        // setPackage limits the query to this app, so exactly one launcher activity is expected.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found =
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        assertEquals(CreatPass.class.getName(), name);

        // The activity is built with the same MAIN intent used for the query.
        Activity activity = Robolectric.buildActivity(CreatPass.class, main).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.andpatlay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pattern_lock_view).getVisibility());
        // With no password stored, the pattern pad shows and the PIN pad stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.andpinlay).getVisibility());

        View root = activity.getWindow().getDecorView();
        System.out.println("Launcher activity: " + name);
        dump(root, 0);
        // createBitmap needs a non-zero size, so the decor view must have been laid out during
        // setup.
        assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because of the class's NATIVE graphics mode.
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/CreatPass.png");
        // The folder is created relative to the working directory of the run.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }

    /**
     * Prints one line per view, indented two spaces per level: class name, id entry name, bounds
     * relative to the parent, visibility when not visible, and text for TextViews.
     */
    static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        // Gone or invisible groups are not descended into, so only the root of a hidden subtree is
        // printed.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
