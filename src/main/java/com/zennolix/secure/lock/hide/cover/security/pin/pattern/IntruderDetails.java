/*
 * Lists the intruder photo files kept in a shared Pictures subfolder and lets the user preview
 * one, delete them all, or switch intruder capture. onCreate loads AppSettings, clears
 * isNewIntruder, starts a native ad load, and fills photoPaths from the folder for a two-column
 * PhotoAdapter grid. It then wires the item, close, delete, toggle and back listeners. Turning
 * capture on or off needs camera and then storage permission: the toggle asks for whichever is
 * missing with request code 23 for camera or 24 for storage. onRequestPermissionsResult chains 23
 * into 24 and, on a storage grant, sets and saves the flag. A local receiver registered at the end
 * of onCreate is removed in onDestroy.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.NativeAdViews;

import com.bumptech.glide.Glide;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.broad.MyAdmin;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.core.IntruderNativeAdListener;
import adapter.PhotoAdapter;
import app.core.ads.AdDisplayer;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.listener.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing captured intruder photos from Pictures/Applock in a two-column grid, with a
 * full-size preview overlay, delete-all, and a toggle for settings.intruder that needs
 * camera and storage permission.
 */
public class IntruderDetails extends AppCompatActivity {
    /**
     * The toggle listener reads index 0 as the camera check and index 1 as the storage check, so
     * the order of this array matters.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public View intruderLine;
    public ImageView deleteIcon;
    public ImageView largeImage;
    public RelativeLayout showLayout;
    public ImageView noImageView;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    /**
     * Null when external storage is not mounted during onCreate, in which case the listing finds
     * no photos.
     */
    public File appDir;
    public ImageView intrudersToggle;
    public ImageView backIcon;

    public SettingsStore prefsStore;
    public AppSettings settings;

    public LinearLayout admobLayout;
    public ProgressBar loadingBar;
    public TextView loadingText;
    public ScrollView fbMainScroll;
    public FrameLayout adPlaceholder;
    public RelativeLayout mainAdLayout;
    public RelativeLayout bannerLayout;
    public LinearLayout nativeAdLayout;
    public ScrollView fbMain4Scroll;

    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd maxAd;

    public GridLayoutManager gridManager;

