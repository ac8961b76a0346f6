/*
 * Lets the user pick a security question from the questionlist array and store an answer, or clear
 * an existing one. The button label decides the mode. With no stored question it reads Save, and a
 * click writes the question, answer and flag to both the "prefs" SharedPreferences file and
 * AppSettings, then opens NavigationDrawerMain. With a stored question it reads Reset, and a click
 * clears both stores and relaunches this screen. Skipping goes through a confirmation dialog,
 * reached from the not-now layout or from Back when no MAX interstitial is ready, and Home closes
 * the screen and hides the task from recents.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import java.util.List;

public class FirstTimeSecurityQuestion extends AppCompatActivity {

    public EditText answerField;
    public Button saveButton;

    /**
     * The "prefs" file decides between Save and Reset mode at startup; AppSettings receives the
     * same values but is not read for that choice.
     */
    public SharedPreferences prefs;

    public AppSettings settings;
    public MaxInterstitialAd interstitialAd;

    public SettingsStore adHelper;
    public LinearLayout notNowLayout;
    public Spinner questionSpinner;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        }
        catch (NullPointerException e){

        }

        // Loaded at creation so that onBackPressed can show it if it is ready by then.
        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID", this );
        interstitialAd.loadAd();
        
        setContentView(R.layout.activity_first_time_security_question);
        saveButton =(Button)findViewById(R.id.savebtn);
        answerField = findViewById(R.id.answer);
        
        adHelper = new SettingsStore(FirstTimeSecurityQuestion.this);
        prefs = getSharedPreferences("prefs", 0);
        notNowLayout = findViewById(R.id.notnowlay);

        settings = adHelper.loadSettings();
        questionSpinner = findViewById(R.id.dropdown);
        saveButton = findViewById(R.id.savebtn);
        String questionList[] = getResources().getStringArray(R.array.questionlist);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, questionList);


        questionSpinner.setAdapter(adapter);
        // change button text if already set
        if (prefs.getString("question", "").isEmpty()) {
            saveButton.setText("Save");
            answerField.setText("");
        }
        else {
            saveButton.setText("Reset");
            answerField.setText(prefs.getString(
                    "answer", ""));
            String question = prefs.getString(
                    "question", "");

            // Selection uses substring matching, and each later match overrides an earlier one, so
            // the last list entry containing the stored text wins; if none matches, the spinner
            // keeps its default selection.
            for (int i = 0; i < questionSpinner.getAdapter().getCount(); i++) {
                if (questionSpinner.getAdapter().getItem(i).toString().
                        contains(question)) {
                    questionSpinner.setSelection(i);
                }
            }

        }

        notNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String answer = answerField.getText().toString();
                // An empty answer makes the click do nothing in either mode, and the screen stays
                // open.
                if (answer != null && !answer.isEmpty()) {

                    // The mode comes from the label set in onCreate, compared case-insensitively
                    // with "save"; any other label runs the reset branch.
                    if (saveButton.getText().toString().
                            equalsIgnoreCase("save")) {
                        String question = questionSpinner
                                .getSelectedItem().toString();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("question", question);
                        editor.putBoolean("isquestion", true);
                        editor.putString("answer", answer);
                        // Both stores get the same question and answer, but the SharedPreferences
                        // edits are only committed at editor.apply() below, after the settings
                        // save and the toast.
                        Activity act = FirstTimeSecurityQuestion.this;
                        startActivity(new Intent(act, NavigationDrawerMain.class));

                        settings.isQuestion = true;
                        settings.question = question;
                        settings.answer = answer;
                        adHelper.saveSettings(settings);

                        Toast.makeText(FirstTimeSecurityQuestion.this, "Saved Successfully",
                                Toast.LENGTH_SHORT).show();
                        editor.apply();

                    }
                    else {
                        SharedPreferences.Editor editor = prefs
                                .edit();
                        editor.putString("question", "");
                        editor.putString("answer", "");
                        editor.putBoolean("isquestion", false);


                        // The reset mirrors the SharedPreferences clear in AppSettings, so both
                        // stores agree that no question is set.
                        settings.isQuestion = false;
                        settings.question = "";
                        settings.answer = "";
                        adHelper.saveSettings(settings);

                        editor.apply();
                        // Relaunching with its own intent, followed by finish below, recreates
                        // this screen. Since the stored question is now empty, it opens again in
                        // Save mode with a blank answer.
                        Activity act = FirstTimeSecurityQuestion.this;
                        startActivity(act.getIntent());
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // If the interstitial is ready, it is shown and nothing else happens, so this screen stays
        // open behind it; otherwise Back opens the skip confirmation instead of closing.
        if (interstitialAd.isReady()) {

            interstitialAd.showAd();
        }
        else {
            showSkipDialog();
        }
    }


    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 3 is KeyEvent.KEYCODE_HOME; every other key goes to the default handling.
        if (i != 3) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        // getAppTasks needs API 21, so below that the screen only finishes. Only the first
        // returned task is excluded from recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks != null && appTasks.size() > 0) {
                    appTasks.get(0).setExcludeFromRecents(true);
                }
            }
        }
        return true;
    }

    /**
     * Called from both the not-now layout and Back. Confirming skips the question without writing
     * to either store, while cancel only dismisses the dialog and leaves this screen as it was.
     */
    public void showSkipDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.customdialog);
        TextView dtext = dialog.findViewById(R.id.text);
        TextView dmsg = dialog.findViewById(R.id.message);
        dtext.setText("Important!");
        dmsg.setText(
                "Without security question you cannot reset your forgotten password. Are you sure you want to skip?");
        Button okButton = dialog.findViewById(R.id.dialogButtonOK);
        Button cancelButton = dialog.findViewById(R.id.dialogButtonCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens NavigationDrawerMain and finishes this screen, so it is removed
                // from the back stack.
                dialog.dismiss();      
                Activity act = FirstTimeSecurityQuestion.this;
                startActivity(new Intent(act, NavigationDrawerMain.class));
                FirstTimeSecurityQuestion.this.finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
