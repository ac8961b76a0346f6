// Stand-in for Google Mobile Ads AdView (banner). No layout holds one and no banner loads here; the
// app only resumes any it finds in its list.
package com.google.android.gms.ads;

public class AdView {
    public void resume() {
    }
}
