/*
 * Serves one list of mixed items, where getItemViewType maps each item to type 0 (app) or 1 (ad),
 * and onCreateViewHolder and onBindViewHolder both branch on that type and on layoutType. Because
 * the holder class is chosen at creation and cast at binding, both methods must read the same
 * layoutType; changing it on a live adapter can make a recycled holder fail its cast. App rows get
 * their icon from the package manager, their text from AppInfo and their lock image from iconRes.
 * Ad rows fill the text assets, plus media and icon in list mode, and call setNativeAd last.
 */
package adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import holder.AdViewHolder;
import holder.GridAdViewHolder;
import model.AppInfo;

import java.util.List;

/**
 * Adapter that mixes app rows and native ads in one list. A layoutType of "grid"
 * (case-insensitive) picks the grid layouts; any other value picks the list layouts.
 */
public class AppRowAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each item must be either a UnifiedNativeAd or an AppInfo, because binding casts every non-ad
     * item to AppInfo.
     */
    public final List<Object> items;

    /**
     * Used to inflate app rows, to reach the package manager for icons and to load the font asset.
     */
    public final Context context;

    /**
     * Shared by every app label this adapter binds.
     */
    public Typeface typeface;

    /**
     * Read with equalsIgnoreCase on every create and bind, so it must not be null.
     */
    public String layoutType;

    /**
     * Both app_list_row and app_listview_item are bound through this holder, so both layouts need
     * all four ids.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row itself; the other fields are children found in it.
         */
        public View root;

        public ImageView icon;

        public TextView label;

        public TextView packageLabel;

        public ImageView lockIcon;


        public AppViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;

            this.icon = itemView.findViewById(R.id.ivAppIcon);
            this.lockIcon = itemView.findViewById(R.id.lockapp);
            this.label = itemView.findViewById(R.id.tvAppLabel);
            this.packageLabel = itemView.findViewById(R.id.tvAppPackage);
        }
    }

    /**
     * The list reference is stored as given, not copied, so a subclass can clear and refill items
     * and then notify.
     */
    public AppRowAdapter(Context context, List<Object> items,String layoutType) {
        this.context = context;
        this.items = items;
        this.layoutType=layoutType;

        // The typeface is loaded once here and reused for every bound row.
        typeface =  Typeface.createFromAsset(context.getAssets(),"robotomedium.ttf");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Native ads use view type 1, app entries view type 0.
    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof UnifiedNativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {


        // Assigned in every branch below, so it is never null when returned.
        RecyclerView.ViewHolder viewHolder;
        View view = null;

        // Any non-zero type is an ad. The holder class chosen here must match the cast in
        // onBindViewHolder for the same layoutType.
        if (viewType != 0) {
            // Grid ads get GridAdViewHolder, which onBindViewHolder casts to in its grid branch.
            if (layoutType.equalsIgnoreCase("grid")){

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nativegridviewcontainer_oldsdk, parent, false);
                viewHolder = new GridAdViewHolder(view);

            }else {

                // List ads use the unified ad layout with media and icon, which only the list bind
                // branch fills.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_ad_unified, parent, false);
                viewHolder = new AdViewHolder(view);
            }


        }else {

            // Grid app cells and list app rows use different layouts but the same AppViewHolder.
            if (layoutType.equalsIgnoreCase("grid")){
                view =
                        LayoutInflater
                                .from(this.context)
                                .inflate(R.layout.app_list_row,parent,false);

            }else {
                view =
                        LayoutInflater
                                .from(this.context)
                                .inflate(R.layout.app_listview_item,parent,false);


            }
            // Only type 0 reaches here, so every app holder is an AppViewHolder whatever the
            // layout.
            viewHolder = new AppViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read again from the item, so the list must not change between creating and
        // binding a holder without the adapter being notified.
        final int viewType = getItemViewType(position);


        // getItemViewType returns only 0 or 1, so one of the two branches always runs.
        if (viewType == 1){

            // Safe to cast because type 1 is only returned for UnifiedNativeAd items.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) this.items.get(position);

            // Only the list ad binds media and icon. The grid holder registers neither view, so
            // its getters would return null.
            if (!layoutType.equalsIgnoreCase("grid")){
                // Matches the AdViewHolder made for non-grid ads in onCreateViewHolder.
                UnifiedNativeAdView adView = ((AdViewHolder) holder).adView;

                ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
                ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // FIT_XY stretches the media to fill its view, ignoring aspect ratio.
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

                // INVISIBLE keeps the icon's space, so ads with and without an icon lay out alike.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // setNativeAd runs last, after every registered asset view has been filled.
                adView.setNativeAd(nativeAd);


            }else {

                // The grid holder binds only the three text assets before attaching the ad.
                UnifiedNativeAdView adView = ((GridAdViewHolder) holder).adView;

                ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
                ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                adView.setNativeAd(nativeAd);



            }





        }else if (viewType == 0) {

            // Type 0 means the item is not an ad, and it is cast to AppInfo on that assumption.
            AppViewHolder hld = (AppViewHolder) holder;
            AppInfo info = (AppInfo) this.items.get(position);

            // If the package is gone, the icon is cleared, so a recycled row does not keep the
            // previous row's icon.
            Drawable icon = null;
            try {
                // The icon is fetched from the package manager on every bind and is not cached.
                icon = context.getPackageManager().getApplicationIcon(info.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // The stack trace is only logged; the row still binds with an empty icon.
                e.printStackTrace();
            }
            hld.icon.setImageDrawable(icon);


            hld.label.setTypeface(typeface);

            hld.label.setText(info.appName);
            // The status string is shown in the package label.
            hld.packageLabel.setText(info.status);
            // iconRes is the same field AppListAdapter toggles, so the icon shows the stored lock
            // state.
            hld.lockIcon.setImageResource(info.iconRes);

        }


    }
}
