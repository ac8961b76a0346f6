// Stand-in for PatternLockView's PatternLockViewListener (shrunk name e.b.a.h.a).
package e.b.a.h;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a {
    /** Pattern drawing started (the first dot was hit). */
    void d();

    /** A dot was added; the pattern so far. */
    void b(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the finished pattern. */
    void a(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void c();
}
