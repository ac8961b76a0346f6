/*
 * Runs the lock screen that both creates and checks the user's unlock secret. The secret is either
 * a drawn pattern or a six-digit PIN, stored under the "pass" key of the "prefs"
 * SharedPreferences, and a fingerprint path backed by an Android Keystore cipher is optional.
 * onCreate reads the intent to decide whether the screen guards another package ("pack") or opens
 * the app itself; it also starts ad loading, picks the pattern or PIN layout and starts
 * fingerprint listening. onResume wires the buttons, opens the front camera for intruder photos
 * and attaches the PIN watcher once. Pattern, PIN and fingerprint successes all route the same
 * way: relaunch the guarded package on a background thread, wait in openMainWhenReady when ads are
 * enabled, or otherwise open the main screen at once.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.util.NativeAdViews;

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.CapturePhotoCallback;
import app.core.ConfigHolder;
import app.core.CreatPassAdListener;
import app.core.CreatPassNativeAdListener;
import app.core.ProgressRunnable;
import app.core.ads.AdFlags;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import database.DatabaseHelper;

import io.paperdb.Paper;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Acts as the click listener for the ten digit keys and the delete and clear buttons; see onClick,
 * which edits passwordField and so feeds the PIN watcher added in onResume.
 */
public class CreatPass extends AppCompatActivity implements OnClickListener
{
    /**
     * Settings object loaded from settingsStore in onCreate; changes to it persist only after
     * saveSettings, as the fingerprint setup and capturePhoto do.
     */
    public AppSettings appSettings;
    public TextView hintView;
    public SettingsStore settingsStore;
    public FrameLayout adPlaceholder;
    public ProgressBar progressBar;
    public LinearLayout pinContainer,midLayout,adLayout;
    public Handler uiHandler = new Handler();
    /**
     * cameraActive is raised only around the takePicture call and lowered again in capturePhoto
     * and onPause; hintRevealed arms the long press that hides the fake crash cover; isRecreate is
     * set only in recreate mode and otherwise stays null.
     */
    public Boolean cameraActive = false, hintRevealed=false,isRecreate;
    public DatabaseHelper appInfoHelper;
    public FingerprintManager.CryptoObject cryptoObject;
    public RelativeLayout adPanel,mainLayout;
    public Vibrator vibrator;
    public Camera camera;
    /**
     * The visibility of okButton also works as a mode switch: the PIN watcher checks entries only
     * while it is GONE, and recreate mode makes it visible so that the two-step OK flow handles
     * the PIN instead.
     */
    public ImageView okButton;
    /**
     * Index returned by findFrontCamera; -1 means no front-facing camera was found, and then no
     * camera is opened.
     */
    public int cameraId = 0;
    /**
     * Package name from the "pack" extra. When it is non-null and non-empty, a successful unlock
     * relaunches this package instead of opening the app's own main screen. When it is null,
     * onCreate starts the interstitial load.
     */
    public String targetPackage;
    public TextView digitOne,digitTwo,digitThree,digitFour,digitFive,digitSix,digitSeven,digitEight,digitNine,digitZero,loadingText,stateView,forgotPatternView,forgotBothView;
    /**
     * This is a Handler  which can perform delayed operations.
     * This is used to change back the image after a delay.
     */
    public Handler delayHandler;

