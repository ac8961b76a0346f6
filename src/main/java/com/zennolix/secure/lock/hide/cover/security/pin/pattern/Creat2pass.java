/*
 * Activity that both creates and checks the app's lock secret, which is a drawn pattern or a
 * 6-digit PIN saved in the "prefs" file under "pass". onCreate loads settings and ads, binds
 * views, picks the pattern or PIN layout from "ispattern", starts fingerprint listening, reads the
 * launching intent and finally attaches the PIN watcher. onResume reopens the front camera and
 * wires the remaining click handlers. A saved "pass" of "0" means creation mode: a two-step
 * enter-and-confirm flow tracked by patternStep. Otherwise each entry is compared with the stored
 * value, and a match either launches the package named in the "pack" extra or opens
 * NavigationDrawerMain through AdDisplayer.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.util.NativeAdViews;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;

import app.core.ConfigHolder;
import app.core.Creat2passAdFailedListener;
import app.core.Creat2passNativeAdListener;
import app.core.CapturePhotoCallback;
import app.core.ads.AdDisplayer;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import database.DatabaseHelper;
import app.helpers.AppHelpers;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Holds the lock screen's shared state: view references, the saved secret, the package being
 * unlocked, fingerprint crypto objects, and the camera used for intruder photos. The pattern
 * listener, PIN watcher, OK button and fingerprint callback all read and change these same fields.
 */
public class Creat2pass extends AppCompatActivity implements View.OnClickListener {

    // View references
    public TextView oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton,
            sevenButton, eightButton, nineButton, zeroButton, titleText, pinTitle,
            forgotText, forgotPatternText, hintText, crashReportText, stateText,
            forgotBothText, loadingText;

    /**
     * Receives digits only through onClick; its text watcher does the unlock check once the text
     * reaches six characters.
     */
    public EditText passwordInput;
    /**
     * Only one of patternLayout and pinLayout is visible, as chosen in setAuthenticationMode;
     * pinOuter is the overlay shown when appSettings.pc is set.
     */
    public LinearLayout patternLayout, pinLayout, pinOuter, pinBox, admobLayout, middleLayout;
    public LinearLayout deleteButton, backButton;
    /**
     * fingerImage points at the icon inside whichever layout is active, while fingerImage2 is the
     * icon used in fingerprint-only mode; failure and success callbacks recolour both.
     */
    public ImageView fingerImage, fingerImage2, okButton;
    public RelativeLayout mainLayout;
    public PatternLockView patternView;
    /**
     * Bound in setAuthenticationMode, so no method that reads it may run before that call.
     */
    public SharedPreferences prefs;
    /**
     * savedPassword is read once in handleIntent, and "0" marks that no secret exists yet;
     * firstPattern and firstPassword hold the first entry while the confirmation is awaited;
     * lockedPackage is the "pack" extra and is null when the screen is opened directly.
     */
    public String savedPassword, firstPattern, firstPassword, lockedPackage;

    // AdMob native ad
    public RelativeLayout adLayout;
    public ProgressBar progressBar;
    public FrameLayout adPlaceholder;
    public NativeAd nativeAd;

    // Database and ads
    public DatabaseHelper appInfoHelper;
    /**
     * Created and loaded only when no "pack" extra is present.
     */
    public InterstitialAd interstitialAd;
    /**
     * Process-wide manager obtained through getInstance and asked to preload an interstitial in
     * initializeComponents.
     */
    public InterstitialAdManager adHelper;

    // Fingerprint and camera
    public FingerprintManager fingerprintManager;
    /**
     * Wraps cipher so the fingerprint hardware ties authentication to the keystore key built in
     * createKey.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;
    /**
     * Kept as a field so onDestroy can cancel the listening this callback started.
     */
    public FingerprintCallback fingerprintCallback;
    /**
     * Opened in configureCamera on every resume and released in onPause, so it is non-null only
     * while the activity is in the foreground, intruder capture is enabled and a front camera
     * opened without error.
     */
    public Camera camera;
    /**
     * Rewritten by configureCamera; it becomes -1 when no front-facing camera exists, and in that
     * case no camera is opened.
     */
    public int cameraId = 0;
    public Vibrator vibrator;
    /**
     * Built on the thread running onCreate, which is the main thread, so its delayed runnables may
     * touch views.
     */
    public Handler handler;

