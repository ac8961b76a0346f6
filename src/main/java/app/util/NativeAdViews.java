/*
 * Stateless static helpers: a connectivity test used before loading ads, a pattern-to-string
 * encoder, and a native ad binder that works with any layout holding some of the expected ids.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

import java.util.List;

import app.core.ads.ImageViewAdjustListener;

/** The app's merged static helpers (ads gate, pattern string, native ad fill). */
public final class NativeAdViews {

    /** Online, so ads may load. */
    public static boolean isAdsEnabled(Context context) {
        // getActiveNetworkInfo is null with no network, which counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The stored form of a pattern: for each dot in order, row * 3 + column + 1 ("123" is the top row). */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        // Each dot gives one digit from 1 to 9, so the string has one digit per dot; an L shape
        // down the left column and then right along the bottom gives "1478".
        for (PatternLockView.Dot dot : pattern) sb.append(dot.getRow() * 3 + dot.getColumn() + 1);
        return sb.toString();
    }

    /** Fills the asset views the layout holds, hides those the ad lacks, and binds the ad last. */
    public static void populateAdView(NativeAd ad, NativeAdView view) {
        // Any of these ids may be missing from the layout; the null checks let one method serve
        // several ad layouts.
        TextView headline = view.findViewById(R.id.ad_headline), body = view.findViewById(R.id.ad_body),
                action = view.findViewById(R.id.ad_call_to_action_main);
        ImageView icon = view.findViewById(R.id.ad_app_icon);
        MediaView media = view.findViewById(R.id.ad_media);
        if (headline != null) view.setHeadlineView(text(headline, ad.getHeadline()));
        if (body != null) view.setBodyView(text(body, ad.getBody()));
        if (action != null) view.setCallToActionView(text(action, ad.getCallToAction()));
        if (icon != null) {
            view.setIconView(icon);
            // GONE, unlike the INVISIBLE used in AppRowAdapter, frees the icon's space when the ad
            // has no icon.
            icon.setVisibility(ad.getIcon() == null ? View.GONE : View.VISIBLE);
            if (ad.getIcon() != null) icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        if (media != null) {
            view.setMediaView(media);
            // Set before the media content, so the listener also sees the image view the media
            // view adds.
            media.setOnHierarchyChangeListener(new ImageViewAdjustListener());
            media.setVisibility(ad.getMediaContent() == null ? View.GONE : View.VISIBLE);
            if (ad.getMediaContent() != null) media.setMediaContent(ad.getMediaContent());
        }
        // Runs after every asset view is registered and filled.
        view.setNativeAd(ad);
    }

    /**
     * Same as populateAdView.
     */
    public static void populateAdViewWithAd(NativeAd ad, NativeAdView view) {
        populateAdView(ad, view);
    }

    /**
     * Returns the view so the call can be passed straight to the matching set...View registration;
     * null text hides the view.
     */
    private static TextView text(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
