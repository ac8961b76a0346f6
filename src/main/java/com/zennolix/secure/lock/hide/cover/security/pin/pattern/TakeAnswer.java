/*
 * Asks the stored security question and, when the typed answer matches, sends the user on to set a
 * new password. The question and answer come from the "prefs" entries that SecurityQuestion
 * writes. On a match, the "pass" preference is set to "0" and one of two password-creation screens
 * is started with the extra "from" set to "recreate". Fingerprint lock and the hide-keyboard
 * setting are then switched off in AppSettings before this screen closes.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import io.paperdb.Paper;

import java.util.List;

public class TakeAnswer extends AppCompatActivity {
    public TextView questionText;
    public Button saveButton;
    public EditText answerInput;
    public SharedPreferences prefs;
    public ImageView backIcon;
    public SettingsStore store;
    public AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        setContentView(R.layout.activity_take_answer);

        questionText = findViewById(R.id.questionstatement);
        saveButton = findViewById(R.id.savebtn);
        backIcon = findViewById(R.id.backicon);
        // Paper is initialized here, before the click handler reads the "hideicon" and
        // "iconchange" keys from it.
        Paper.init(this);
        store = new SettingsStore(this);
        settings = store.loadSettings();


        answerInput = findViewById(R.id.answer);

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // The question text is empty when no question is stored.
        questionText.setText(prefs.getString("question", ""));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored without a message. The match ignores case, so "Rex"
                // matches a stored "rex". With no stored answer, the default "" can never equal
                // non-empty input, so recovery cannot succeed.
                if (!answerInput.getText().toString().isEmpty()) {
                    if (answerInput.getText().toString().equalsIgnoreCase(prefs.getString("answer", ""))) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("pass", "0");
                        editor.apply(); // commit changes
                        Intent intent;
                        // Either Paper flag being true routes to Creat2pass. When both are missing
                        // or false, the flow falls back to CreatPass.
                        if (Paper.book().read("hideicon", false) || Paper.book().read("iconchange", false)) {
                            intent = new Intent(TakeAnswer.this, Creat2pass.class);
                        } else {
                            intent = new Intent(TakeAnswer.this, CreatPass.class);
                        }
                        intent.putExtra("from", "recreate");
                        startActivity(intent);
                        // The settings are saved after the next screen is started but before this
                        // one finishes.
                        settings.isFingerLock = false;
                        settings.isHideKeyboard = false;
                        store.saveSettings(settings);
                        finish();
                    } else {
                        Toast.makeText(TakeAnswer.this, "Please enter correct answer.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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
}
