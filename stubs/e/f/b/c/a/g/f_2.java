// Stand-in for Play Core's requestInAppReview call (shrunk name e.f.b.c.a.g.f_2). There is no Play
// Store review service here, so the request fails and no review is shown.
package e.f.b.c.a.g;

import e.f.b.c.a.i.n;

public class f_2 implements Runnable {
    private final n<?> failures;

    public f_2(h_2 service, n<?> source, n<?> failures) {
        this.failures = failures;
    }

    @Override
    public void run() {
        failures.setException(new IllegalStateException("Play Store review service unavailable"));
    }
}
