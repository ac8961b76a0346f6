// Stand-in for Play Core TaskExecutors (shrunk name e.f.b.c.a.i.e_2): a = MAIN_THREAD.
package e.f.b.c.a.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
