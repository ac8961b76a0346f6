// Stand-in for Google Mobile Ads MediaContent: the ad's main image, shown by a MediaView.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
