/*
 * Drives the app-lock settings screen inside its navigation-drawer host activity. Each row's
 * toggle image mirrors a field of an AppSettings object loaded from SettingsStore, and tapping a
 * row either flips that field or opens another screen or dialog. onCreateView keeps the host
 * activity. onViewCreated binds the views, starts an interstitial load and wires the click
 * listeners. onResume reloads the settings, redraws the toggles through refreshToggles and
 * requests two native ads, and onPause writes the in-memory settings back, which several handlers
 * rely on instead of saving themselves. An activity result with request code 16 turns on
 * isProtected when it is OK and flashes a tick or a cross.
 */
package app.lock.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.NativeAdViews;

import co.infinum.goldfinger.Goldfinger;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.FakeCrashtutorial;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.IntruderDetails;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SecurityQuestion;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SetIconActivity;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.UnlockMethodActivity;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.broad.MyAdmin;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.core.ads.AdDisplayer;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import io.paperdb.Paper;

import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class LockSettingsFragment extends Fragment {

    /*
      the fragment initialization parameters
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Fixed component in this app's package; when the hide-icon handler shows the icon again, it
     * disables this component and enables the CreatPass component.
     */
    public static final ComponentName creatPassShareComponent;
    /**
     * Private "prefs" file opened in onViewCreated; the only key this class reads from it is
     * "ispattern", which labels the unlock mode.
     */
    public SharedPreferences prefs;
    public String interstitialAdUnit;
    public String interstitialPlacement;
    /**
     * In-memory copy of the settings; it is reloaded from settingsStore in onViewCreated and on
     * each onResume and written back in onPause, so handlers that change it without an explicit
     * save still persist once the fragment pauses.
     */
    public AppSettings settings;
    /**
     * Host activity, cast in onCreateView; onViewCreated needs it already set for Paper.init, the
     * prefs file, the admin component and the host's toolbar icons.
     */
    public NavigationDrawerMain activity;
    public ComponentName adminComponent;
    public SettingsStore settingsStore;
    public TextView unlockTextView, unlockModeText, securityText,
            intruderSelfieText, relockText, hideText, pcText, iconText, lockDelayText;
    public ImageView intruderImage, hideImage, pcImage,
            relockImage, briefExistImage, fingerImage, advanceOnOffImage,
            statusImage, powerSaveImage;
    public Intent serviceIntent;
    public LinearLayout changeIconLayout, unlockSetLayout, securityLayout,
            intruderImageLayout, crossLayout, briefExitLayout, fingerLayout;
    public Boolean menuShown = Boolean.FALSE;
    public BackgroundServices backgroundService;
    public MaxAd nativeAd;
    public LinearLayout adMedLayout, adMedLayout2;

    public ProgressBar loadingBar, loadingBar2;
    public TextView loadingText, loadingText2;
    public ScrollView mainScroll, mainScroll2;
    public FrameLayout adPlaceholder, adPlaceholder2;
    public InterstitialAdManager interstitialAdManager;
    public Goldfinger biometricHelper;
    public View rootView;
    public View fingerView;
    public RelativeLayout mainAdvanceAd, mainAdvanceAd2;
    public TextView fingerText, advanceText, briefExistText;
    public FingerprintManagerCompat fingerprintManager;
    public KeyguardManager keyguardManager;
    public Boolean pendingFlag;
    /**
     * Each onResume creates two loaders, one per ad placeholder; this field ends up holding the
     * second.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public ImageView orientationImage, searchImage;
    public ProgressBar hideIconProgress;

    static {
        new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
                "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass");
        creatPassShareComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
                "com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2passhare");
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment, for
     * example after a configuration change.
     */
    public LockSettingsFragment() {
    }

    /**
     * Redraws every toggle and label from settings and prefs without saving anything; it needs the
     * views bound in onViewCreated and settings loaded, so it runs at the end of onViewCreated and
     * again on each onResume.
     */
    public void refreshToggles() {

        if (settings.isNewIntruder) {
            intruderImage.setImageResource(R.drawable.notice_orange);
        } else {
            intruderImage.setImageResource(R.drawable.keyboard_arrow_right);
        }
        if (settings.isFingerLock) {
            fingerImage.setImageResource(R.drawable.toggle_on);
            // The pointer drawable beside the unlock label shows only while fingerprint lock is on
            // and checkOneTime is still false; the fingerprint click handler repeats this same
            // rule when it turns the lock on.
            if (!settings.checkOneTime) {
                unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pointout, 0);
            } else {
                unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else {
            fingerImage.setImageResource(R.drawable.toggle_off);
            unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (settings.isProtected) {
            advanceOnOffImage.setImageResource(R.drawable.toggle_on);
        } else {
            advanceOnOffImage.setImageResource(R.drawable.toggle_off);
        }
        // Invisible mode dims and disables the change-icon row; that row's click handler tests
        // isEnabled, so this state also decides whether SetIconActivity opens.
        if (settings.hideIcon) {
            hideImage.setImageResource(R.drawable.toggle_on);
            changeIconLayout.setAlpha(0.4f);
            changeIconLayout.setEnabled(false);
        } else {
            hideImage.setImageResource(R.drawable.toggle_off);

            changeIconLayout.setEnabled(true);
            changeIconLayout.setAlpha(1f);
        }
        // With no stored value the default true labels the mode as Pattern Lock.
        if (prefs.getBoolean("ispattern", true)) {
            unlockModeText.setText("Unlock mode : Pattern Lock");
        } else {
            unlockModeText.setText("Unlock mode : Password Lock");
        }
        if (settings.powerSaving) {
            powerSaveImage.setImageResource(R.drawable.toggle_on);
        } else {
            powerSaveImage.setImageResource(R.drawable.toggle_off);
        }
        if (settings.relock) {
            relockImage.setImageResource(R.drawable.toggle_on);
        } else {
            relockImage.setImageResource(R.drawable.toggle_off);
        }
        if (settings.briefExit != 0) {
            // The label is picked from the first two digits of the stored delay
            String str = Long.toString(settings.briefExit);
            str = str.substring(0, 2);
            briefExistImage.setImageResource(R.drawable.toggle_on);
            // For example, a briefExit of 30000 becomes "30000", whose prefix "30" gives "30
            // seconds"; any prefix other than 15, 30, 59 or 17 falls through to "5 minutes".
            if (str.equalsIgnoreCase("15")) {
                lockDelayText.setText("15 seconds");
            } else if (str.equalsIgnoreCase("30")) {
                lockDelayText.setText("30 seconds");
            } else if (str.equalsIgnoreCase("59")) {
                lockDelayText.setText("1 minute");
            } else if (str.equalsIgnoreCase("17")) {
                lockDelayText.setText("3 minutes");
            } else {
                lockDelayText.setText("5 minutes");
            }
        } else {
            briefExistImage.setImageResource(R.drawable.toggle_off);
            // A briefExit of zero means no delay, so the toggle is off and the label reads zero
            // seconds.
            lockDelayText.setText("0 second");
        }
        if (settings.pc) {
            pcImage.setImageResource(R.drawable.toggle_on);
        } else {
            pcImage.setImageResource(R.drawable.toggle_off);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 16 is handled. On OK the flag is saved at once, and statusImage is set
        // before flashCrossLayout so the flash shows a tick; otherwise it shows a cross and the
        // toggle stays off.
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                settings.isProtected = true;
                settingsStore.saveSettings(settings);
                statusImage.setImageResource(R.drawable.tick);
                flashCrossLayout();
                advanceOnOffImage.setImageResource(R.drawable.toggle_on);

            } else {
                advanceOnOffImage.setImageResource(R.drawable.toggle_off);
                statusImage.setImageResource(R.drawable.cross);
                flashCrossLayout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host's orientation icon is made invisible here, keeping its space, while
        // onViewCreated made it GONE; the search icon is GONE in both places.
        orientationImage.setVisibility(View.INVISIBLE);
        searchImage.setVisibility(View.GONE);
        // Reloads on every resume, so values stored while another screen was in front show up in
        // the toggles.
        settings = settingsStore.loadSettings();

            refreshToggles();

        // Native ads load only when isAdsEnabled() is true. Otherwise both ad containers are removed from
        // the layout.
        if (NativeAdViews.isAdsEnabled(getActivity())) {
            FrameLayout topBanner = rootView.findViewById(R.id.fl_adplaceholder);
            // Each placeholder gets its own loader and listener object; the listeners receive the
            // fragment and the target frame, and loading starts at once.
            nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", requireContext());
            nativeAdLoader.setNativeAdListener(new TopNativeAdListener(this, topBanner));
            nativeAdLoader.loadAd();
            FrameLayout bottomBanner = rootView.findViewById(R.id.fl_adplaceholder2);
            nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", requireContext());
            nativeAdLoader.setNativeAdListener(new BottomNativeAdListener(this, bottomBanner));
            nativeAdLoader.loadAd();

        } else {
            // With ads off, both ad wrappers become GONE and take no space in the layout.
            mainAdvanceAd.setVisibility(View.GONE);
            mainAdvanceAd2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field so onResume can find the ad placeholders after the view is created.
        rootView = view;
        settingsStore = new SettingsStore(getActivity());
        settings = new AppSettings();
        // Paper must be initialised before the relock and hide-icon handlers write through
        // Paper.book().
        Paper.init(activity);

        LayoutInflater li = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // One interstitial load starts per view creation, using the unit id from AdFlags and a
        // placement string resource.
        interstitialAdManager = InterstitialAdManager.getInstance(getActivity());

        interstitialAdUnit = AdFlags.interstitialAdUnitId;
        interstitialPlacement = getActivity().getString(R.string.fb_interstitial_MAIN);
        interstitialAdManager.loadAd(getActivity(), interstitialAdUnit, interstitialPlacement);
        // Replaces the blank AppSettings made a few lines above with the stored values.
        settings = settingsStore.loadSettings();
        AnimationUtils.loadAnimation(getActivity(), R.anim.lefttoright);
        intruderImageLayout = view.findViewById(R.id.intruderimagelay);
        powerSaveImage = view.findViewById(R.id.powersaveimage);
        intruderImage = view.findViewById(R.id.intruderimage);
        hideImage = view.findViewById(R.id.hidimage);
        relockImage = view.findViewById(R.id.relockimage);
        briefExistImage = view.findViewById(R.id.briefexistimage);

        biometricHelper = createBiometricHelper();

        RelativeLayout layout = view.findViewById(R.id.fulllat);

         // Large spinner, 100 by 100 px and centred in the root RelativeLayout; it stays hidden
         // until the hide-icon handler shows it during its 3-second wait.
         hideIconProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                layout.addView(hideIconProgress, params);

                hideIconProgress.setVisibility(View.GONE);
        advanceOnOffImage = view.findViewById(R.id.advaceonoff);
        fingerImage = view.findViewById(R.id.fingerimage);
        statusImage = view.findViewById(R.id.statusco);
        crossLayout = view.findViewById(R.id.crosslay);

        lockDelayText = view.findViewById(R.id.howmanyseconds);
        briefExistText = view.findViewById(R.id.briefexist);
        advanceText = view.findViewById(R.id.Advancetext);
        fingerText = view.findViewById(R.id.fingertext);
        briefExitLayout = view.findViewById(R.id.briefexitlayout);
        fingerLayout = view.findViewById(R.id.fingerlayout);
        unlockTextView = view.findViewById(R.id.unlocktextview);
        unlockModeText = view.findViewById(R.id.unlockmode);
        securityText = view.findViewById(R.id.security);
        intruderSelfieText = view.findViewById(R.id.Intruderselfie);
        relockText = view.findViewById(R.id.relockscreen);
        hideText = view.findViewById(R.id.hidetextview);
        pcText = view.findViewById(R.id.pctext);
        iconText = view.findViewById(R.id.icontext);
        fingerView = view.findViewById(R.id.finngerveiw);
        // Device-admin receiver component, kept in a public field so code holding a reference to
        // this fragment can reach it.
        adminComponent = new ComponentName(activity, MyAdmin.class);
        // The font is loaded from assets on every view creation and applied to the ten row labels
        // below.
        Typeface textFont = Typeface.createFromAsset(activity.getAssets(), "robotomedium.ttf");
        unlockTextView.setTypeface(textFont);
        securityText.setTypeface(textFont);
        intruderSelfieText.setTypeface(textFont);
        relockText.setTypeface(textFont);

        hideText.setTypeface(textFont);
        pcText.setTypeface(textFont);
        iconText.setTypeface(textFont);
        briefExistText.setTypeface(textFont);
        advanceText.setTypeface(textFont);
        fingerText.setTypeface(textFont);


        // These icons belong to the host activity's layout rather than this fragment's view, so
        // they are looked up on the activity.
        orientationImage = activity.findViewById(R.id.orientation);
        searchImage = activity.findViewById(R.id.search);
        orientationImage.setVisibility(View.GONE);
        searchImage.setVisibility(View.GONE);
        pcImage = view.findViewById(R.id.pcimage);
        changeIconLayout = view.findViewById(R.id.changeicon);
        unlockSetLayout = view.findViewById(R.id.unlocksetlay);
        securityLayout = view.findViewById(R.id.securitylayout);

        /*** Ad with ProgressBar Start*****/

        adMedLayout = view.findViewById(R.id.admob_med);
        loadingBar = view.findViewById(R.id.simpleProgressBar);
        mainAdvanceAd = view.findViewById(R.id.mainfirstadvancead);
        loadingText = view.findViewById(R.id.tv_loading);
        mainScroll = view.findViewById(R.id.fb_main);
        adPlaceholder = view.findViewById(R.id.fl_adplaceholder);

        /*** Ad with ProgressBar End*****/

        adMedLayout2 = view.findViewById(R.id.admob_med2);
        loadingBar2 = view.findViewById(R.id.simpleProgressBar2);
        mainAdvanceAd2 = view.findViewById(R.id.mainfirstadvancead2);
        loadingText2 = view.findViewById(R.id.tv_loading2);
        mainScroll2 = view.findViewById(R.id.fb_main2);
        adPlaceholder2 = view.findViewById(R.id.fl_adplaceholder2);


        // Fingerprint option is greyed out when the device cannot use it
        if (!biometricHelper.hasFingerprintHardware()) {
            fingerLayout.setAlpha(0.4f);
            fingerLayout.setEnabled(false);
        }

        // First paint of the toggles; onResume repeats it after reloading the settings.
        refreshToggles();
        intruderImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IntruderDetails.class);
                startActivity(intent);
            }
        });

        fingerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isFingerLock) {
                    // Turning fingerprint off also clears isHideKeyboard, so it is never left
                    // on without fingerprint itself.
                    settings.isHideKeyboard = settings.isFingerLock = false;
                    unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    settingsStore.saveSettings(settings);
                    fingerImage.setImageResource(R.drawable.toggle_off);
                    AdDisplayer.showAd(getActivity(), null);
                } else {
                    // Below API 23 tapping the toggle does nothing. On newer devices it can still
                    // stop early: with no keyguard service, without fingerprint hardware, or when the permission
                    // is not granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Both system services are fetched again on every tap that tries to enable
                        // fingerprint lock.
                        keyguardManager =
                                (KeyguardManager) activity.getSystemService(
                                        Context.KEYGUARD_SERVICE);
                        fingerprintManager =
                                FingerprintManagerCompat.from(activity);
                        if (keyguardManager != null) {
                            // This return leaves the toggle off and shows no message.
                            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(
                                    activity, Manifest.permission.USE_FINGERPRINT) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                // When the permission is missing, only a toast appears and nothing
                                // is saved.
                                Toast.makeText(getActivity(), "not registeren!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Without enrolled fingerprints, a notice dialog is shown and nothing is
                                // saved. The toggle only turns on in the else branch.
                                if (!fingerprintManager.hasEnrolledFingerprints()) {
                                    final Dialog myDialog = new Dialog(activity);
                                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    Objects.requireNonNull(myDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    myDialog.setContentView(R.layout.custom2);
                                    TextView text = myDialog.findViewById(R.id.text);
                                    TextView textMessage = myDialog.findViewById(R.id.message);
                                    TextView code = myDialog.findViewById(R.id.code);

                                    code.setVisibility(View.GONE);
                                    text.setText("Notice!");
                                    textMessage.setText("To use fingerprint lock, please open phone setting and add fingerprint first");
                                    Button dialogButton = myDialog.findViewById(R.id.dialogButtonOK);
                                    // The listener gets the dialog so its button can close it.
                                    dialogButton.setOnClickListener(new DialogCloseListener(LockSettingsFragment.this, myDialog));

                                    myDialog.show();
                                }
                                else
                                {
                                    // Enabling saves at once, unlike relock and the pc toggle,
                                    // which wait for onPause to be stored.
                                    AdDisplayer.showAd(getActivity(), null);
                                    fingerImage.setImageResource(R.drawable.toggle_on);
                                    settings.isFingerLock = true;
                                    settingsStore.saveSettings(settings);
                                    if (!settings.checkOneTime) {
                                        unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pointout, 0);
                                    } else {
                                        unlockTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        });
        briefExitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; IntervalRadioListener receives the fragment
                // and the dialog, so it handles the chosen interval.
                final Dialog d = new Dialog(activity);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(d.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                d.setCancelable(true);
                d.setContentView(R.layout.briefdialog);
                final RadioGroup rg = d.findViewById(R.id.radioGroup1);
                rg.setShowDividers(RadioGroup.SHOW_DIVIDER_MIDDLE);
                // The getDrawable overload that takes a Theme needs API 21 or higher.
                rg.setDividerDrawable(getResources().getDrawable(android.R.color.darker_gray, activity.getTheme()));
                rg.setOnCheckedChangeListener(new IntervalRadioListener(LockSettingsFragment.this, d));
                d.show();

            }
        });
        powerSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only does something on Samsung devices, where it opens that package's app.
                // The power-save toggle image is never changed here and only follows
                // settings.powerSaving in refreshToggles.
                if (Build.MANUFACTURER.equals("samsung")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setPackage("com.samsung.android.lool");
                    startActivity(intent);
                }
            }
        });
        hideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To show the icon again, CreatPass is enabled and creatPassShareComponent
                // disabled; flag 1 is PackageManager.DONT_KILL_APP, so changing the components
                // does not kill the running app.
                if (settings.hideIcon) {
                    hideIconProgress.setVisibility(View.VISIBLE);
                    PackageManager p = activity.getPackageManager();
                    ComponentName componentHide = new ComponentName(activity.getPackageName(), "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass");
                    p.setComponentEnabledSetting(componentHide, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
                    p.setComponentEnabledSetting(creatPassShareComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            1);
                    // The Paper "hideicon" key is cleared at once, but settings.hideIcon, its save
                    // and the toggle image wait for the delayed runnable.
                    io.paperdb.Paper.book().write("hideicon", false);
                    // A Handler made without a looper binds to the calling thread's looper, here
                    // the main thread, so the runnable may touch views.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            hideIconProgress.setVisibility(View.GONE);
                            settings.hideIcon = false;
                            settingsStore.saveSettings(settings);
                            hideImage.setImageResource(R.drawable.toggle_off);

                            changeIconLayout.setEnabled(true);
                            changeIconLayout.setAlpha(1f);
                        }
                    }, 3000);

                } else {
                    // Hiding is not done here; an intent for HideIconDetail is passed to
                    // AdDisplayer.showAd.
                    Intent intent = new Intent(getActivity(), HideIconDetail.class);
                    AdDisplayer.showAd(getActivity(), intent);
                }
            }
        });
        relockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new value goes to Paper at once but reaches settingsStore only through the
                // save in onPause.
                if (settings.relock) {
                    relockImage.setImageResource(R.drawable.toggle_off);
                    settings.relock = false;
                    Paper.book().write("relock", false);
                } else {
                    relockImage.setImageResource(R.drawable.toggle_on);
                    settings.relock = true;
                    Paper.book().write("relock", true);
                }
            }
        });
        advanceOnOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the protected case the button labels are the reverse of their ids:
                // dialogButtonOK reads Cancel and only closes, while dialogButtonCancel reads Ok
                // and goes to AdminRemoveListener.
                if (settings.isProtected) {
                    final Dialog myDialog = new Dialog(getActivity());
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.setContentView(R.layout.customdialog);
                    TextView text = myDialog.findViewById(R.id.text);
                    TextView textMessage = myDialog.findViewById(R.id.message);
                    text.setText("Advance Protection!");
                    textMessage.setText("Deactivating this feature will reduce your app security to a great extend.");
                    Button dialogButton = myDialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setText("Cancel");
                    Button okButton = myDialog.findViewById(R.id.dialogButtonCancel);
                    okButton.setText("Ok");
                    dialogButton.setOnClickListener(new CloseDialogListener(LockSettingsFragment.this, myDialog));
                    okButton.setOnClickListener(new AdminRemoveListener(LockSettingsFragment.this, myDialog));

                    myDialog.show();
                } else {
                    // When not protected, dialogButtonOK reads Activate and goes to
                    // AdminEnableListener, and the other button dismisses the dialog.
                    final Dialog myDialog = new Dialog(activity);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Objects.requireNonNull(myDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.setContentView(R.layout.customdialog);
                    TextView text = myDialog.findViewById(R.id.text);
                    TextView textMessage = myDialog.findViewById(R.id.message);
                    text.setText("Advanced Protection!");
                    textMessage.setText("In order to activate Advanced Protection, please activate AppLock as device administration.");
                    Button dialogButton = myDialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setText("Activate");
                    Button okButton = myDialog.findViewById(R.id.dialogButtonCancel);
                    okButton.setText("Cancel");
                    dialogButton.setOnClickListener(new AdminEnableListener(LockSettingsFragment.this, myDialog));
                    okButton.setOnClickListener(new DismissDialogListener(LockSettingsFragment.this, myDialog));

                    myDialog.show();

                }

            }
        });

        pcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turning this off clears settings.pc without saving, and onPause then stores it.
                // Turning it on only opens FakeCrashtutorial without setting the flag here, so the
                // toggle follows settings.pc at the next refreshToggles.
                if (settings.pc) {
                    AdDisplayer.showAd(getActivity(), null);
                    pcImage.setImageResource(R.drawable.toggle_off);
                    settings.pc = false;
                } else {
                    Intent intent = new Intent(getActivity(), FakeCrashtutorial.class);
                    startActivity(intent);
                }
            }
        });

        changeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEnabled follows settings.hideIcon, as set by refreshToggles and by the
                // hide-icon runnable.
                if (changeIconLayout.isEnabled()) {
                    Intent intent = new Intent(getActivity(), SetIconActivity.class);
                    startActivity(intent);
                } else
                    Toast.makeText(getActivity(), "Please disable Invisible Mode first", Toast.LENGTH_SHORT).show();
            }
        });
        unlockSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UnlockMethodActivity.class);
                startActivity(intent);
            }
        });
        securityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SecurityQuestion.class);
                startActivity(intent);
            }
        });

    }

    // Full biometric support from API 23, a fallback helper below that
    Goldfinger createBiometricHelper() {
        // Built from the host activity; onViewCreated asks it for hasFingerprintHardware to grey
        // out the fingerprint row.
        return new Goldfinger.Builder(activity).build();
    }

    /**
     * Shows crossLayout with the fadeini animation and hides it again when that animation ends;
     * callers set statusImage first to choose the tick or the cross.
     */
    public final void flashCrossLayout() {
        final Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fadeini);
        crossLayout.startAnimation(animFadeIn);
        crossLayout.setVisibility(View.VISIBLE);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fresh fade-out animation is loaded each time the fade-in ends.
                Animation animFadeout = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.fadeout);
                crossLayout.setVisibility(View.GONE);
                crossLayout.startAnimation(animFadeout);

                animFadeout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The host is stored before the view exists, because onViewCreated uses it right away.
        activity = (NavigationDrawerMain) getActivity();

        // Inflated with attachToRoot false because the framework attaches the returned view to the
        // container itself.
        View home = inflater.inflate(R.layout.pin_frag_layout, container, false);
        return home;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onPause() {
        // Saving before super.onPause stores the toggles that handlers changed only in memory,
        // such as relock and pc.
        settingsStore.saveSettings(settings);
        super.onPause();

    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        final FragmentActivity activRef = getActivity();

        if (visible && activRef != null && !menuShown && NativeAdViews.isAdsEnabled(getActivity())) {
            isAdded();
        }

    }


}