    // Settings
    public SettingsStore settingsStore;
    /**
     * In-memory copy of the settings; changes take effect across launches only after
     * settingsStore.saveSettings.
     */
    public AppSettings appSettings;

    // State flags
    public int patternStep = 0;
    /**
     * Counts failed fingerprint matches during this activity's life; the third one can reveal the
     * forgot-password link.
     */
    public int failedAttempts = 0;
    /**
     * Boxed Boolean that stays null unless the "recreate" extra is given.
     */
    public Boolean recreating;
    public Boolean cameraBusy = false;
    /**
     * Armed by a tap on the overlay; only after that does a long press on the crash text hide the
     * overlay.
     */
    public Boolean canHideOverlay = false;
    /**
     * The "from" extra; "recreate", compared without regard to case, switches the texts to the
     * set-new-secret wording.
     */
    public String fromAction;

    // Ad unit IDs
    public String interstitialAdUnitId, fbInterstitialId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The init calls below must keep this order: initializeComponents loads appSettings, which
        // configureFingerprint reads; setAuthenticationMode binds prefs and fingerImage, which
        // configureFingerprint, configurePatternView and handleIntent rely on; handleIntent sets
        // lockedPackage before any unlock can happen.
        super.onCreate(savedInstanceState);
        hideActionBarSafely();
        setContentView(R.layout.activity_creat_pass);

