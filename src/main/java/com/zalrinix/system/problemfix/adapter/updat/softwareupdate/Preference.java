/*
 * Wraps the app's default SharedPreferences with typed getters and setters for a few settings: the
 * selected radio index, a checked flag, the last notification time, a service interval, a deleted
 * app name and a position. One editor is created in the constructor and reused. Every setter
 * writes one key and commits immediately, so the value is stored before the setter returns.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrinix.system.problemfix.util.NotificationValue;

public class Preference {
SharedPreferences preferences;
SharedPreferences.Editor editor;
Context context;

private static final String KEY_SELECTED = "key_selected";
private static final String KEY_CHECKED = "key_checked";
private static final String KEY_APP_NAME = "_app_name";
private static final String NOTIFICATION_KEY = "notification";
private static final String TIME_KEY = "time_key";
private static final String KEY_POSITION = "position";


public Preference(Context context){
    this.context = context;
            preferences  = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
}

    public void setRadioSelected(int index){
        editor.putInt(KEY_SELECTED,index);// stores the selected radio index in the default shared preferences.
        editor.commit();
    }

    public int getRadioSelected(){
    return preferences.getInt(KEY_SELECTED,0); // get intValues from shared preferences use preferences key.
        }

    public void setKeyChecked(boolean checked){
        editor.putBoolean(KEY_CHECKED,checked);
        editor.commit();

        }

    public boolean isKeyChecked(){
    // Returns true when nothing has been stored yet.
    return preferences.getBoolean(KEY_CHECKED,true);
        }

    public long getLastNotificationTime(){
    // Returns zero when no notification time has been stored yet.
    return preferences.getLong(NOTIFICATION_KEY,0);
        }

    public void setLastNotificationTime(long time){
    editor.putLong(NOTIFICATION_KEY,time);
    editor.commit();
        }

    public long getServiceTime(){
    // The default interval is one day, 86,400,000 ms, which applies until setServiceTime stores
    // another value.
    return  preferences.getLong(TIME_KEY,NotificationValue.NOTIFICATION_ONE_DAY);
        }

        public void setServiceTime(long time){
    editor.putLong(TIME_KEY,time);
    editor.commit();
        }

        public String getDeletedApp(){
    // Reads the same key that setDeleteAppName writes; returns the empty string when nothing is
    // stored.
    return preferences.getString(KEY_APP_NAME,"");
        }

        public void setDeleteAppName(String appName){
    editor.putString(KEY_APP_NAME,appName);
    editor.commit();

        }
        public void setPosition(int position){
    editor.putInt(KEY_POSITION,position);
    editor.commit();
        }
        public int getPosition(){
    // Returns zero when no position has been stored.
    return preferences.getInt(KEY_POSITION,0);
        }


        }
