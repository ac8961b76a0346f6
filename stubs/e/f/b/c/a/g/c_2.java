// Stand-in for Play Core's review ResultReceiver (shrunk name e.f.b.c.a.g.c_2), handed to the review
// dialog. There is never a review dialog here, so it never gets a result.
package e.f.b.c.a.g;

import android.os.Handler;
import android.os.ResultReceiver;

import e.f.b.c.a.i.n;

public class c_2 extends ResultReceiver {
    public c_2(Handler handler, n<?> source) {
        super(handler);
    }
}