        initializeComponents();
        initializeViews();
        setAuthenticationMode();
        configureFingerprint();
        handleIntent();
        configurePasswordInput();
    }

    /**
     * getSupportActionBar returns null under a theme without an action bar; the resulting
     * NullPointerException is swallowed so the layout still loads.
     */
    private void hideActionBarSafely() {
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }
    }

    private void initializeComponents() {
        settingsStore = new SettingsStore(this);
        appInfoHelper = new DatabaseHelper(this);
        adHelper = InterstitialAdManager.getInstance(this);

        // The splash interstitial IDs are loaded through adHelper here, and the same AdMob ID is
        // loaded again into interstitialAd when no package is given.
        interstitialAdUnitId = getString(R.string.admob_interstitial_Splash);
        fbInterstitialId = getString(R.string.fb_interstitial_Splash);
        adHelper.loadAd(this, interstitialAdUnitId, fbInterstitialId);

        appSettings = settingsStore.loadSettings();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The no-argument Handler binds to the current thread's Looper, which is the main one
        // here.
        handler = new Handler();
    }

    /**
     * Binds every view and attaches click listeners. It does not read prefs or appSettings, so it
     * may run before setAuthenticationMode.
     */
    private void initializeViews() {
        patternLayout = findViewById(R.id.andpatlay);
        pinLayout = findViewById(R.id.andpinlay);
        forgotBothText = findViewById(R.id.forgotboth);
        pinOuter = findViewById(R.id.pcouter);
        pinTitle = findViewById(R.id.pctitle);
        mainLayout = findViewById(R.id.mainRelative);

        fingerImage2 = findViewById(R.id.fingerimageview2);
        titleText = findViewById(R.id.titletextview);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Native ad views
        admobLayout = findViewById(R.id.admob_med2);
        progressBar = findViewById(R.id.simpleProgressBar2);
        adLayout = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);

        // When ads are disabled the ad containers keep their layout visibility, and no native ad
        // request is made.
        boolean showNativeAd = NativeAdViews.isAdsEnabled(this);
        if (showNativeAd) {
            adLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.VISIBLE);
            // Both listeners receive this activity, so they can fill the native ad views bound
            // just above.
            new AdLoader.Builder(this, AdFlags.nativeAdUnitId)
                    .forNativeAd(new Creat2passNativeAdListener(this))
                    .withAdListener(new Creat2passAdFailedListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }

        // Number pad views
        oneButton = findViewById(R.id.one);
        twoButton = findViewById(R.id.two);
        threeButton = findViewById(R.id.three);
        fourButton = findViewById(R.id.four);
        fiveButton = findViewById(R.id.five);
        sixButton = findViewById(R.id.six);
        sevenButton = findViewById(R.id.seven);
        eightButton = findViewById(R.id.eight);
        nineButton = findViewById(R.id.nine);
        zeroButton = findViewById(R.id.zero);
        passwordInput = findViewById(R.id.editpass);

        deleteButton = findViewById(R.id.dell);
        backButton = findViewById(R.id.back);

        // Other UI elements
        forgotText = findViewById(R.id.forgot);
        forgotPatternText = findViewById(R.id.forgotpattrn);
        hintText = findViewById(R.id.hinttext);
        crashReportText = findViewById(R.id.crashreport);
        stateText = findViewById(R.id.titlestate);
        okButton = findViewById(R.id.okbtn);
        middleLayout = findViewById(R.id.midofwhite);
        pinBox = findViewById(R.id.pinmainbox);

        // Set click listeners
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * "ispattern" defaults to true, so a device with no stored choice shows the pattern. The only
     * write in this class sets it to false, when a PIN is confirmed.
     */
    private void setAuthenticationMode() {
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        if (prefs.getBoolean("ispattern", true)) {
            patternLayout.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);
            fingerImage = findViewById(R.id.fingerimageview);
        } else {
            patternLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
            fingerImage = findViewById(R.id.fingerimageview3);
        }
    }

    /**
     * Listening starts only when finger lock is on, the API level is at least M, a key can be
     * generated, the cipher initialises and USE_FINGERPRINT is granted; if any of these fails,
     * pattern and PIN entry remain the only way in.
     */
    private void configureFingerprint() {
        patternView = findViewById(R.id.pattern_lock_view);

        if (appSettings.isFingerLock) {
            fingerImage.setVisibility(View.VISIBLE);

            // In fingerprint-only mode the in-layout icon is hidden and fingerImage2 is shown
            // instead; onResume also hides the pattern and PIN box for this mode.
            if (appSettings.isHideKeyboard) {
                fingerImage.setImageResource(R.drawable.theme_finger);
                fingerImage.setVisibility(View.GONE);
                fingerImage2.setVisibility(View.VISIBLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

                // With no enrolled fingerprints both fingerprint flags are cleared and saved, so
                // later launches show the ordinary pattern or PIN entry.
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    appSettings.isHideKeyboard = false;
                    appSettings.isFingerLock = false;
                    settingsStore.saveSettings(appSettings);
                }

                // A failed key generation leaves keyCreated false, which skips initCipher and
                // authenticate.
                boolean keyCreated = true;
                try {
                    createKey();
                } catch (KeyInitException e) {
                    e.printStackTrace();
                    keyCreated = false;
                }

                // initCipher returns false when the key was permanently invalidated, which under
                // Android keystore rules happens after the enrolled fingerprints or the lock
                // screen change. In that case no listening starts.
                if (keyCreated && initCipher()) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    FingerprintCallback callback = fingerprintCallback = new FingerprintCallback(this);
                    callback.cancellationSignal = new CancellationSignal();
                    // The permission check goes through the callback's stored context, which is
                    // this activity.
                    if (ContextCompat.checkSelfPermission(callback.context, "android.permission.USE_FINGERPRINT")
                            == PackageManager.PERMISSION_GRANTED) {
                        // Passing a null handler makes FingerprintManager deliver callbacks on the
                        // main looper, which lets the callback update views directly.
                        fingerprintManager.authenticate(cryptoObject, callback.cancellationSignal, 0, callback, null);
                    }
                }
            }
        }

        // Configure pattern view
        configurePatternView();
    }

    /**
     * The "ispatternvisi" preference, default true, controls whether the drawn path is visible;
     * stealth mode hides it. "ispatternvibrate", default true, toggles haptic feedback per dot.
     */
    private void configurePatternView() {
        if (prefs.getBoolean("ispatternvisi", true)) {
            patternView.setInStealthMode(false);
        } else {
            patternView.setInStealthMode(true);
        }

        if (prefs.getBoolean("ispatternvibrate", true)) {
            patternView.setTactileFeedbackEnabled(true);
        } else {
            patternView.setTactileFeedbackEnabled(false);
        }

        // patternListener is an instance field initialised when the object is built, so it is
        // non-null here.
        patternView.addPatternLockListener(patternListener);
    }

    private void handleIntent() {
        // "0" doubles as the default when nothing is saved and as the creation-mode marker tested
        // below and in the pattern listener.
        savedPassword = prefs.getString("pass", "0");
        String externalCall = prefs.getString("selfei", "No");

        Intent intent = getIntent();
        if (intent != null) {
            fromAction = intent.getStringExtra("from");
            // Recreate mode shows the OK button, and a visible OK button disables the automatic
            // check in the PIN text watcher.
            if ("recreate".equalsIgnoreCase(fromAction)) {
                stateText.setText("Enter your new 6 digit password");
                titleText.setText("Draw new unlock pattern");
                okButton.setVisibility(View.VISIBLE);
                recreating = true;
            } else {
                stateText.setText("Enter your 6 digit password to unlock");
            }

            lockedPackage = intent.getStringExtra("pack");
            // With no package to unlock, an interstitial is preloaded for the path that ends in
            // NavigationDrawerMain.
            if (lockedPackage == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_Splash));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            } else {
                if (appSettings.pc) {
                    // Expects at least one protected-app row for lockedPackage, because get(0) is
                    // read directly to fill the overlay message.
                    ArrayList<ConfigHolder> lockedList = appInfoHelper.getProtectedAppsByPackage(lockedPackage);
                    pinTitle.setText(AppHelpers.newBuilderFrom("Unfortunately, ").append(lockedList.get(0).text).append(" has stopped working.").toString());
                    pinOuter.setVisibility(View.VISIBLE);
                }
            }
        }

        // In creation mode the title asks for the first drawing, reworded when the "recreate"
        // extra is present.
        if (savedPassword.equalsIgnoreCase("0")) {
            if ("recreate".equalsIgnoreCase(fromAction)) {
                titleText.setText("Draw new unlock pattern");
            } else {
                titleText.setText("Draw an unlock pattern");
            }
        }
    }

    public PatternLockViewListener patternListener = new PatternLockViewListener() {

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Patterns shorter than two dots never reach the creation or check logic; they only
            // produce a toast.
            if (pattern.size() >= 2) {
                // The same conversion is applied both when saving and when checking, so the
                // strings compared always share one format.
                String patternString = NativeAdViews.patternToString(patternView, pattern);
                if (savedPassword.equalsIgnoreCase("0")) {
                    // Pattern creation mode
                    switch (patternStep) {
                        // The first drawing is held in memory only; nothing is written until the
                        // second drawing matches it.
                        case 0:
                            titleText.setText("Draw pattern again to confirm");
                            firstPattern = NativeAdViews.patternToString(patternView, pattern);
                            patternStep++;
                            break;
                        case 1:
                            // On a mismatch patternStep stays 1, so every later drawing is
                            // compared with the same first pattern until back is pressed.
                            if (patternString.equalsIgnoreCase(firstPattern)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("pass", NativeAdViews.patternToString(patternView, pattern));
                                editor.apply();
                                Toast.makeText(Creat2pass.this, "Pattern sucessfully generated!", Toast.LENGTH_SHORT).show();

                                // "isfirsttime" defaults to true, so the first saved secret leads
                                // to FirstTimeSecurityQuestion and the flag is then cleared
                                // through the same editor. Later saves go straight to
                                // NavigationDrawerMain.
                                if (prefs.getBoolean("isfirsttime", true)) {
                                    Intent intent = new Intent(Creat2pass.this, FirstTimeSecurityQuestion.class);
                                    startActivity(intent);
                                    editor.putBoolean("isfirsttime", false);
                                    editor.apply();
                                } else {
                                    Intent intent = new Intent(Creat2pass.this, NavigationDrawerMain.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                Toast.makeText(Creat2pass.this, "Wrong pattern", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Reached only when patternStep is above 1.
                        default:
                            Toast.makeText(Creat2pass.this, "Wrong pattern", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    // Pattern authentication mode
                    if (savedPassword.equalsIgnoreCase(patternString)) {
                        // Correct pattern
                        if (lockedPackage == null || lockedPackage.isEmpty()) {
                            // AdDisplayer receives the destination intent and handles starting it;
                            // this branch does not call finish itself.
                            Intent intent = new Intent(Creat2pass.this, NavigationDrawerMain.class);
                            AdDisplayer.showAd(Creat2pass.this, intent);
                        } else {
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher activity, and then the lock screen simply stays up.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // Wrong pattern
                        Toast.makeText(Creat2pass.this, "Wrong pattern", Toast.LENGTH_SHORT).show();
                        patternView.clearPattern();
                        // A wrong pattern may take a photo, subject to the once-only rule in
                        // captureIntruderPhoto.
                        captureIntruderPhoto();
                        if (prefs.getBoolean("isquestion", false)) {
                            forgotPatternText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                Toast.makeText(Creat2pass.this, "Please draw a patten of at least 2 dots", Toast.LENGTH_SHORT).show();
            }
            // Runs after every completion, success or failure, so the next attempt starts on an
            // empty grid.
            patternView.clearPattern();
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Scans the cameras in index order and opens the first front-facing one. Example: with a back
     * camera at index 0 and a front camera at 1, the loop sets cameraId to 1 and stops.
     */
    private void configureCamera() {
        if (appSettings.intruder) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                int cameraCount = Camera.getNumberOfCameras();
                cameraId = -1;
                for (int i = 0; i < cameraCount; i++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        Log.d("MakePhotoActivity", "Camera found");
                        break;
                    }
                }

                if (cameraId >= 0) {
                    try {
                        // Releases any earlier handle before opening, so the activity never holds
                        // two.
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }
                        // Camera.open throws if the device is busy; the error is only logged, and
                        // camera stays null because it was cleared just above, so later captures
                        // do nothing.
                        camera = Camera.open(cameraId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, "No camera on this device", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The watcher is attached last in onCreate, so text changes made before that point never
     * trigger a check.
     */
    private void configurePasswordInput() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "ispassvibrate" defaults to false; when on, every change vibrates for 100 ms,
                // including deletions and clears.
                if (prefs.getBoolean("ispassvibrate", false)) {
                    vibrator.vibrate(100);
                }
                // The entered PIN is checked only in unlock mode, where the OK button is hidden
                if (okButton.getVisibility() == View.GONE && count == 6) {
                    // Compared directly with the stored "pass"; a PIN therefore matches only if
                    // the saved secret is six characters long.
                    if (s.toString().equalsIgnoreCase(prefs.getString("pass", "123456"))) {
                        if (lockedPackage != null && !lockedPackage.isEmpty()) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(Creat2pass.this, NavigationDrawerMain.class);
                            AdDisplayer.showAd(Creat2pass.this, intent);
                        }
                    } else {
                        // Only a six-character wrong entry lands here; shorter entries are never
                        // checked.
                        captureIntruderPhoto();
                        if (prefs.getBoolean("isquestion", false)) {
                            forgotText.setVisibility(View.VISIBLE);
                            // The hint and forgot link appear only when "isquestion" is true, with
                            // "Hint" as the fallback text.
                            hintText.setText(AppHelpers.newBuilderFrom("Hint: ").append(prefs.getString("hint", "Hint")).toString());
                            hintText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only while intruder capture is on and isNewIntruder is false. Because a successful
     * capture sets isNewIntruder and saves it, at most one photo is taken until that flag is
     * cleared again.
     */
    public void captureIntruderPhoto() {
        if (appSettings.intruder && !appSettings.isNewIntruder) {
            Camera.Parameters parameters;
            try {
                if (camera != null) {
                    // The legacy Camera API needs a preview target before it can start a preview
                    // or take a picture; an off-screen SurfaceTexture provides one without any
                    // visible view.
                    SurfaceTexture surfaceTexture = new SurfaceTexture(10);
                    camera.setPreviewTexture(surfaceTexture);
                }
            } catch (IOException e) {
                Log.e("Track", e.getMessage());
            }

            if (null != camera) {
                parameters = camera.getParameters();
                // A fixed 640x480 preview with flash off and JPEG output, applied before
                // startPreview.
                parameters.setPreviewSize(640, 480);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                parameters.setPictureFormat(ImageFormat.JPEG);
                camera.setParameters(parameters);
                camera.startPreview();
            }

            cameraBusy = true;
            if (camera != null) {
                // takePicture returns at once and hands the JPEG to CapturePhotoCallback later; it
                // is given the application context rather than this activity.
                camera.takePicture(null, null, new CapturePhotoCallback(getApplicationContext()));
                // The flag is saved right after the request, so repeated wrong entries in the same
                // session do not queue more pictures.
                appSettings.isNewIntruder = true;
                settingsStore.saveSettings(appSettings);
            }
            cameraBusy = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera setup lives in onResume rather than onCreate because onPause always releases it.
        configureCamera(); // reopened on every resume, since onPause releases it

        // Listeners are set again on every resume; setting one replaces the previous one, so
        // handlers do not pile up.
        forgotBothText.setOnClickListener(v -> {
            startActivity(new Intent(Creat2pass.this, TakeAnswer.class));
            finish();
        });

        // Configure authentication UI
        if (!appSettings.isHideKeyboard) {
            patternView.setVisibility(View.VISIBLE);
            pinBox.setVisibility(View.VISIBLE);
        } else {
            stateText.setText("Use fingerprint to unlock");
            titleText.setText("Use fingerprint to unlock");
            patternView.setVisibility(View.GONE);
            pinBox.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
        }

        // Two-step PIN creation: step 0 stores a six-character first entry, step 1 saves it once
        // the second entry matches. Example: "123456" then "123456" saves it, but "123456" then
        // "654321" shows a toast and stays at step 1.
        okButton.setOnClickListener(v -> {
            switch (patternStep) {
                case 0:
                    if (passwordInput.getText().toString().length() == 6) {
                        firstPassword = passwordInput.getText().toString();
                        // Clearing fires the text watcher, but the visible OK button keeps it from
                        // checking.
                        passwordInput.setText(null);
                        stateText.setText("Enter your new password again to confirm");
                        patternStep++;
                    } else {
                        Snackbar snackbar = Snackbar.make(middleLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Ok", v1 -> {
                        });
                        snackbar.show();
                    }
                    break;

                case 1:
                    String password = passwordInput.getText().toString();
                    if (password.length() == 6) {
                        if (password.equalsIgnoreCase(firstPassword)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("pass", password);
                            // Saving a PIN also turns "ispattern" off, so the next launch opens
                            // the PIN layout.
                            editor.putBoolean("ispattern", false);
                            editor.apply();
                            Toast.makeText(Creat2pass.this, "Password Sucessfully Generated!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Creat2pass.this, NavigationDrawerMain.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(Creat2pass.this, "Please Enter Correct Password", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(middleLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Ok", v1 -> {
                        });
                        snackbar.show();
                    }
                    break;
            }
        });

        // Both forgot links hand over to TakeAnswer and finish this screen.
        forgotText.setOnClickListener(v -> {
            Intent intent = new Intent(Creat2pass.this, TakeAnswer.class);
            startActivity(intent);
            finish();
        });

        forgotPatternText.setOnClickListener(v -> {
            Intent intent = new Intent(Creat2pass.this, TakeAnswer.class);
            startActivity(intent);
            finish();
        });

        // A tap on the overlay arms the long-press hide below.
        pinOuter.setOnClickListener(v -> canHideOverlay = true);

        // A tap sends the user to the launcher without finishing this activity, so the overlay
        // remains in place.
        crashReportText.setOnClickListener(v -> {
            String pkg = lockedPackage;
            goHome();
        });

        // Returning true consumes the long press, so the click handler above does not also fire.
        crashReportText.setOnLongClickListener(v -> {
            if (canHideOverlay) {
                pinOuter.setVisibility(View.GONE);
            }
            return true;
        });
    }

    /**
     * NEW_TASK with CATEGORY_HOME brings the launcher forward; this activity is not finished here.
     */
    public final void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onBackPressed() {
        System.out.println(AppHelpers.newBuilderFrom("myvaluesare").append(recreating).append("  ").append(patternStep).toString());

        if ("recreate".equalsIgnoreCase(fromAction)) {
            patternStep = 0;
            stateText.setText("Enter your new 6 digit password");
            passwordInput.setText("");
            titleText.setText("Draw new unlock pattern");
        } else {
            if (patternStep == 1) {
                patternStep = 0;
                stateText.setText("Enter your new 6 digit password");
                passwordInput.setText("");
                titleText.setText("Draw an unlock pattern");
            } else {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraBusy = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the fingerprint listening started in configureFingerprint
        if (fingerprintCallback != null) {
            fingerprintCallback.cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    /**
     * Leaving through Home or the recents screen finishes the activity, so a later return starts a
     * fresh lock screen.
     */
    @Override
    public void onUserLeaveHint() {
        finish();
        super.onUserLeaveHint();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.one: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("1").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.two: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("2").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.three: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("3").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.four: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("4").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.five: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("5").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.six: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("6").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.seven: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("7").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.eight: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("8").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.nine: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("9").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.zero: {
                StringBuilder builder = new StringBuilder();
                AppHelpers.appendEditText(passwordInput, builder);
                passwordInput.setText(builder.append("0").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            // Removes the last character; an empty field is left unchanged.
            case R.id.dell:
                int length = passwordInput.getText().length();
                if (length > 0) {
                    passwordInput.getText().delete(length - 1, length);
                }
                break;
            case R.id.back:
                // Clears the whole entry in one step, which the watcher sees as a change with
                // count 0.
                passwordInput.setText("");
                break;
        }
    }

    // Fingerprint authentication callback
    @TargetApi(Build.VERSION_CODES.M)
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
        public Context context;
        /**
         * Assigned before authenticate is called and cancelled in onDestroy.
         */
        public CancellationSignal cancellationSignal;

        public FingerprintCallback(Context context) {
            this.context = context;
        }

        /**
         * An error ends the fingerprint session for good, so the combined forgot link is shown
         * when "isquestion" is true.
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            if (prefs.getBoolean("isquestion", false)) {
                forgotBothText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        /**
         * Each rejected finger may take a photo, turns both icons red and counts the failure; the
         * third and later failures show the forgot link when appSettings.isQuestion is set.
         */
        @Override
        public void onAuthenticationFailed() {
            captureIntruderPhoto();
            fingerImage.setImageResource(R.drawable.red_finger);
            fingerImage2.setImageResource(R.drawable.red_finger);
            failedAttempts++;

            if (failedAttempts >= 3 && appSettings.isQuestion) {
                forgotBothText.setVisibility(View.VISIBLE);
            }

            // Returns both icons to the theme image 500 ms later, giving a short red flash.
            handler.postDelayed(new Runnable() {
                public void run() {
                    fingerImage.setImageResource(R.drawable.theme_finger);
                    fingerImage2.setImageResource(R.drawable.theme_finger);
                }
            }, 500);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            fingerImage.setImageResource(R.drawable.green_finger);
            fingerImage2.setImageResource(R.drawable.green_finger);

            if (lockedPackage == null || lockedPackage.isEmpty()) {
                Intent intent = new Intent(Creat2pass.this, NavigationDrawerMain.class);
                AdDisplayer.showAd(Creat2pass.this, intent);
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    // Key initialization exception
    public class KeyInitException extends Exception {
        public KeyInitException(Exception e) {
            super(e);
        }
    }

    /**
     * Generates an AES key under the alias "yourKey" in AndroidKeyStore, limited to CBC with PKCS7
     * padding and usable only after user authentication. Each call replaces any earlier key with
     * that alias.
     */
    public final void createKey() throws KeyInitException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // An AndroidKeyStore must be loaded before use, and it takes no stream, hence null.
            keyStore.load(null);
            // The block mode and padding set here must match the transformation string in
            // initCipher, or cipher.init fails.
            keyGenerator.init(new KeyGenParameterSpec.Builder("yourKey",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException |
                 InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            exc.printStackTrace();
            throw new KeyInitException(exc);
        }
    }

    /**
     * Builds the matching AES/CBC/PKCS7 cipher and initialises it for encryption with the stored
     * key. An invalidated key returns false, while every other failure becomes a RuntimeException
     * that propagates out of configureFingerprint.
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            keyStore.load(null);
            // Keystore-held keys take no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey("yourKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException |
                 IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

}
