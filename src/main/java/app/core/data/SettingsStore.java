/*
 * Saves an AppSettings object to one private SharedPreferences file and reads it back, with each
 * field under its own key. saveSettings clears the file, writes every field and then commits, so
 * the stored keys match the object exactly. loadSettings fills a new AppSettings and uses a
 * default for each key that has not been written yet. Both methods open the same file name, so a
 * key written by one must be read under the same name and type by the other.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    public Context context;
    /**
     * Holds a value only while loadSettings runs, which sets it back to null before returning.
     */
    public SharedPreferences prefs;
    /**
     * Set by saveSettings and set back to null once the commit is done.
     */
    public SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        this.context = context;
    }

    public void saveSettings(AppSettings settings) {
        editor = context.getSharedPreferences("Appsetting_pref",Context.MODE_PRIVATE).edit();

        // Clearing first removes any key this method does not write, so no stale entry survives a
        // save.
        editor.clear();

        editor.putBoolean("intruder", settings.intruder);
        editor.putBoolean("relock", settings.relock);
        editor.putBoolean("powersaving", settings.powerSaving);
        // briefexit is the only long value, so loadSettings must read it with getLong; reading a
        // stored value as another type throws ClassCastException.
        editor.putLong("briefexit", settings.briefExit);
        editor.putBoolean("hideicon", settings.hideIcon);
        editor.putBoolean("pattrnvisi", settings.patternVisible);
        editor.putBoolean("vibrate", settings.vibrate);
        editor.putBoolean("ispass", settings.isPass);
        editor.putBoolean("pc", settings.pc);
        editor.putBoolean("isnewintruder", settings.isNewIntruder);
        editor.putBoolean("isprotected", settings.isProtected);
        editor.putBoolean("isfingerlock", settings.isFingerLock);
        editor.putBoolean("ishidekeyboard", settings.isHideKeyboard);
        editor.putBoolean("isquestion", settings.isQuestion);
        editor.putBoolean("iconchange", settings.iconChange);
        editor.putBoolean("checkonetime", settings.checkOneTime);
        editor.putString("iconno", settings.iconNo);
        editor.putString("enablepack", settings.enablePack);
        editor.putString("question", settings.question);
        editor.putString("answer", settings.answer);

        // commit writes synchronously on the calling thread and returns a success flag, which is
        // not checked here.
        editor.commit();
        editor=null;
    }

    public AppSettings loadSettings() {
        AppSettings settings = new AppSettings();

        prefs=context.getSharedPreferences("Appsetting_pref", Context.MODE_PRIVATE);
        settings.intruder=prefs.getBoolean("intruder", false);
        settings.relock=prefs.getBoolean("relock",false);
        settings.powerSaving=prefs.getBoolean("powersaving",false);
        settings.briefExit=prefs.getLong("briefexit",0);
        settings.hideIcon=prefs.getBoolean("hideicon",false);
        // patternVisible is the only boolean that defaults to true, so it reads true until a save
        // stores false.
        settings.patternVisible=prefs.getBoolean("pattrnvisi",true);
        settings.vibrate=prefs.getBoolean("vibrate",false);
        settings.isPass=prefs.getBoolean("ispass", false);
        settings.pc=prefs.getBoolean("pc",false);
        settings.isNewIntruder=prefs.getBoolean("isnewintruder",false);
        // iconNo defaults to the string "0" rather than an empty string.
        settings.iconNo=prefs.getString("iconno","0");
        settings.isProtected=prefs.getBoolean("isprotected",false);
        settings.isFingerLock=prefs.getBoolean("isfingerlock", false);
        settings.isHideKeyboard=prefs.getBoolean("ishidekeyboard",false);
        settings.isQuestion=prefs.getBoolean("isquestion",false);
        settings.iconChange=prefs.getBoolean("iconchange",false);
        settings.checkOneTime=prefs.getBoolean("checkonetime",false);
        settings.question=prefs.getString("question","");
        settings.answer=prefs.getString("answer","");
        // enablePack falls back to a fixed string until a save has stored one.
        settings.enablePack=prefs.getString("enablepack","com.zennolix.secure.lock.hide.cover.pin.patternn.CreatPass");


        prefs = null;
        return settings;
    }
}
