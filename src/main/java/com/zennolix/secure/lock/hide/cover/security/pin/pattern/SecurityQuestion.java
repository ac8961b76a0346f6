/*
 * Lets the user pick a security question from a fixed resource list and store an answer for it, or
 * clear a stored pair. The pair is always written to two places at once: the private "prefs"
 * SharedPreferences file and the AppSettings object saved through SettingsStore. onCreate reads
 * the stored "question" preference to choose the screen's mode. The save button's text, "Save" or
 * "Reset", then carries that mode to the click handler and to onBackPressed. After a save or a
 * reset the activity restarts itself, so onCreate reads the new state again. Native ads are
 * requested on every resume, and their loader is torn down in onDestroy.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.NativeAdViews;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.core.SecurityQuestionNativeAdListener;
import app.core.ads.AdDisplayer;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import java.util.List;

public class SecurityQuestion extends AppCompatActivity {

    public Spinner questionSpinner;
    public Button saveButton;
    public EditText answerInput;
    public ImageView backIcon;
    public SharedPreferences prefs;
    public FrameLayout adPlaceholder;
    public RelativeLayout adLayout;
    public MaxInterstitialAd interstitialAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public SettingsStore store;
    public AppSettings settings;

    @Override
    public void onBackPressed() {

        // The interstitial is shown only if it has finished loading since onCreate. The back
        // handling below runs either way, so the ad and the confirmation dialog can both appear on
        // one press.
        if (interstitialAd.isReady()) {

            interstitialAd.showAd();
        }


        // Button text "Save" means no question is stored yet, so leaving has to be confirmed
        // first. With a stored question the text is "Reset", and back behaves normally.
        if (saveButton.getText().toString().equalsIgnoreCase("save")) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.customdialog);

            TextView text = dialog.findViewById(R.id.text);
            TextView textmessage = dialog.findViewById(R.id.message);
            text.setText("Important!");
            textmessage.setText("Without security question you cannot reset your forgotten password. Are you sure you want to skip?");
            Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            Button dialogButton2 = dialog.findViewById(R.id.dialogButtonCancel);

            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming closes the screen without storing anything. Cancel only dismisses
                    // the dialog and keeps the user here.
                    finish();
                }
            });
            dialogButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            super.onBackPressed();

        }

    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if (KeyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            // Keep the closed screen out of the recent apps list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                    if (tasks != null && tasks.size() > 0)
                        tasks.get(0).setExcludeFromRecents(true);
                }
            }
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_security_question);
        // The interstitial is created and loaded during onCreate, so it can be ready by the time
        // back is pressed.
        interstitialAd = new MaxInterstitialAd("a8017c66dbfda1ea", this);
        interstitialAd.loadAd();

        saveButton = findViewById(R.id.savebtn);
        answerInput = findViewById(R.id.answer);
        store = new SettingsStore(this);
        InterstitialAdManager.getInstance(this);

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        settings = store.loadSettings();
        questionSpinner = findViewById(R.id.dropdown);
        backIcon = findViewById(R.id.backicon);
        saveButton = findViewById(R.id.savebtn);
        adLayout = findViewById(R.id.mainfirstadvancead2);

        String[] list = getResources().getStringArray(R.array.questionlist);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, list);
        questionSpinner.setAdapter(adapter);

        // An empty stored question puts the screen in save mode with a blank answer. Otherwise the
        // stored answer is filled in and the spinner is moved to the stored question.
        if (prefs.getString("question", "").isEmpty()) {
            saveButton.setText("Save");
            answerInput.setText("");
        } else {
            saveButton.setText("Reset");
            answerInput.setText(prefs.getString("answer", ""));
            valueCompare(questionSpinner, prefs.getString("question", ""));
        }
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String answer = answerInput.getText().toString();

                // An empty answer makes the click do nothing in both modes, so clearing a stored
                // pair also needs some text in the field.
                if (answer != null && !answer.isEmpty()) {
                    if (saveButton.getText().toString().equalsIgnoreCase("save")) {

                        // The question saved is the display text of the spinner's selected item,
                        // which is also what valueCompare later matches against.
                        String question = questionSpinner.getSelectedItem().toString();


                        // The same question, answer and flag go to the preferences, which
                        // TakeAnswer reads, and to the AppSettings store, so the two stay in step.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("question", question);
                        editor.putBoolean("isquestion", true);
                        editor.putString("answer", answer);
                        editor.apply(); // commit changes

                        settings.isQuestion = true;
                        settings.question = question;
                        settings.answer = answer;
                        store.saveSettings(settings);

                        // Relaunching with the same intent and finishing rebuilds the screen. The
                        // new instance finds a stored question and comes up in Reset mode.
                        startActivity(getIntent());
                        finish();
                        AdDisplayer.showAd(SecurityQuestion.this, null);

                    } else {

                        // Reset mode blanks the question and answer in both stores, so the next
                        // onCreate sees an empty question and shows Save mode.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("question", "");
                        editor.putString("answer", "");
                        editor.putBoolean("isquestion", false);

                        settings.isQuestion = false;
                        settings.question = "";
                        settings.answer = "";
                        store.saveSettings(settings);

                        editor.apply();

                        startActivity(getIntent());
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (NativeAdViews.isAdsEnabled(this)) {
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder2);

            // The loader is built once and then reused. Later resumes only call loadAd again, so
            // each return to the screen requests a new native ad.
            if (nativeAdLoader == null) {
                nativeAdLoader = new MaxNativeAdLoader("03b064d80354e590", this);
                nativeAdLoader.setNativeAdListener(new SecurityQuestionNativeAdListener(this, adContainer));
            }
            nativeAdLoader.loadAd();
        } else {
            // With ads turned off, the whole ad area is hidden instead.
            adLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // The held ad, if there is one, is destroyed before the loader itself.
        if (nativeAdLoader != null) {
            if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
            nativeAdLoader.destroy();
        }
        super.onDestroy();
    }


    /**
     * Selects the last adapter item whose text contains the value, because each match overrides
     * the previous setSelection. For example, the value "name" matches items 0 and 2 and leaves
     * item 2 selected. If nothing matches, the spinner keeps its current selection.
     */
    private void valueCompare(Spinner spin, String value) {
        for (int i = 0; i < spin.getAdapter().getCount(); i++) {
            if (spin.getAdapter().getItem(i).toString().contains(value)) {
                spin.setSelection(i);
            }
        }
    }
}
