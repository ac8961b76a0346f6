/*
 * Turns result.a into a toast for NavigationDrawerMain. On the paths it treats as success, it also
 * writes true under the Paper key "inapp" and shows the restart dialog. Only code 0, and code 7
 * while "inapp" is not yet true, reach that write; every other path returns right after its toast.
 * All toasts use duration 1 (LENGTH_LONG) except the error ones, which are short.
 */
package app.core;

import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;

import e.c.a.a.f_2;
import e.c.a.a.h_2;
import e.c.a.a.i_2;
import io.paperdb.Paper;

import java.util.List;

public class PurchasesUpdatedHandler implements i_2 {

    public final NavigationDrawerMain navigationDrawer;

    public PurchasesUpdatedHandler(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void a(f_2 result, List<h_2> purchases) {
        Toast toast;
        int code = result.a;
        if (code == 0) {
            toast = Toast.makeText(navigationDrawer, "Successfully Remove ads", 1);
        } else if (code == 7) {
            // If "inapp" is already true, code 7 only says "Already Purchased..." and returns, so
            // the flag is not rewritten and no restart dialog appears. When it is false, code 7
            // counts as a restore.
            if (Paper.book().read("inapp", false)) {
                toast = Toast.makeText(navigationDrawer, "Already Purchased...", 1);
                toast.show();
                return;
            }
            toast = Toast.makeText(navigationDrawer, "Purchases Restored...", 1);
        } else {
            String err;
            if (code == 3) {
                err = "Billing Unavailable..!";
            } else if (code == 6) {
                err = "Billing Error..!";
            } else if (code == -1) {
                err = "Service Disconnected..!";
            } else if (code == -3) {
                err = "Service Timeout..!";
            } else if (code == 2) {
                err = "Service Unavailable..!";
            } else if (code == 1) {
                err = "Billing not Completed..!";
            } else {
                // Codes not listed, such as 4, get the same text as code 6.
                err = "Billing Error..!";
            }
            toast = Toast.makeText(navigationDrawer, err, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        toast.show();
        Paper.book().write("inapp", true);
        NavigationDrawerMain.showRestartDialog(navigationDrawer);
    }
}
