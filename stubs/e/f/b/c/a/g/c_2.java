// Stand-in for Play Core's review ResultReceiver (shrunk name e.f.b.c.a.g.c_2): any result from
// the review dialog completes the launch task.
package e.f.b.c.a.g;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import e.f.b.c.a.i.n;

public class c_2 extends ResultReceiver {
    private final n<?> source;

    public c_2(Handler handler, n<?> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
