/*
 * Receives AppLovin MAX native ad callbacks for the security question screen. Clicks and load
 * failures are ignored, and a loaded ad replaces the question's adLayout placeholder inside the
 * given frame.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SecurityQuestion;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class SecurityQuestionNativeAdListener extends MaxNativeAdListener {
    public final SecurityQuestion question;
    public final FrameLayout layout;

    public SecurityQuestionNativeAdListener(SecurityQuestion question, FrameLayout layout) {
        this.question = question;
        this.layout = layout;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {

        // The placeholder is hidden as soon as any ad arrives, before the new ad view is attached.
        question.adLayout.setVisibility(View.GONE);

        // The previous ad is destroyed through the same loader before the field is reassigned, so
        // question.nativeAd tracks the ad currently on screen and an older ad does not stay alive.
        if (question.nativeAd != null) question.nativeAdLoader.destroy(question.nativeAd);

        // Save ad to be able to destroy it on next load
        question.nativeAd = ad;

        // Add ad view to view.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

}
