/*
 * Plain holder of settings values with their defaults; nothing here reads or writes storage.
 */
package app.core.data;

/** The values SettingsStore keeps in "Appsetting_pref"; defaults as loadSettings reads them. */
public class AppSettings {
    /**
     * Only patternVisible starts true; every other flag defaults to false.
     */
    public boolean intruder, relock, powerSaving, hideIcon, patternVisible = true, vibrate, isPass, pc, isNewIntruder,
            isProtected, isFingerLock, isHideKeyboard, isQuestion, iconChange, checkOneTime;
    public long briefExit;
    /**
     * iconNo starts at "0", and question and answer start empty.
     */
    public String iconNo = "0", enablePack = "com.zennolix.secure.lock.hide.cover.pin.patternn.CreatPass", question = "", answer = "";
}
