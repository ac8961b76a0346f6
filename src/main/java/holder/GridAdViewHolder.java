/*
 * Prepares a grid cell for a native ad by registering only the headline, body and call-to-action
 * views with the container; no media or icon view is set.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class GridAdViewHolder extends RecyclerView.ViewHolder {

    public UnifiedNativeAdView adView;
    public GridAdViewHolder(View view) {
        super(view);

        adView = view.findViewById(R.id.ad_view);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));


    }
}
