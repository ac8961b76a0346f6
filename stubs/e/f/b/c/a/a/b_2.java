// Stand-in for Play Core AppUpdateManager (shrunk name e.f.b.c.a.a.b_2): reports no update.
package e.f.b.c.a.a;

import android.app.Activity;
import android.content.IntentSender;

import e.f.b.c.a.i.n;

public class b_2 {
    /** getAppUpdateInfo: already complete, UPDATE_NOT_AVAILABLE. */
    public e.f.b.c.a.i.r<a> a() {
        n<a> source = new n<>();
        source.setResult(new r(1));
        return source.a;
    }

    /** startUpdateFlowForResult: there is never an update to start. */
    public boolean b(a info, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
