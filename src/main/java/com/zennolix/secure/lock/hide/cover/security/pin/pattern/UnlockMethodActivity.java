/*
 * Settings screen for choosing and tuning the unlock method, pattern or PIN, with native and
 * interstitial ad hooks. onCreate reads the "ispattern" preference to show one options panel and
 * wire only that panel's toggles, while onClick sends the method rows to CPatternPinActivity with
 * a "method" extra and closes this screen. Toggle state lives in two stores: SharedPreferences
 * "prefs" holds the visibility, vibration and hint values, and the AppSettings object from
 * SettingsStore holds the finger-lock, hide-keyboard and checkOneTime flags. u() and
 * onActivityResult redraw the panel from those stores, and onResume and onDestroy own the native
 * ad loader.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.HintDialogClickListener;
import app.core.UnlockMethodCancelListener;
import app.core.UnlockMethodNativeAdListener;
import app.core.ads.AdDisplayer;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import app.util.NativeAdViews;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.List;

public class UnlockMethodActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout ptLockLayout, pinLockLayout, patternOptions, passwordOptions, hKeyLayout, hPatViewLayout;
    public SharedPreferences prefs;
    /**
     * changePatternLayout, patternVisibleLayout and patternVibrateLayout are looked up only in the
     * pattern branch of onCreate, so they stay null while the PIN panel is active.
     */
    public LinearLayout changePatternLayout, patternVisibleLayout, patternVibrateLayout, passwordVibrateLayout, changePasswordLayout;
    public ImageView patternImage, passwordImage, visiblePatternImage, patternVibrateImage, passwordVibrateIcon, editHintIcon, hideKeyboardImage, hidePatternImage, backIcon;
    public EditText pinHintDetail;
    /**
     * In-memory copy of the stored settings; changes reach storage through
     * settingsStore.saveSettings, which the hide toggles and onBackPressed call.
     */
    public AppSettings settings;
    public SettingsStore settingsStore;
    public View lineView, patternLineView;

    public LinearLayout admobMedLayout, admobMedLayout2;
    public ProgressBar progressBar;
    public ProgressBar progressBar2;
    public TextView loadingText;
    public TextView loadingText2;
    public RelativeLayout mainFirstAdvanceLayout, mainFirstAdvanceLayout2;
    public FrameLayout adPlaceholder, adPlaceholder2;
    public TextView hidePatternView, hideKeyboardView;
    public ScrollView fbMainScroll, fbMainScroll2;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * When non-null, this ad is released through nativeAdLoader in onDestroy before the loader
     * itself is destroyed.
     */
    public MaxAd nativeAd;

    @Override
    public void onBackPressed() {
        // The save runs after the default back handling, so leaving by back still persists any
        // edits to settings.
        super.onBackPressed();
        settingsStore.saveSettings(settings);
    }

    @Override
    public void onClick(View view) {

        // Every view registered with this listener in onCreate has a case below; any other id
        // reaching here throws.
        switch (view.getId()) {
            // Both pattern rows and both PIN rows open CPatternPinActivity with the matching
            // "method" extra and then finish, so this screen is not left on the back stack beneath
            // it.
            case R.id.ptlocklay: {
                Intent intent = new Intent(UnlockMethodActivity.this, CPatternPinActivity.class);
                intent.putExtra("method", "pattern");
                startActivity(intent);
            }
            finish();
            break;

            case R.id.changepattern: {
                Intent intent = new Intent(UnlockMethodActivity.this, CPatternPinActivity.class);
                intent.putExtra("method", "pattern");
                startActivity(intent);
            }
            finish();
            break;

            case R.id.pinlocklay: {
                Intent intent = new Intent(UnlockMethodActivity.this, CPatternPinActivity.class);
                intent.putExtra("method", "pin");
                startActivity(intent);
            }
            finish();
            break;

            case R.id.changepasswordlay: {
                Intent intent = new Intent(UnlockMethodActivity.this, CPatternPinActivity.class);
                intent.putExtra("method", "pin");
                startActivity(intent);
            }
            finish();
            break;
            case R.id.backicon:
                finish();
                break;

            // Save goes to HintDialogClickListener together with the input field, and Cancel to
            // UnlockMethodCancelListener; the field starts empty rather than holding the current
            // hint.
            case R.id.edithint:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                final EditText input = new EditText(getApplicationContext());
                dialogBuilder.setTitle("Enter Hint");
                dialogBuilder.setView(input);

                HintDialogClickListener hintListener = new HintDialogClickListener(this, input);
                dialogBuilder.setPositiveButton("Save", hintListener);
                UnlockMethodCancelListener cancelListener = new UnlockMethodCancelListener(this);
                dialogBuilder.setNegativeButton("Cancel", cancelListener);
                dialogBuilder.create().show();
                break;

            // Flips "ispassvibrate", which defaults to false: with nothing stored, a click writes
            // true, shows toggle_on, then asks AdDisplayer for an ad.
            case R.id.passwordvibrate:
                Boolean isvibrate;
                if (prefs.getBoolean("ispassvibrate", false)) {
                    passwordVibrateIcon.setImageResource(R.drawable.toggle_off);
                    isvibrate = false;
                } else {
                    passwordVibrateIcon.setImageResource(R.drawable.toggle_on);
                    isvibrate = true;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ispassvibrate", isvibrate);
                editor.apply();
                AdDisplayer.showAd(UnlockMethodActivity.this, null);

                break;

            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() returns null when the theme has no action bar; catching the
        // resulting exception turns the hide into a no-op in that case.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_unlock_method);


        ptLockLayout = findViewById(R.id.ptlocklay);
        pinLockLayout = findViewById(R.id.pinlocklay);
        patternOptions = findViewById(R.id.patternoptions);
        passwordOptions = findViewById(R.id.passwordoptions);
        hKeyLayout = findViewById(R.id.hkeylay);
        InterstitialAdManager.getInstance(this);
        hPatViewLayout = findViewById(R.id.hpatviewlay);
        backIcon = findViewById(R.id.backicon);
        patternImage = findViewById(R.id.patimg);
        hideKeyboardImage = findViewById(R.id.hidekeyboardimage);
        hidePatternImage = findViewById(R.id.hidepatterimage);
        lineView = findViewById(R.id.lineview);
        patternLineView = findViewById(R.id.patlineview);
        passwordImage = findViewById(R.id.passimg);
        visiblePatternImage = findViewById(R.id.visiblepatterimage);
        patternVibrateImage = findViewById(R.id.patternvibrateimage);
        editHintIcon = findViewById(R.id.edithint);
        passwordVibrateIcon = findViewById(R.id.pasvibrate);
        pinHintDetail = findViewById(R.id.pinhintdetail);
        passwordVibrateLayout = findViewById(R.id.passwordvibrate);
        changePasswordLayout = findViewById(R.id.changepasswordlay);
        hidePatternView = findViewById(R.id.hidepatterview);
        hideKeyboardView = findViewById(R.id.hidkeyboard);

        settingsStore = new SettingsStore(this); //here settingsStore object is being initiated
        // Loaded once here; every toggle below mutates this same instance before saving it.
        settings = settingsStore.loadSettings();

        // The method rows and back icon are wired in both modes; the change rows and toggles are
        // wired per branch below.
        ptLockLayout.setOnClickListener(this);
        pinLockLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        //ad_view start

        admobMedLayout = findViewById(R.id.admob_med);
        progressBar = findViewById(R.id.simpleProgressBar);
        mainFirstAdvanceLayout = findViewById(R.id.mainfirstadvancead);
        loadingText = findViewById(R.id.tv_loading);
        fbMainScroll = findViewById(R.id.fb_main);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        admobMedLayout2 = findViewById(R.id.admob_med2);
        progressBar2 = findViewById(R.id.simpleProgressBar2);
        mainFirstAdvanceLayout2 = findViewById(R.id.mainfirstadvancead2);
        loadingText2 = findViewById(R.id.tv_loading2);
        fbMainScroll2 = findViewById(R.id.fb_main2);
        adPlaceholder2 = findViewById(R.id.fl_adplaceholder2);

        //ad_view end

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // With no "ispattern" value stored, the pattern panel is the default. In each branch the
        // finger-lock flag shows or hides one row with its divider: hKeyLayout with
        // patternLineView for pattern, hPatViewLayout with lineView for PIN.
        if (prefs.getBoolean("ispattern", true)) {
            if (settings.isFingerLock) {
                hKeyLayout.setVisibility(View.VISIBLE);
                patternLineView.setVisibility(View.VISIBLE);
            } else {
                hKeyLayout.setVisibility(View.GONE);
                patternLineView.setVisibility(View.GONE);
            }
            patternOptions.setVisibility(View.VISIBLE);
            passwordOptions.setVisibility(View.GONE);
            changePatternLayout = findViewById(R.id.changepattern);
            patternVisibleLayout = findViewById(R.id.patternvisible);
            patternVibrateLayout = findViewById(R.id.patternvibrate);
            patternImage.setImageResource(R.drawable.radio_on);
            passwordImage.setImageResource(R.drawable.radio_off);
            changePatternLayout.setOnClickListener(this);
            // Inverts "ispatternvisi" (default true): a first click on an unset value stores
            // false, shows toggle_off, then requests an ad.
            patternVisibleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean isvisible;
                    if (prefs.getBoolean("ispatternvisi", true)) {
                        visiblePatternImage.setImageResource(R.drawable.toggle_off);
                        isvisible = false;
                    } else {
                        visiblePatternImage.setImageResource(R.drawable.toggle_on);
                        isvisible = true;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ispatternvisi", isvisible);
                    editor.apply();
                    AdDisplayer.showAd(UnlockMethodActivity.this, null);

                }
            });
            // Draws the initial toggle images with the same preference defaults the click handlers
            // use, so each image and its stored value start in step.
            u();

            // Same inversion for "ispatternvibrate", which also defaults to true.
            patternVibrateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean isvibrate;
                    if (prefs.getBoolean("ispatternvibrate", true)) {
                        patternVibrateImage.setImageResource(R.drawable.toggle_off);
                        isvibrate = false;
                    } else {
                        patternVibrateImage.setImageResource(R.drawable.toggle_on);
                        isvibrate = true;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ispatternvibrate", isvibrate);
                    editor.apply();
                    AdDisplayer.showAd(UnlockMethodActivity.this, null);

                }
            });
            hidePatternImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This toggle and the PIN branch's hideKeyboardImage both flip the same
                    // settings.isHideKeyboard flag.
                    if (settings.isHideKeyboard) {
                        hidePatternImage.setImageResource(R.drawable.toggle_off);
                        settings.isHideKeyboard = false;
                    } else {
                        hidePatternImage.setImageResource(R.drawable.toggle_on);
                        // checkOneTime is set together with the flag and is never cleared in this
                        // screen, so once it is on it stays on across later creations.
                        settings.checkOneTime = settings.isHideKeyboard = true;
                        hideKeyboardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Persisted at once because a row click finishes the screen without going
                    // through onBackPressed.
                    settingsStore.saveSettings(settings);
                    AdDisplayer.showAd(UnlockMethodActivity.this, null);

                }
            });

        } else {

            if (settings.isFingerLock) {
                hPatViewLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                hPatViewLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
            passwordOptions.setVisibility(View.VISIBLE);
            patternOptions.setVisibility(View.GONE);
            patternImage.setImageResource(R.drawable.radio_off);
            passwordImage.setImageResource(R.drawable.radio_on);
            // Only the PIN panel registers these three views with onClick; in pattern mode their
            // clicks never reach it.
            changePasswordLayout.setOnClickListener(this);
            editHintIcon.setOnClickListener(this);
            passwordVibrateLayout.setOnClickListener(this);

            // The initial image uses the same false default for "ispassvibrate" as the click
            // handler.
            if (prefs.getBoolean("ispassvibrate", false)) {
                passwordVibrateIcon.setImageResource(R.drawable.toggle_on);
            } else {
                passwordVibrateIcon.setImageResource(R.drawable.toggle_off);
            }
            // Mirrors u() for the PIN panel, but clears the drawable on hidePatternView instead of
            // hideKeyboardView.
            if (settings.checkOneTime) {
                hidePatternView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (settings.isHideKeyboard) {
                hideKeyboardImage.setImageResource(R.drawable.toggle_on);
            } else {
                hideKeyboardImage.setImageResource(R.drawable.toggle_off);
            }
            // Shows the stored hint, or the text "Enter Hint" when none is stored.
            pinHintDetail.setText(prefs.getString("hint", "Enter Hint"));
            // Same flip on the shared flag as the pattern panel's hide toggle, but this one
            // requests no ad.
            hideKeyboardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (settings.isHideKeyboard) {
                        hideKeyboardImage.setImageResource(R.drawable.toggle_off);
                        settings.isHideKeyboard = false;
                    } else {
                        hideKeyboardImage.setImageResource(R.drawable.toggle_on);
                        settings.checkOneTime = settings.isHideKeyboard = true;
                        hidePatternView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    settingsStore.saveSettings(settings);

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //ad_view start
        Boolean isconnected = NativeAdViews.isAdsEnabled(this);
        // A native ad is requested on every resume, but only when NativeAdViews.isAdsEnabled(this) returns true.
        // Otherwise the second ad block is hidden. The loader made on the first resume serves
        // every later one and is destroyed with the screen.
        if (isconnected) {
            // This is the same view held in adPlaceholder2; the listener is given it together with
            // this activity.
            FrameLayout nativeAdContainer = findViewById(R.id.fl_adplaceholder2);
            if (nativeAdLoader == null) {
                nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", this);
                nativeAdLoader.setNativeAdListener(new UnlockMethodNativeAdListener(this, nativeAdContainer ));
            }
            nativeAdLoader.loadAd();
        } else {
            // Only the second block is hidden; mainFirstAdvanceLayout keeps the visibility set by
            // the layout.
            mainFirstAdvanceLayout2.setVisibility(View.GONE);
        }

        //ad_view end
    }

    @Override
    public void onDestroy() {
        // The ad is released through the loader, so this happens while the loader is still alive,
        // and both are released before super.onDestroy().
        if (nativeAdLoader != null) {
            if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
            nativeAdLoader.destroy();
        }
        super.onDestroy();
    }


    /**
     * Redraws the pattern and hide toggle images from the stored values. Both hide images follow
     * the single settings.isHideKeyboard flag. Once checkOneTime is set, the drawable on
     * hideKeyboardView is removed.
     */
    public void u() {

        // An unset value reads as true here, as it does in the click handlers, so it draws
        // toggle_on and the first click turns it off.
        if (prefs.getBoolean("ispatternvisi", true)) {
            visiblePatternImage.setImageResource(R.drawable.toggle_on);
        } else {
            visiblePatternImage.setImageResource(R.drawable.toggle_off);
        }
        if (prefs.getBoolean("ispatternvibrate", true)) {
            patternVibrateImage.setImageResource(R.drawable.toggle_on);
        } else {
            patternVibrateImage.setImageResource(R.drawable.toggle_off);
        }
        if (settings.checkOneTime) {
            hideKeyboardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Both images are set whichever panel is showing, so switching panels in onActivityResult
        // finds them already matching the flag.
        if (settings.isHideKeyboard) {
            hidePatternImage.setImageResource(R.drawable.toggle_on);
            hideKeyboardImage.setImageResource(R.drawable.toggle_on);
        } else {
            hidePatternImage.setImageResource(R.drawable.toggle_off);
            hideKeyboardImage.setImageResource(R.drawable.toggle_off);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK and non-null data; any other result leaves
        // the screen unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing "ispat" extra counts as pattern. Only panel visibility and the radio
                // images change here; click listeners and finger-lock rows keep the state set in
                // onCreate.
                boolean ispat = data.getBooleanExtra("ispat", true);
                if (ispat) {
                    passwordOptions.setVisibility(View.GONE);
                    patternOptions.setVisibility(View.VISIBLE);
                    patternImage.setImageResource(R.drawable.radio_on);
                    passwordImage.setImageResource(R.drawable.radio_off);

                } else {
                    passwordOptions.setVisibility(View.VISIBLE);
                    patternOptions.setVisibility(View.GONE);
                    patternImage.setImageResource(R.drawable.radio_off);
                    passwordImage.setImageResource(R.drawable.radio_on);

                }
                u();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // For KEYCODE_HOME the screen finishes and, on API 21 and later, the first of the app's
        // tasks is excluded from the recents list; returning true marks the key as handled, while
        // other keys get the default handling.
        if (keycode == KeyEvent.KEYCODE_HOME) {
            finish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> tasktolist = activityManager.getAppTasks();
                    // Checks for a null or empty task list before taking index 0.
                    if (tasktolist != null && tasktolist.size() > 0) {
                        tasktolist.get(0).setExcludeFromRecents(true);
                    }
                }
            }
            return true;
        } else
            return super.onKeyDown(keycode, event);
    }
}