    public PhotoAdapter photoAdapter;
    public ArrayList<String> photoPaths;
    /**
     * Holds every entry of the folder with no filtering by type, so each one becomes a grid item.
     */
    public File[] photoFiles;
    /**
     * On each "custom-message" local broadcast the delete icon is hidden, whatever the extras
     * hold.
     */
    public BroadcastReceiver deleteHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int sizeis = intent.getIntExtra("sizeis", -1);
            deleteIcon.setVisibility(View.GONE);
        }
    };

    @Override
    public void onBackPressed() {
        // The first back press only closes an open preview. A back press with the preview closed
        // saves settings and leaves.
        if(showLayout.getVisibility() == View.VISIBLE){
            showLayout.setVisibility(View.GONE);
        }else {
            prefsStore.saveSettings(settings);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catch covers themes without an action bar, where getSupportActionBar returns null.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_intruder_details);
        InterstitialAdManager.getInstance(IntruderDetails.this);
        prefsStore = new SettingsStore(this);
        settings = prefsStore.loadSettings();
        // The list must exist before the folder listing below adds paths to it.
        photoPaths = new ArrayList<>();
        // isNewIntruder is cleared in memory on open. It is persisted only when settings are next
        // saved: on back, by the back icon, or after a storage grant.
        settings.isNewIntruder = false;

        intruderLine = findViewById(R.id.intruderline);
        deleteIcon = findViewById(R.id.dellicon);
        largeImage = findViewById(R.id.showlarge);
        noImageView = findViewById(R.id.noimage);
        closeButton = findViewById(R.id.finishlay);
        showLayout = findViewById(R.id.showlayout);
        admobLayout = findViewById(R.id.admob_med2);
        loadingBar = findViewById(R.id.simpleProgressBar2);
        mainAdLayout = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        fbMainScroll = findViewById(R.id.fb_main2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);
        bannerLayout = findViewById(R.id.intruderbanner);
        nativeAdLayout = findViewById(R.id.nativead4);
        fbMain4Scroll = findViewById(R.id.fb_main4);
        Boolean nativeAdView = NativeAdViews.isAdsEnabled(this);
        // This is the same view as adPlaceholder, looked up again and handed to the native ad
        // listener.
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder2);
        // The native ad loader runs whether or not isAdsEnabled returns true. The branch below does
        // nothing.
        nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new IntruderNativeAdListener(this,fl_adplaceholder));
        nativeAdLoader.loadAd();
        if (nativeAdView){

        }


        ComponentName devicenme = new ComponentName(this, MyAdmin.class);

        // Intruder photos are kept in Pictures/Applock
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // appDir becomes the Applock folder inside the shared Pictures directory. It is only
            // assigned when storage is mounted.
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            appDir = new File(file, "Applock");
        }
        // isDirectory is false while the folder does not exist yet, so the grid stays empty until
        // a photo has been saved there.
        if (appDir != null && appDir.isDirectory()) {
            photoFiles = appDir.listFiles();
            if (photoFiles != null && photoFiles.length > 0) {
                for (int i = 0; i < photoFiles.length; i++) {
                    photoPaths.add(photoFiles[i].getAbsolutePath());
                }
            }
        }
        intrudersToggle = findViewById(R.id.intruders);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusable(false);
        backIcon = findViewById(R.id.backicon);

        if (settings.intruder) {
            intrudersToggle.setImageResource(R.drawable.toggle_on);
        } else {
            intrudersToggle.setImageResource(R.drawable.toggle_off);
        }
        // photoPaths was created above and is never null here, so the size alone decides. With no
        // files, noImageView is shown and the delete icon keeps its layout visibility.
        if (photoPaths == null || photoPaths.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noImageView.setVisibility(View.VISIBLE);
        }else {
            gridManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(gridManager);
            photoAdapter = new PhotoAdapter(getApplicationContext(), photoPaths);
            recyclerView.setAdapter(photoAdapter);
            deleteIcon.setVisibility(View.VISIBLE);
        }

        // Each item click sets a new click listener on that row's imageView, and the preview opens
        // when that inner listener fires.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(IntruderDetails.this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, final int position) {
                View imageView = view.findViewById(R.id.imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The 270-degree view rotation is added to every preview on top of
                        // whatever orientation Glide decodes.
                        Glide.with(IntruderDetails.this).load(photoPaths.get(position)).into(largeImage);
                        largeImage.setRotation(270);
                        showLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLayout.setVisibility(View.GONE);
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(IntruderDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom);
                TextView textView = dialog.findViewById(R.id.text);
                ImageView imageViewis = dialog.findViewById(R.id.image);
                imageViewis.setImageResource(R.drawable.delete_all_clr);
                textView.setText("Do you want to delete?");
                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setText("Delete");
                Button buttonCancel = dialog.findViewById(R.id.dialogButtonCancel);
                buttonCancel.setText("Cancel");
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each direct child of appDir is deleted. The grid is then emptied by
                        // dropping its adapter, while photoPaths keeps its entries.
                        if (appDir.isDirectory()) {
                            String[] children = appDir.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(appDir, children[i]).delete();
                            }
                        }
                        recyclerView.setAdapter(null);
                        noImageView.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        intrudersToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean cameraPermis = false;
                // Below API 23 there are no runtime permissions, so the SDK test alone makes both
                // checks pass there.
                if (Build.VERSION.SDK_INT < 23 || permissions == null || ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED)
                    cameraPermis = true;
                boolean externalPermis = false;
                final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 24;
                if (Build.VERSION.SDK_INT < 23 || permissions == null || ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED)
                    externalPermis = true;
                // Switching off needs both permissions as well. For example, with camera granted
                // but storage not, a tap leaves the toggle unchanged and requests code 24.
                if (cameraPermis) {
                    if (externalPermis) {
                        if (settings.intruder) {
                            intrudersToggle.setImageResource(R.drawable.toggle_off);
                            settings.intruder = Boolean.FALSE;
                        } else {
                            intrudersToggle.setImageResource(R.drawable.toggle_on);
                            settings.intruder = Boolean.TRUE;
                        }
                        // The new flag lives only in memory until back or the back icon saves it.
                        AdDisplayer.showAd(IntruderDetails.this, null);
                    } else {
                        ActivityCompat.requestPermissions(IntruderDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_EXTERNAL_STORAGE);
                    }
                } else {
                    ActivityCompat.requestPermissions(IntruderDetails.this, new String[]{Manifest.permission.CAMERA}, 23);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefsStore.saveSettings(settings);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Register the receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteHideReceiver, new IntentFilter("custom-message"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23) {
            // Camera granted: ask for storage next
            if (grantResults.length > 0) {
                // 0 is the value of PackageManager.PERMISSION_GRANTED, so this is the same test
                // the storage branch uses. An empty result array, as when the request is
                // cancelled, does nothing.
                if (grantResults[0] == 0) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 24);
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 24) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unlike a toggle tap, a storage grant saves right away, which also persists the
                // isNewIntruder value cleared in onCreate.
                settings.intruder = Boolean.TRUE;
                prefsStore.saveSettings(settings);
                intrudersToggle.setImageResource(R.drawable.toggle_on);
                AdDisplayer.showAd(this, null);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Takes out the receiver registered at the end of onCreate
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteHideReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home is the only key handled. It finishes the screen and consumes the event, and other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();

            // Keep the task out of the recent apps list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The AppTask API used below exists from API 21, hence the Lollipop check. Only
                // the first task in the list is marked.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                    if (appTasks != null && appTasks.size() > 0) {
                        ActivityManager.AppTask appTask = appTasks.get(0);
                        appTask.setExcludeFromRecents(true);
                    }
                }
            }

            return true; // Consume the key event
        }
        return super.onKeyDown(keyCode, event);
    }

}
