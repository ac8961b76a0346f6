/*
 * Callback that either passes a one-item e_2 built from details, together with
 * NavigationDrawerMain, to the drawer's billingClient, or shows "Cannot Remove ads" when result.a
 * is not 0. The drawer is reached through the navigationDrawer field of the DrawerCallbacks it
 * holds.
 */
package app.core;

import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;

import e.c.a.a.e_2;
import e.c.a.a.f_2;
import e.c.a.a.j_2;
import e.c.a.a.l;

import java.util.ArrayList;
import java.util.List;

public class PurchaseLaunchListener implements l {

    public final NavigationDrawerMain.DrawerCallbacks listener;

    public PurchaseLaunchListener(NavigationDrawerMain.DrawerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void a(f_2 result, List<j_2> details) {
        if (result.a == 0) {
            e_2.a builder = new e_2.a();
            // Only the first entry is used, so the list must hold at least one item.
            j_2 skuDetails = details.get(0);
            ArrayList<j_2> list = new ArrayList<>();
            list.add(skuDetails);
            builder.b = list;
            e_2 params = builder.a();
            listener.navigationDrawer.billingClient.a(listener.navigationDrawer, params);
        } else {
            Toast.makeText(listener.navigationDrawer, "Cannot Remove ads", Toast.LENGTH_SHORT).show();
        }
    }
}
