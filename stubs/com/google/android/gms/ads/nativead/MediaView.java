// Stand-in for Google Mobile Ads MediaView: a frame showing the media content's main image.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private final ImageView image;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
    }

    /**
     * Only the main image is shown, never video, unlike the Google Mobile Ads MediaView.
     */
    public void setMediaContent(MediaContent content) {
        removeView(image);
        if (content != null) {
            image.setImageDrawable(content.getMainImage());
            addView(image);
        }
    }

    public void setImageScaleType(ImageView.ScaleType type) {
        image.setScaleType(type);
    }
}
