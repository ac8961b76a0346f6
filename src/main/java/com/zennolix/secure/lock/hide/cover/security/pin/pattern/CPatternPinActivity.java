/*
 * Lets the user set a new unlock secret: either a six-digit PIN typed on an on-screen keypad, or a
 * drawn pattern, chosen by the "method" intent extra. Both kinds use the same two-step flow,
 * tracked by stage. Stage 0 keeps the first entry in firstInput. Stage 1 compares a second entry
 * with it and, on a match, writes it to the "prefs" preferences under "pass", with "ispattern"
 * recording which kind it is; it then shows an ad and finishes. Back at stage 1 returns to stage
 * 0, and back at stage 0 leaves for UnlockMethodActivity.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import app.util.NativeAdViews;
import app.core.ads.AdDisplayer;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.CPatternAdFailedListener;
import app.core.CPatternNativeAdListener;
import app.core.data.SettingsStore;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * The activity is its own View.OnClickListener, so every keypad button, plus dell and back, goes
 * through onClick, which switches on the view id.
 */
public class CPatternPinActivity extends AppCompatActivity implements View.OnClickListener {
    public SettingsStore bannerHelper;
    /**
     * The first PIN or pattern string entered at stage 0. At stage 1 the second entry is compared
     * with it, ignoring case.
     */
    public String firstInput;
    public TextView digitOne, digitTwo, digitThree, digitFour, digitFive, digitSix, digitSeven, digitEight, digitNine, digitZero;
    public ImageView okButton;
    public LinearLayout deleteButton;
    public LinearLayout backButton;
    public LinearLayout patternLayout, pinLayout;
    public EditText passwordInput;
    public TextView titleState, titleText;
    /**
     * 0 while waiting for the first entry, 1 while waiting for the confirming one. The OK handler,
     * the pattern listener and onBackPressed all share it, so both input modes move the same
     * counter.
     */
    public int stage;
    public PatternLockView patternLockView;
    public RelativeLayout rootLayout;
    public Boolean pinSet;
    public LinearLayout adContainer;
    public RelativeLayout adLayout;
    public FrameLayout adPlaceholder;
    public TextView loadingText;
    public ProgressBar progressBar;
    public ScrollView mainScroll;
    public InterstitialAdManager adHelper;
    public String adPlacement;
    public NativeAd nativeAd;
    public String interstitialId;
    /**
     * Where a confirmed secret is written. It is opened in onCreate, and both confirm paths use
     * it, so they depend on onCreate having run.
     */
    public SharedPreferences prefs;
    /**
     * Loaded in onCreate and shown from onBackPressed only when it reports ready.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar. The catch keeps that
        // case from stopping the rest of setup.
        try
        {
            getSupportActionBar().hide();
        }
        catch (NullPointerException ignored) {
        }
        setContentView(R.layout.activity_c_pattern_pin);
        // Loading starts right away, so the ad has the whole time on this screen to become ready
        // before onBackPressed checks it.
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
        interstitialAd.loadAd();
        pinLayout = findViewById(R.id.pinlay);
        patternLayout = findViewById(R.id.patternlay);
        rootLayout = findViewById(R.id.ral);
        okButton = findViewById(R.id.okbtn);
        // Preloads the interstitial that AdDisplayer.showAd may show after a secret is saved,
        // using the placement from AdFlags and the interstitial id string resource.
        adHelper = InterstitialAdManager.getInstance(this);
        adPlacement = AdFlags.interstitialAdUnitId;
        interstitialId = getString(R.string.fb_interstitial_MAIN);
        adHelper.loadAd(this, adPlacement, interstitialId);

        // Only the word pattern, in any case, shows the pattern grid; any other method value shows
        // the PIN keypad. Both layouts are still wired up below, so either one works once shown.
        if (getIntent().getStringExtra("method").equalsIgnoreCase("pattern")) {
            patternLayout.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);
        } else {
            patternLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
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
        passwordInput = findViewById(R.id.editpass);
        bannerHelper = new SettingsStore(this);
        bannerHelper.loadSettings();
        deleteButton = findViewById(R.id.dell);
        backButton = findViewById(R.id.back);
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

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(CPatternPinActivity.this);
        this.titleState = findViewById(R.id.titlestate);
        this.titleText = findViewById(R.id.titletextview);
        this.patternLockView = findViewById(R.id.pattern_lock_view);
        // patternListener is a field initializer, so it already exists when onCreate runs and can
        // be registered here.
        this.patternLockView.addPatternLockListener(this.patternListener);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        adContainer = findViewById(R.id.admob_med2);
        progressBar = findViewById(R.id.simpleProgressBar2);
        adLayout = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        mainScroll = findViewById(R.id.fb_main2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);
        // The ad area is made visible and the native ad request is sent only when ads are enabled.
        // A loaded ad goes to CPatternNativeAdListener and a failure to CPatternAdFailedListener,
        // each given this activity.
        Boolean adsEnabled = NativeAdViews.isAdsEnabled(this);
        if (adsEnabled) {
            adLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId)
                    .forNativeAd(new CPatternNativeAdListener(this))
                    .withAdListener(new CPatternAdFailedListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        // Drives the PIN flow. For example, typing 123456 at stage 0 and pressing OK stores it and
        // moves to stage 1. Typing 123456 again and pressing OK saves it and finishes. Typing
        // 123457 instead shows a toast and leaves stage at 1 with the text still in the field, so
        // the user edits and retries.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = stage;
                Snackbar sb;
                if (i != 0) {
                    if (i == 1) {
                        String s = passwordInput.getText().toString();
                        // Length is checked before the comparison, so a confirmation that is too
                        // short or too long gets the six-digit snackbar rather than the mismatch
                        // toast.
                        if (s.length() == 6) {
                            if (s.equalsIgnoreCase(firstInput)) {
                                SharedPreferences.Editor ed = prefs.edit();
                                ed.putString("pass", s);
                                ed.putBoolean("ispattern", false);
                                // apply writes in the background, and finish follows without
                                // waiting for the write to complete.
                                ed.apply();
                                pinSet = true;
                                AdDisplayer.showAd(CPatternPinActivity.this, null);
                                finish();
                            } else {
                                Toast.makeText(CPatternPinActivity.this, "Please Enter Correct Password", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            sb = Snackbar.make(rootLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG);
                            // The Ok action has an empty body; Snackbar dismisses itself when its
                            // action is tapped, so tapping only closes it.
                            sb.setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            sb.show();
                        }
                    }
                } else if (passwordInput.getText().toString().length() == 6) {
                    // A six-character entry becomes the value to confirm. The field is cleared so
                    // the same box can take the second entry.
                    firstInput = passwordInput.getText().toString();
                    passwordInput.setText(null);
                    titleState.setText("Enter your new password again to confirm");
                    stage += 1;
                } else {
                    sb = Snackbar.make(rootLayout, "Password must be of 6 digit", Snackbar.LENGTH_LONG);
                    sb.setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    sb.show();
                }
            }
        });
    }

    /**
     * Runs the pattern flow on the same stage field as the PIN keypad, with patterns turned into
     * strings so they are compared and stored the same way as a PIN.
     */
    public PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            // Only the length is logged so the drawn pattern never reaches the log
            Log.d(getClass().getName(), "Pattern progress: " + pattern.size());
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {

            // A pattern of fewer than two dots is refused at either stage and stage is left
            // unchanged. For example, tapping a single dot at stage 1 shows the toast and keeps
            // the stored first pattern.
            if (pattern.size() >= 2) {
                if (stage == 0) {
                    // patternToString is given the view as well as the dots, and its string is
                    // what firstInput keeps and what is later saved under "pass".
                    firstInput = NativeAdViews.patternToString(patternLockView, pattern);
                    titleText.setText("Draw pattern again to confirm");
                    stage++;
                } else if (stage == 1) {
                    // On a mismatch stage stays at 1, so the next drawing is again checked against
                    // the first pattern.
                    if (NativeAdViews.patternToString(patternLockView, pattern).equalsIgnoreCase(firstInput)) {
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putString("pass", NativeAdViews.patternToString(patternLockView, pattern));
                        ed.putBoolean("ispattern", true);
                        ed.apply();
                        pinSet = false;
                        AdDisplayer.showAd(CPatternPinActivity.this, null);
                        finish();
                    } else {
                        Toast.makeText(CPatternPinActivity.this, "Please enter correct pattern", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(CPatternPinActivity.this, "Please draw a patten of atleast 2 dots", Toast.LENGTH_SHORT).show();
            }
            // Runs after every outcome: refusal, mismatch, first entry or save. The grid is
            // therefore always empty for the next drawing.
            patternLockView.clearPattern();
        }

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

    };

    /**
     * At stage 1, back cancels the first entry instead of leaving: stage returns to 0, both titles
     * are reset and the PIN field is emptied, whichever mode is showing. At stage 0, the MAX
     * interstitial is shown if it finished loading, then UnlockMethodActivity is started and this
     * activity finishes. super.onBackPressed is never called, so the default back handling does
     * not run.
     */
    @Override
    public void onBackPressed() {
        if (stage == 1) {
            stage = 0;
            titleState.setText("Enter your new 6 digit password");
            titleText.setText("Draw an unlock pattern");
            passwordInput.setText("");
        } else {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
            startActivity(new Intent(CPatternPinActivity.this, UnlockMethodActivity.class));
            finish();
        }

    }

    /**
     * Edits the PIN field. Digit buttons append their digit, dell removes the last character and
     * back clears the field. No length limit is applied here, so more than six digits can be
     * typed; the OK handler then refuses them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dell:
                int length = passwordInput.getText().length();
                // An empty field is skipped so delete is never called with a start of -1.
                if (length > 0) {
                    passwordInput.getText().delete(length - 1, length);
                    break;
                }
                break;
            case R.id.back:
                passwordInput.setText("");
                break;

            case R.id.one: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("1").toString());
                // After setText the cursor moves back to the start of the field, so it is put at
                // the end again after each digit.
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.two: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("2").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.three: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("3").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.four: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("4").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.five: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("5").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.six: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("6").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.seven: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("7").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.eight: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("8").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.nine: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("9").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.zero: {
                passwordInput.setText(new StringBuilder(passwordInput.getText().toString()).append("0").toString());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }


        }
    }

    /**
     * The Home key finishes the activity and, from Lollipop on, marks the first app task as
     * excluded from recents. Returning true consumes the key; every other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.AppTask> tasks = am.getAppTasks();
                    // A null or empty task list is skipped before index 0 is read.
                    if (tasks != null && tasks.size() > 0) {
                        tasks.get(0).setExcludeFromRecents(true);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
