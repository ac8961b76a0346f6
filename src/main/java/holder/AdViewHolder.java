/*
 * Prepares a list row for a native ad by finding the ad container and registering its media,
 * headline, body, call-to-action and icon views with it, so the ads SDK knows where each asset
 * goes. The row layout must contain every one of these ids, because the calls are made on whatever
 * findViewById returns.
 */
package holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public UnifiedNativeAdView adView;
    public AdViewHolder(View view) {
        super(view);

        adView = view.findViewById(R.id.ad_view);

        // This must come before the listener is attached, because getMediaView returns the view
        // registered here.
        adView.setMediaView((MediaView)adView.findViewById(R.id.ad_media));

        // Images added to the media view keep their aspect ratio.
        adView.getMediaView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view1) {
                // Only ImageView children are changed; any other child is left as it was added.
                if (view1 instanceof ImageView) {
                    ((ImageView) view1).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View view, View view1) {

            }
        });
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

    }

}
