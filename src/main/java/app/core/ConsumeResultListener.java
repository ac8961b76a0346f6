/*
 * Callback for NavigationDrawerMain that does nothing when result.a is 0 and otherwise shows that
 * value as a toast.
 */
package app.core;

import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;

import app.helpers.AppHelpers;
import e.c.a.a.d_2;
import e.c.a.a.f_2;

public class ConsumeResultListener implements d_2 {

    public final NavigationDrawerMain navigationDrawer;

    public ConsumeResultListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void a(f_2 result) {
        if (result.a != 0) {
            // The int becomes text through AppHelpers.newBuilderFrom(""), and the duration 0 is
            // Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(navigationDrawer, AppHelpers.newBuilderFrom("").append(result.a).toString(), 0);
            toast.show();
        }
    }
}