    /**
     * failedFingerprintCount keeps track of the number of failed fingerprint attempts.
     */
    public int stepIndex =0,failedFingerprintCount = 0;
    public FingerprintManager fingerprintManager;
    /**
     * The KeyStore is a secure storage container for keys on Android.
     */
    public KeyStore keyStore;
    /**
     * KeyGenerator can generate key for KeyStore. This is used for Cipher generation.
     */
    public KeyGenerator keyGenerator;
    /**
     * The Cipher can encrypt data using allocated fingerprint key.
     */
    public Cipher cipher;
    /**
     * Kept so onDestroy can cancel its CancellationSignal; it stays null when fingerprint lock is
     * off, when the device is below API 23, or when key or cipher setup failed.
     */
    public FingerprintCallback fingerprintCallback;
    public ImageView fingerImage,fingerImage2;
    public TextView pcTitle;
    /**
     * isOnline is true only when NativeAdViews.isAdsEnabled held in onCreate, and it decides
     * whether a successful unlock waits for ads. The other three flags are the conditions
     * openMainWhenReady needs all at once, and each is set by a different event.
     */
    public Boolean isOnline=false,nativeAdReady=false,interstitialReady=false,authenticating=false;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public int nativeAdHeight=0;
    public ScrollView fbScroll;
    public LottieAnimationView patternAnim,pinAnim,fingerAnim;
    public LinearLayout pcOuterLayout,patternLayout,pinLayout,pinMainBox;
    public SharedPreferences prefs;
    public TextView titleView;
    public LinearLayout deleteButton;
    public LinearLayout backButton;
    public PatternLockView patternLockView;
    /**
     * savedPattern holds the stored secret as read in onCreate, where "0" means none is set yet.
     * firstPassword and firstPattern keep the first entry of a create flow so the confirmation can
     * be compared with it. sourceFrom is the "from" extra.
     */
    public String savedPattern,firstPassword,firstPattern,sourceFrom;
    public TextView forgotView;
    public TextView crashReportView;
    public EditText passwordField;
    /**
     * Guards onResume so the PIN TextWatcher is attached only once; attaching it on every resume
     * would run the unlock check several times per key press.
     */
    public boolean pinWatcherAdded;

    /**
     * Hands the launch intent to ProgressRunnable on a new thread. The intent can be null when the
     * guarded package has no launch activity, and it is passed on unchanged.
     */
    public static void startLaunchThread(CreatPass creatPass, Intent intent) {
        new Thread(new ProgressRunnable(creatPass, intent)).start();
    }

