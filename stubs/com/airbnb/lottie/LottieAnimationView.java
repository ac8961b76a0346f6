// Stand-in for Lottie LottieAnimationView: an ImageView showing its layout's image; playAnimation
// has nothing more to play.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, while Lottie starts the loaded animation.
     */
    public void playAnimation() {
    }
}
