/*
 * Keeps three independent first-launch flags, one per preference file for gender, age and notes,
 * each read with a default of true until its setter writes a value. The constructor opens all
 * three files and their editors once, and every setter reuses its editor and commits
 * synchronously.
 */
package com.zalrinix.system.problemfix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManagerCheck {
    // Shared Preferences
    SharedPreferences prefGender, prefAge, prefNote;

    // Editor for Shared preferences
    SharedPreferences.Editor editorGender, editorAge, editorNote;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_GENDER = "gender";

    private static final String PREF_AGE = "age";

    private static final String PREF_NOTE = "note";

    /**
     * All three keys share one string; they stay apart because each is only written to and read
     * from its own file.
     */
    private static final String IS_FIRST_TIME_LAUNCH_NOTES = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_GENDER_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_AGE_LAUNCH = "IsFirstTimeLaunch";

    public PreferenceManagerCheck(Context context) {
        this._context = context;
        prefGender = _context.getSharedPreferences(PREF_GENDER, PRIVATE_MODE);
        prefAge = _context.getSharedPreferences(PREF_AGE, PRIVATE_MODE);
        prefNote = _context.getSharedPreferences(PREF_NOTE, PRIVATE_MODE);
        editorGender = prefGender.edit();
        editorAge = prefAge.edit();
        editorNote = prefNote.edit();
    }

    /**
     * commit writes to storage before returning; its boolean result is ignored here.
     */
    public void setFirstTimeNoteLaunch(boolean isFirstTime) {
        editorNote.putBoolean(IS_FIRST_TIME_LAUNCH_NOTES, isFirstTime);
        editorNote.commit();
    }

    public void setFirstTimeGenderLaunch(boolean isFirstTime) {
        editorGender.putBoolean(IS_FIRST_TIME_GENDER_LAUNCH, isFirstTime);
        editorGender.commit();
    }

    public void setFirstTimeAgeLaunch(boolean isFirstTime) {
        editorAge.putBoolean(IS_FIRST_TIME_AGE_LAUNCH, isFirstTime);
        editorAge.commit();
    }


    /**
     * Returns true when the gender file has never stored the flag.
     */
    public boolean isFirstTimeGenderLaunch() {
        return prefGender.getBoolean(IS_FIRST_TIME_GENDER_LAUNCH, true);
    }

    public boolean isFirstTimeAgeLaunch() {
        return prefAge.getBoolean(IS_FIRST_TIME_AGE_LAUNCH, true);
    }
    public boolean isFirstNoteLaunch() {
        return prefNote.getBoolean(IS_FIRST_TIME_LAUNCH_NOTES, true);
    }


}