    /**
     * Steps run in a needed order: the "pack" extra is read first because it decides whether the
     * interstitial is loaded, settings are loaded before the layout choices that read them, and
     * views are looked up before the intent-driven text changes and the fingerprint block use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException ignored) {

        }
        setContentView(R.layout.activity_creat_pass);

        AppLovinSdk.getInstance(this).setMediationProvider("max");


        // The initialization result is not waited for; nothing below depends on it having
        // finished.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add( "YOUR_TEST_DEVICE_ADVERTISING_ID" );
        AppLovinSdk.getInstance( this ).getSettings().setTestDeviceAdvertisingIds( testDeviceIds );
        Intent intent = getIntent();
        if(intent!=null) {
            targetPackage = intent.getStringExtra("pack");

            // A null target package means the screen is opening the app itself rather than
            // guarding another app, and only then is an interstitial requested for after the
            // unlock.
            if (targetPackage == null) {
                if (AdFlags.adEnabledFlag.equals("true")) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Both load outcomes mark the interstitial as settled and call the gate, so a
                    // failed load never blocks the unlock. Only a successful load leaves
                    // interstitialAd non-null for showInterstitial.
                    InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_Splash), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialReady = true;
                            openMainWhenReady();
                            Log.e("waitAndLoad", "onAdLoaded");
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            Log.e("waitAndLoad", "google Ad Loaded");
                            interstitialAd = ad;
                            Log.i("waitAndLoad", "onAdLoaded");
                            interstitialReady = true;
                            openMainWhenReady();
                        }
                    });
                } else {
                    // With interstitials disabled, the flag is set at once so openMainWhenReady is
                    // not held back by an ad that will never load. When targetPackage is non-null
                    // the flag stays false, but those unlock paths never set authenticating, so
                    // the gate is not used there.
                    interstitialReady = true;
                }
            }
        }
        Paper.init(this);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        settingsStore = new SettingsStore(this);
        appInfoHelper = new DatabaseHelper(this);
        appSettings = settingsStore.loadSettings();
        patternLayout = findViewById(R.id.andpatlay);
        pinLayout = findViewById(R.id.andpinlay);
        forgotBothView = findViewById(R.id.forgotboth);
        pcOuterLayout = findViewById(R.id.pcouter);
        pcTitle = findViewById(R.id.pctitle);
        mainLayout = findViewById(R.id.mainRelative);
        fingerImage2 = findViewById(R.id.fingerimageview2);
        titleView = findViewById(R.id.titletextview);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        adLayout = findViewById(R.id.admob_med2);
        progressBar = findViewById(R.id.simpleProgressBar2);
        adPanel = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        fbScroll = findViewById(R.id.fb_main2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);
        // When ads are enabled, isOnline is set and later unlocks route through openMainWhenReady.
        // If adLoadedFlag is "true", a native ad is requested and its listeners take over.
        // Otherwise the replacement icon is shown and nativeAdReady is set at once, so the gate
        // waits only on authentication and the interstitial.
        if (NativeAdViews.isAdsEnabled(this)) {
            ImageView replaceIcon = findViewById(R.id.replace_icon);
            isOnline = true;
            adPanel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            if (AdFlags.adLoadedFlag.equals("true")) {
                replaceIcon.setVisibility(View.GONE);
                AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId)
                        .forNativeAd(new CreatPassNativeAdListener(this))
                        .withAdListener(new CreatPassAdListener(this))
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                replaceIcon.setVisibility(View.VISIBLE);
                adPanel.setVisibility(View.INVISIBLE);
                isOnline = true;
                nativeAdReady = true;
                // Called here only after registering readiness; because authenticating is still
                // false at this point, it returns without doing anything.
                openMainWhenReady();
                nativeAdHeight = 90;
            }
        }
        patternAnim = findViewById(R.id.lot_pattern);
        pinAnim = findViewById(R.id.lot_pin);
        fingerAnim = findViewById(R.id.lot_finger);
        pinMainBox = findViewById(R.id.pinmainbox);
        prefs = getSharedPreferences("prefs", 0);
        // "ispattern" defaults to true, so the pattern layout is used until a PIN is confirmed
        // through the OK flow. Each layout has its own fingerprint icon, so fingerImage must be
        // chosen here, before the fingerprint block uses it.
        if (prefs.getBoolean("ispattern", true)) {
            patternLayout.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);
            fingerImage = findViewById(R.id.fingerimageview);
        } else {
            patternLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
            fingerImage = findViewById(R.id.fingerimageview3);
        }
        digitOne = findViewById(R.id.one);
        digitTwo = findViewById(R.id.two);
        digitThree = findViewById(R.id.three);
        digitFour = findViewById(R.id.four);
        digitFive = findViewById(R.id.five);
        digitSix = findViewById(R.id.six);
        digitSeven = findViewById(R.id.seven);
        digitEight = findViewById(R.id.eight);
        digitNine = findViewById(R.id.nine);
        digitZero = findViewById(R.id.zero);
        passwordField = findViewById(R.id.editpass);
        deleteButton = findViewById(R.id.dell);
        backButton = findViewById(R.id.back);
        forgotView = findViewById(R.id.forgot);
        forgotPatternView = findViewById(R.id.forgotpattrn);
        hintView = findViewById(R.id.hinttext);
        crashReportView = findViewById(R.id.crashreport);
        stateView = findViewById(R.id.titlestate);
        okButton = findViewById(R.id.okbtn);
        midLayout = findViewById(R.id.midofwhite);
        pinContainer = findViewById(R.id.pinmainbox);
        delayHandler = new Handler();
        digitOne.setOnClickListener(this);
        digitTwo.setOnClickListener(this);
        digitThree.setOnClickListener(this);
        digitFour.setOnClickListener(this);
        digitFive.setOnClickListener(this);
        digitSix.setOnClickListener(this);
        digitSeven.setOnClickListener(this);
        digitEight.setOnClickListener(this);
        digitNine.setOnClickListener(this);
        digitZero.setOnClickListener(this);
        digitOne.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (intent != null) {
            System.out.println("wasting of time now1");
            sourceFrom = intent.getStringExtra("from");
            // Recreate mode lets the user set a new secret. The OK button becomes visible, which
            // takes PIN entry away from the unlock watcher and gives it to the two-step confirm
            // flow, and both titles ask for new entries.
            if ("recreate".equalsIgnoreCase(sourceFrom)) {
                stateView.setText("Enter your new 6 digit password");
                titleView.setText("Draw new unlock pattern");
                okButton.setVisibility(View.VISIBLE);
                isRecreate = true;

            } else {
                stateView.setText("Enter your 6 digit password to unlock");
            }
            // With the "pc" setting on and a guarded package, a fake crash notice naming the
            // guarded app covers the screen. The first record found for the package supplies the
            // name, so the lookup must return at least one entry or get(0) throws.
            if (targetPackage != null) {
                if (appSettings.pc) {
                    ArrayList<ConfigHolder> holders = appInfoHelper.getProtectedAppsByPackage(targetPackage);
                    ConfigHolder configHolder = holders.get(0);
                    pcTitle.setText("Unfortunately, " + configHolder.text + " has stopped working.");
                    pcOuterLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        patternLockView = findViewById(R.id.pattern_lock_view);
        // Fingerprint setup runs only when its setting is on. With isHideKeyboard, the second
        // fingerprint image is used, and onResume hides the pattern and PIN input so that the
        // fingerprint is the only way in.
        if (appSettings.isFingerLock) {
            fingerImage.setVisibility(View.VISIBLE);
            if (appSettings.isHideKeyboard) {
                fingerImage.setImageResource(R.drawable.theme_finger);
                fingerImage.setVisibility(View.GONE);
                fingerImage2.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                // Without enrolled fingerprints, both fingerprint settings are switched off and
                // saved, so later launches skip this block; this call still goes on to set up the
                // key.
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    appSettings.isFingerLock = false;
                    appSettings.isHideKeyboard = false;
                    settingsStore.saveSettings(appSettings);
                }
                // initFingerprintKey wraps every failure in one generic exception, so the toast
                // shows its fixed message and listening is skipped. initCipher returns false only
                // for a permanently invalidated key; its other keystore failures throw a
                // RuntimeException, which is not caught here.
                boolean keyCreated = true;
                try {
                    initFingerprintKey();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    keyCreated = false;
                }
                if (keyCreated && initCipher()) {
                    // If the cipher is initialized successfully, create a CryptoObject and
                    // start fingerprint authentication with it.
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    FingerprintCallback helper = fingerprintCallback = new FingerprintCallback(this);
                    helper.cancelSignal = new CancellationSignal();
                    // Only listen for fingerprints when USE_FINGERPRINT is granted
                    if (ContextCompat.checkSelfPermission(helper.context, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED) {
                        fingerprintManager.authenticate(cryptoObject, helper.cancelSignal, 0, helper, null);
                    }
                }
            }
        }
        // Stealth mode hides the drawn path when "ispatternvisi" is false; this preference and
        // "ispatternvibrate" both default to on.
        if (prefs.getBoolean("ispatternvisi", true)) {
            patternLockView.setInStealthMode(false);
        } else {
            patternLockView.setInStealthMode(true);
        }
        if (prefs.getBoolean("ispatternvibrate", true)) {
            patternLockView.setTactileFeedbackEnabled(true);
        } else {
            patternLockView.setTactileFeedbackEnabled(false);
        }

        patternLockView.addPatternLockListener(patternListener);
        // "0" marks that no secret is stored. The same "pass" key also holds the PIN, and
        // "ispattern" tells which kind it is.
        savedPattern = prefs.getString("pass", "0");

        prefs.getString("selfei", "No");
        // With nothing stored, the pattern listener runs its create flow, so the title asks for a
        // first pattern, or for a new one in recreate mode.
        if (savedPattern.equalsIgnoreCase("0")) {
            if (("recreate").equalsIgnoreCase(sourceFrom)) {
                titleView.setText("Draw new unlock pattern");
            } else {
                titleView.setText("Draw an unlock pattern");
            }
        }

    }


    /**
     * Runs on every return to the activity. The click listeners are therefore set again each time,
     * which replaces the previous ones, and the camera is reopened because onPause released it.
     */
    @Override
    public void onResume() {
        super.onResume();

        forgotBothView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatPass.this, TakeAnswer.class);
                startActivity(intent);
                finish();
            }
        });

        // In hide-keyboard mode the pattern and PIN inputs are both hidden, and the texts point
        // the user to the fingerprint.
        if (!appSettings.isHideKeyboard) {
            patternLockView.setVisibility(View.VISIBLE);
            pinContainer.setVisibility(View.VISIBLE);
        } else {
            stateView.setText("Use fingerprint to unlock");
            titleView.setText("Use fingerprint to unlock");
            patternLockView.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        }
        // For intruder photos, the front camera is opened now so capturePhoto can shoot right
        // away. Any camera still held is released first, because Camera.open fails on a camera
        // already in use. An open failure is only printed and leaves camera null, so capturePhoto
        // tries the open again.
        if (appSettings.intruder) {
            if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                // no camera on this device
                Toast.makeText(this, "No camera on this device", Toast.LENGTH_LONG).show();
            } else {
                cameraId = findFrontCamera();
                if (cameraId >= 0) {
                    try {
                        // open the camera
                        if (camera != null) {
                            // release the previously opened camera
                            camera.release();
                            camera = null;
                        }
                        camera = Camera.open(cameraId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempPass = "";
                // At stepIndex 0, a six-digit entry is kept and the field is cleared. At stepIndex
                // 1, the entry must match that first one; it is then stored under "pass",
                // "ispattern" is set to false so the PIN layout is used from now on, and the main
                // screen opens. A mismatch keeps stepIndex at 1, so only the confirmation is
                // retried.
                switch (stepIndex) {
                    case 0:
                        if (passwordField.getText().toString().length() == 6) {
                            firstPassword = passwordField.getText().toString();
                            // Clearing the field fires the PIN watcher with count 0, which it
                            // ignores.
                            passwordField.setText(null);
                            stateView.setText("Enter your new password again to confirm");
                            stepIndex++;
                        } else {
                            Snackbar.make(midLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG).
                                    setAction("Ok", new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).show();
                        }
                        break;
                    case 1:
                        tempPass = passwordField.getText().toString();
                        if (tempPass.length() == 6) {
                            // equalsIgnoreCase acts like equals here, since the keys only ever add
                            // digits.
                            if (tempPass.equalsIgnoreCase(firstPassword)) {
                                Editor editor = prefs.edit();
                                editor.putString("pass", tempPass);
                                editor.putBoolean("ispattern", false);
                                editor.apply();
                                Toast.makeText(CreatPass.this, "Password Sucessfully Generated!", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(CreatPass.this, NavigationDrawerMain.class));
                                finish();
                            } else {
                                Toast.makeText(CreatPass.this, "Please Enter Correct Password", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(midLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG).
                                    setAction("Ok", new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).show();
                        }
                        break;
                }

            }
        });
        forgotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatPass.this, TakeAnswer.class);
                startActivity(intent);
                finish();
            }
        });
        forgotPatternView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatPass.this, TakeAnswer.class);
                startActivity(intent);
                finish();
            }
        });
        pcOuterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the fake crash cover arms hintRevealed; only after that does a long
                // press on the report text hide the cover, so a long press on its own does
                // nothing.
                hintRevealed = true;
            }
        });
        crashReportView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (hintRevealed) {
                    pcOuterLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (pinWatcherAdded) return; // the PIN watcher is added once, not on every resume
        pinWatcherAdded = true;
        passwordField.addTextChangedListener(new TextWatcher() {

            // count is the length of the new text that replaced the old. Because the digit keys
            // call setText with the whole string, count equals the full entry length: "12345"
            // followed by key 6 gives count 6 and triggers the check, while a delete gives count
            // 0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getBoolean("ispassvibrate", false)) {
                    vibrator.vibrate(100);
                }
                // A six-digit entry is checked against "pass" only while the OK button is hidden,
                // that is, in unlock mode; "123456" is compared when nothing is stored.
                if (okButton.getVisibility() == View.GONE) {
                    if (count == 6) {
                        if (s.toString().equalsIgnoreCase(prefs.getString("pass", "123456"))) {
                            if (targetPackage != null && !targetPackage.isEmpty()) {
                                Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                                if (intent != null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }
                                // The launch is handed off even when getLaunchIntentForPackage
                                // returned null.
                                startLaunchThread(CreatPass.this, intent);
                            } else {
                                // When ads are enabled, the PIN box is swapped for the animation
                                // and the gate decides when the main screen opens; otherwise the
                                // main screen opens at once.
                                if (isOnline) {
                                    authenticating = true;
                                    stateView.setText("Authenticating...");
                                    pinMainBox.setVisibility(View.GONE);
                                    passwordField.setVisibility(View.GONE);
                                    forgotView.setVisibility(View.GONE);
                                    pinAnim.setVisibility(View.VISIBLE);
                                    pinAnim.playAnimation();
                                    openMainWhenReady();
                                } else {
                                    Intent intent = new Intent(CreatPass.this, NavigationDrawerMain.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            // A wrong six-digit PIN takes an intruder photo when that is enabled.
                            // If security questions are set up, it also shows the forgot link and
                            // the stored hint, unless the hint still equals the placeholder
                            // "hint".
                            capturePhoto();
                            if (prefs.getBoolean("isquestion", false)) {
                                forgotView.setVisibility(View.VISIBLE);
                                if (prefs.getString("hint", "hint").equalsIgnoreCase("hint")) {
                                } else {
                                    hintView.setText("Hint: " + prefs.getString("hint", ""));
                                    hintView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Drives both creating and checking a pattern from onComplete, depending on whether
     * savedPattern is still "0"; the other callbacks only log.
     */
    public PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " +
                    NativeAdViews.patternToString(patternLockView, progressPattern));

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Toast toast = null;
            // Patterns shorter than two dots are rejected before any comparison. clearPattern at
            // the end runs for every outcome, so the grid is empty for the next try.
            if (pattern.size() >= 2) {
                String currentPattern = NativeAdViews.patternToString(patternLockView, pattern);
                // In the create flow, the first drawing is kept in firstPattern and stepIndex
                // moves to 1. The second drawing must match and is then saved under "pass". On the
                // very first run the user is sent to set a security question and the interstitial
                // is shown; otherwise the main screen opens. A mismatch leaves stepIndex at 1, so
                // only the confirmation is redrawn.
                if (savedPattern.equalsIgnoreCase("0")) {
                    switch (stepIndex) {
                        case 0:
                            titleView.setText("Draw pattern again to confirm");
                            firstPattern = NativeAdViews.patternToString(patternLockView, pattern);
                            stepIndex++;
                            break;
                        case 1:
                            if (currentPattern.equalsIgnoreCase(firstPattern)) {
                                Editor editor = prefs.edit();
                                editor.putString("pass", NativeAdViews.patternToString(patternLockView, pattern));
                                editor.apply();
                                Toast.makeText(CreatPass.this, "Pattern sucessfully generated!", Toast.LENGTH_SHORT).show();
                                // The same editor is applied a second time, which also commits the
                                // "isfirsttime" change.
                                if (prefs.getBoolean("isfirsttime", true)) {
                                    editor.putBoolean("isfirsttime", false);
                                    editor.apply();
                                    Intent intent = new Intent(CreatPass.this, FirstTimeSecurityQuestion.class);
                                    startActivity(intent);
                                    finish();
                                    showInterstitial();
                                } else {
                                    Intent intent = new Intent(CreatPass.this, NavigationDrawerMain.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                toast = Toast.makeText(CreatPass.this, "Wrong pattern", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            break;
                        default:
                            toast = Toast.makeText(CreatPass.this, "Wrong pattern", Toast.LENGTH_SHORT);
                            toast.show();
                            break;
                    }
                } else {
                    // Checks against the secret read in onCreate, then routes the same way as a
                    // correct PIN: relaunch the guarded package, wait at the gate with the
                    // animation, or open the main screen.
                    if (savedPattern.equalsIgnoreCase(currentPattern)) {
                        if (targetPackage != null && !targetPackage.isEmpty()) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            startLaunchThread(CreatPass.this, intent);
                        } else {
                            if (isOnline) {
                                authenticating = true;
                                titleView.setText("Authenticating...");
                                patternLockView.setVisibility(View.GONE);
                                patternAnim.setVisibility(View.VISIBLE);
                                patternAnim.playAnimation();
                                openMainWhenReady();
                            } else {
                                Intent intent = new Intent(CreatPass.this, NavigationDrawerMain.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // A wrong pattern takes an intruder photo when enabled and shows
                        // forgotPatternView if security questions are set up.
                        toast = Toast.makeText(CreatPass.this, "Wrong pattern", Toast.LENGTH_SHORT);
                        toast.show();
                        patternLockView.clearPattern();
                        capturePhoto();
                        if (prefs.getBoolean("isquestion", false)) {
                            forgotPatternView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                toast = Toast.makeText(CreatPass.this, "Please draw a patten of atleast 2 dots", Toast.LENGTH_SHORT);
                toast.show();
            }
            patternLockView.clearPattern();
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };


    /**
     * Gate called by the interstitial load callbacks and by each successful unlock. Calls made
     * before all three flags are true return without effect, so whichever event arrives last opens
     * the main screen. For example, if the user unlocks before the interstitial reports, nothing
     * happens yet; the call in onAdLoaded then passes, provided nativeAdReady is already true.
     */
    public final void openMainWhenReady() {
        if (authenticating && nativeAdReady && interstitialReady) {
            Intent mainIntent = new Intent(CreatPass.this, NavigationDrawerMain.class);
            startActivity(mainIntent);
            showInterstitial();
            finish();
        }
    }

    /**
     * Never calls super, so the back key cannot close the lock screen. In recreate mode, or on the
     * confirm step, it returns to step 0 and resets the texts and field; otherwise it launches the
     * home screen in a new task.
     */
    @Override
    public void onBackPressed() {
        System.out.println("myvaluesare" + isRecreate + "  " + stepIndex);
        if ("recreate".equalsIgnoreCase(sourceFrom)) {
            stepIndex = 0;
            stateView.setText("Enter your new 6 digit password");
            passwordField.setText("");
            titleView.setText("Draw new unlock pattern");
        } else {
            if (stepIndex == 1) {
                stepIndex = 0;
                stateView.setText("Enter your new 6 digit password");
                passwordField.setText("");
                titleView.setText("Draw an unlock pattern");
            } else {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        }
    }
    /**
     * Each digit key rebuilds the text through setText, which fires the PIN watcher with the full
     * entry, and setSelection moves the cursor to the end so the next key appends. Keys pressed
     * after the sixth digit keep appending, but the watcher acts only when count is exactly 6.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one:
                passwordField.setText(passwordField.getText().toString() + "1");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.two:
                passwordField.setText(passwordField.getText().toString() + "2");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.three:
                passwordField.setText(passwordField.getText().toString() + "3");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.four:
                passwordField.setText(passwordField.getText().toString() + "4");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.five:
                passwordField.setText(passwordField.getText().toString() + "5");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.six:
                passwordField.setText(passwordField.getText().toString() + "6");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.seven:
                passwordField.setText(passwordField.getText().toString() + "7");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.eight:
                passwordField.setText(passwordField.getText().toString() + "8");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.nine:
                passwordField.setText(passwordField.getText().toString() + "9");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.zero:
                passwordField.setText(passwordField.getText().toString() + "0");
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.dell:
                // Delete the last typed character when the user presses backspace
                int length = passwordField.getText().length();
                // On an empty field nothing is deleted; a delete fires the watcher with count 0.
                if (length > 0) {
                    passwordField.getText().delete(length - 1, length);
                }
                break;
            case R.id.back:
                // Entirely clear the PIN
                passwordField.setText("");
                break;
        }
    }
    /**
     * Takes an intruder photo only while intruder is on and isNewIntruder is false. After shooting
     * it sets isNewIntruder to true and saves it, so while that flag stays true, later wrong
     * attempts take no photo. When no camera is open, it only opens one, so the photo comes on the
     * next wrong attempt.
     */
    public void capturePhoto() {
        if (appSettings.intruder && !appSettings.isNewIntruder) {
            if (camera != null) {
                // The legacy Camera API needs a running preview before takePicture, so an
                // offscreen SurfaceTexture serves as the preview target without any visible view.
                SurfaceTexture surfaceTexture = new SurfaceTexture(10);
                try {
                    camera.setPreviewTexture(surfaceTexture);
                } catch (IOException e) {
                    Log.e("Track", e.getMessage());
                }
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPreviewSize(640, 480);
                    parameters.setFlashMode("off");
                    parameters.setPictureFormat(ImageFormat.JPEG);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
                cameraActive = true;
                // takePicture returns at once and CapturePhotoCallback receives the image later,
                // so cameraActive is true only for the duration of the call.
                camera.takePicture(null, null, new CapturePhotoCallback(getApplicationContext()));
                cameraActive = false;
                appSettings.isNewIntruder = true;
                settingsStore.saveSettings(appSettings);
            } else {
                cameraId = findFrontCamera();
                if (cameraId >= 0) {
                    try {
                        // open the camera
                        if (camera != null) {
                            // release the previously opened camera
                            camera.release();
                            camera = null;
                        }
                        camera = Camera.open(cameraId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
    /**
     * Releases the camera whenever the activity leaves the foreground, so other apps can use it;
     * onResume opens it again.
     */
    @Override
    public void onPause() {
        if (camera != null) {
            // close the camera preview and the camera
            camera.release();
            camera = null;
        }
        cameraActive = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the fingerprint listening started in onCreate
        if (fingerprintCallback != null) {
            // cancelSignal is set in onCreate before authenticate is called, so it is non-null
            // whenever fingerprintCallback is.
            fingerprintCallback.cancelSignal.cancel();
        }
        super.onDestroy();
    }

    /**
     * Leaving through home or recents finishes the lock screen, so it must be started again rather
     * than being found still open.
     */
    @Override
    public void onUserLeaveHint() {
        finish();
        super.onUserLeaveHint();
    }

    /**
     * Scans camera indices from 0 and returns the first front-facing one, or -1 when there is none
     * or getNumberOfCameras reports 0.
     */
    public final int findFrontCamera() {
        int cameraId = -1;
        //Ищем фронтальную камеру
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                Log.d("MakePhotoActivity", "Camera found");
                break;
            }
        }
        return cameraId;
    }

    /**
     * Generates a new AES key under the "yourKey" alias on every call, replacing any earlier key
     * with that alias, so initCipher always works with a key made during the same onCreate.
     * Requiring user authentication means the key can be used only after a fingerprint match,
     * which is what ties the CryptoObject to the scan.
     */
    public final void initFingerprintKey() throws Exception {
        try {
// Obtain a reference to the Keystore using the standard Android keystore container identifier (“AndroidKeystore”)//
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            //Initialize an empty KeyStore//
            keyStore.load(null);
            //Initialize the KeyGenerator//
            keyGenerator.init(new
                    //Specify the operation(s) this key can be used for//
                    KeyGenParameterSpec.Builder("yourKey",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    //Configure this key so that the user has to confirm their identity with a fingerprint each time they want to use it//
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            //Generate the key//
            keyGenerator.generateKey();
        } catch (Exception exc) {
            throw new Exception("Finger Print Exception");
        }
    }

    /**
     * Receives the results of the authenticate call made in onCreate, and on success routes the
     * same way as a correct PIN or pattern.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
        public CancellationSignal cancelSignal;
        public Context context;
        public FingerprintCallback(Context context) {
            this.context = context;
        }
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Errors end the scan, for example on cancellation or lockout, and listening is not
            // restarted here. The combined forgot entry appears only when the "isquestion"
            // preference is set.
            if(!prefs.getBoolean("isquestion",false)){
                return;
            }
            forgotBothView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }
        @Override
        public void onAuthenticationFailed() {
            // Each unrecognized finger takes an intruder photo and turns both icons red for 500 ms
            // through delayHandler. From the third failure on (failedFingerprintCount 3), and only
            // when appSettings.isQuestion is set, the forgot entry appears; this checks the
            // settings object rather than the "isquestion" preference used for errors.
            capturePhoto();
            fingerImage.setImageResource(R.drawable.red_finger);
            fingerImage2.setImageResource(R.drawable.red_finger);
            failedFingerprintCount++;
            if (failedFingerprintCount >= 3 && appSettings.isQuestion) {
                forgotBothView.setVisibility(View.VISIBLE);
            }
            delayHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             fingerImage.setImageResource(R.drawable.theme_finger);
                                             fingerImage2.setImageResource(R.drawable.theme_finger);
                                         }
                                     }
                    , 500);
        }
        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {
            if (targetPackage != null && !targetPackage.isEmpty()) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startLaunchThread(CreatPass.this, intent);
            } else {
                // The path without ads also calls showInterstitial, which does something only if
                // an interstitial finished loading.
                if (isOnline) {
                    authenticating = true;
                    titleView.setText("Authenticating...");
                    patternLockView.setVisibility(View.GONE);
                    fingerImage2.setVisibility(View.GONE);
                    fingerAnim.setVisibility(View.VISIBLE);
                    fingerAnim.playAnimation();
                    openMainWhenReady();
                } else {
                    Intent intent = new Intent(CreatPass.this, NavigationDrawerMain.class);
                    startActivity(intent);
                    showInterstitial();
                    finish();
                }
            }
        }
    }
    /**
     * Builds an AES/CBC/PKCS7 cipher to match the key spec, then reloads the keystore and
     * initializes the cipher for encryption with the "yourKey" key. Enrolling or removing
     * fingerprints invalidates such a key, and the resulting KeyPermanentlyInvalidatedException is
     * reported as false so onCreate skips listening; any other failure becomes a RuntimeException.
     */
    public boolean initCipher() {
        try {
//            Obtain a cipher instance and configure it with the properties required for fingerprint authentication//
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("yourKey", null);
            if (key != null)
                cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException
                e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }
    /**
     * Shows the interstitial only when one has loaded; some callers have already called finish(),
     * and this activity is still passed as the host for showing it.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

}
