/*
 * Wraps the default SharedPreferences so settings and timestamps can be read and written through
 * typed getters and setters. Each getter returns a fixed default while its key has never been
 * written, and each setter puts one value and commits at once. Period setters take an int and
 * store the long that NotificationValue.notificationTime returns for it. Last-time values and
 * period values sit under different keys even for the same feature, such as "battery" and
 * "_battery". A getter and its setter must use the same key text, or the value will not
 * round-trip.
 */
package com.zalrinix.system.problemfix.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrinix.system.problemfix.util.NotificationValue;

public class BatteryPreference {

    private static final String KEY_HIGH_CACHE = "high_cache";
    private static final String KEY_HIGH_MEM = "high_mem";
    private static final String KEY_HIGH_JUNK = "high_junk";
    private static final String KEY_BATT_DRAIN = "bat_drain";
    private static final String KEY_FULL_ALERT = "full_alert";
    private static final String KEY_LOW_ALERT = "low_alert";
    private static final String KEY_DND = "_dnd_";
    private static final String KEY_STORAGE = "_storage";
    private static final String KEY_RAM = "_ram";
    private static final String KEY_CACHE = "_cache";
    private static final String KEY_JUNK = "_junk";
    private static final String KEY_IMAGEDUPLICATE = "_image";
    private static final String KEY_BATTERY = "_battery";
    private static final String KEY_TEMP = "_temp";
    private static final String KEY_IMG_DUP_ALERT = "img_dup_alert";
    private static final String KEY_NEW_APP_ALERT = "new_app_alert";
    private static final String KEY_NAME = "me";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_SPLASH = "splash";
    private static final String KEY_STARTTIME = "_start_time_";
    private static final String KEY_ENDTIME = "_end_time_";
    private static final String KEY_LANG = "Language";
    private static final String KEY_SPINNER = "spinner";
    private static final String KEY_ENABLESERVICE = "misssmsValue";

    private static final String IMAGEDUPICATE_KEY = "image_duplicate";
    private static final String RAM_KEY = "ram";
    private static final String JUNK_KEY = "junk";
    private static final String TEMP_KEY = "temp";
    private static final String STORAGE_KEY = "storage";
    private static final String BATTERY_KEY = "battery";
    private static final String CACHE_KEY = "cache";
    /**
     * Both are built once in the constructor. Every setter shares this one editor and calls
     * commit, which writes synchronously. The value is therefore stored when the setter returns,
     * and the boolean result of commit is ignored.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public BatteryPreference(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * The literal "_exitTime_" is repeated in setLastTimeStamp. The two must stay identical, or
     * reads return the default 0.
     */
    public long getLastExitTime() {
        return preferences.getLong("_exitTime_", 0);
    }

    public void setLastTimeStamp(long lastTime) {
        editor.putLong("_exitTime_", lastTime);
        editor.commit();
    }

    /**
     * The value is stored under the key text "misssmsValue". The getter defaults to true, so the
     * service counts as enabled until false is written.
     */
    public void setenableService(boolean enableService) {
        editor.putBoolean(KEY_ENABLESERVICE, enableService);
        editor.commit();
    }

    public boolean getenableService() {
        return preferences.getBoolean(KEY_ENABLESERVICE, true);
    }

    /**
     * This key is separate from "_exitTime_" and "_exit_cpu_Time_", so each timestamp is tracked
     * on its own. Each one reads 0 until it is set.
     */
    public long getLastRamExitTime() {
        return preferences.getLong("_exit_ram_Time_", 0);
    }

    public void setLastRamTimeStamp(long lastTime) {
        editor.putLong("_exit_ram_Time_", lastTime);
        editor.commit();
    }

    public long getLastCPUExitTime() {
        return preferences.getLong("_exit_cpu_Time_", 0);
    }

    public void setLastCPUTimeStamp(long lastTime) {
        editor.putLong("_exit_cpu_Time_", lastTime);
        editor.commit();
    }

    public void setCreateShort(boolean value) {
        editor.putBoolean("IS_ICON_CREATED", value);
        editor.commit();
    }

    /**
     * This defaults to true while no value has been stored.
     */
    public boolean getCreateShort() {
        return preferences.getBoolean("IS_ICON_CREATED", true);

    }

    public void saveLocal(String lang) {
        editor.putString(KEY_LANG, lang);
        editor.commit();
    }

    /**
     * Returns "English" until saveLocal writes a value. The stored string is not checked here.
     */
    public String loadLocale() {
        return preferences.getString(KEY_LANG, "English");
    }

    public void setPosition(int value) {
        editor.putInt(KEY_SPINNER, value);
        editor.commit();
    }

    /**
     * Returns 0 until setPosition stores an index.
     */
    public int getPosition() {
        return preferences.getInt(KEY_SPINNER, 0);
    }

    /**
     * BATTERY_KEY is "battery", while getBatteryPeriod uses "_battery". A timestamp and a period
     * for the same feature therefore never overwrite each other. The same split holds for ram,
     * storage, cache, junk, temp and image entries.
     */
    public long getLastBatteryTime() {
        return preferences.getLong(BATTERY_KEY, 0);
    }

    public void setLastBatteryTime(long nextBattery) {
        editor.putLong(BATTERY_KEY, nextBattery);
        editor.commit();
    }

    public long getLastRAMTime() {
        return preferences.getLong(RAM_KEY, 0);
    }

    public void setLastRAMTime(long nextRam) {
        editor.putLong(RAM_KEY, nextRam);
        editor.commit();
    }

    public long getLastStorageTime() {
        return preferences.getLong(STORAGE_KEY, 0);
    }

    public void setLastStorageTime(long nextStorage) {
        editor.putLong(STORAGE_KEY, nextStorage);
        editor.commit();
    }

    public long getLastCacheTime() {
        return preferences.getLong(CACHE_KEY, 0);
    }

    public void setLastCacheTime(long nextCache) {
        editor.putLong(CACHE_KEY, nextCache);
        editor.commit();
    }

    public long getLastJunkTime() {
        return preferences.getLong(JUNK_KEY, 0);
    }

    public void setLastJunkTime(long nextJunk) {
        editor.putLong(JUNK_KEY, nextJunk);
        editor.commit();
    }

    public long getLastTempTime() {
        return preferences.getLong(TEMP_KEY, 0);
    }

    public void setLastTempTime(long nextTemp) {
        editor.putLong(TEMP_KEY, nextTemp);
        editor.commit();
    }

    /**
     * This uses the key "image_duplicate", which differs from the "_image" period key and from
     * KEY_IMAGE ("image") used by the image flag.
     */
    public long getLastImageDupTime() {
        return preferences.getLong(IMAGEDUPICATE_KEY, 0);
    }

    public void setLastImageDupTime(long nextImageDup) {
        editor.putLong(IMAGEDUPICATE_KEY, nextImageDup);
        editor.commit();
    }

    /**
     * This defaults to false, unlike most flags in this class, which default to true.
     */
    public boolean getsplashScreen() {
        return preferences.getBoolean(KEY_SPLASH, false);
    }

    public void setsplashScreen(boolean value) {
        editor.putBoolean(KEY_SPLASH, value);
        editor.commit();
    }

    /**
     * This flag defaults to false. The name getter below falls back to "More".
     */
    public boolean getFacebookImage() {
        return preferences.getBoolean(KEY_IMAGE, false);
    }

    public void setFacebookImage(boolean value) {
        editor.putBoolean(KEY_IMAGE, value);
        editor.commit();
    }

    public String getFacebookName() {
        return preferences.getString(KEY_NAME, "More");
    }

    public void setFacebookName(String name) {
        editor.putString(KEY_NAME, name);
        editor.commit();
    }

    /**
     * The default here is returned only until setBatteryPeriod runs. Each period getter has its
     * own distinct default.
     */
    public long getBatteryPeriod() {
        return preferences.getLong(KEY_BATTERY, 72000000L);
    }

    /**
     * This stores the converted result of NotificationValue.notificationTime(value), not value
     * itself. getBatteryPeriod then returns that long unchanged. The other period setters follow
     * the same pattern.
     */
    public void setBatteryPeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_BATTERY, periodTime);
        editor.commit();
    }

    public long getRAMPeriod() {
        return preferences.getLong(KEY_RAM, 172800000L);
    }

    public void setRAMPeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_RAM, periodTime);
        editor.commit();
    }

    public long getTempPeriod() {
        return preferences.getLong(KEY_TEMP, 313200000L);
    }

    public void setTempPeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_TEMP, periodTime);
        editor.commit();
    }

    public long getStoragePeriod() {
        return preferences.getLong(KEY_STORAGE, 594000000L);
    }

    public void setStoragePeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_STORAGE, periodTime);
        editor.commit();
    }

    public long getCachePeriod() {
        return preferences.getLong(KEY_CACHE, 406800000L);
    }

    public void setCachePeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_CACHE, periodTime);
        editor.commit();
    }

    public long getJunkPeriod() {
        return preferences.getLong(KEY_JUNK, 766800000L);
    }

    public void setJunkPeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_JUNK, periodTime);
        editor.commit();
    }

    public long getImageDupPeriod() {
        return preferences.getLong(KEY_IMAGEDUPLICATE, 853200000L);
    }

    public void setImageDupPeriod(int value) {
        long periodTime = NotificationValue.notificationTime(value);
        editor.putLong(KEY_IMAGEDUPLICATE, periodTime);
        editor.commit();
    }

    public void setStartTime(String stime) {
        editor.putString(KEY_STARTTIME, stime);
        editor.commit();
    }

    public String getStartTime() {
        // The times are kept as plain strings, with defaults "22:00" and "08:00". They are not
        // parsed or validated here, so callers must handle the format and a range that passes
        // midnight.
        return preferences.getString(KEY_STARTTIME, "22:00");
    }

    public void setEndTime(String etime) {
        editor.putString(KEY_ENDTIME, etime);
        editor.commit();
    }

    public String getEndTime() {
        return preferences.getString(KEY_ENDTIME, "08:00");
    }

    public void setDNDService(boolean dndShow) {
        editor.putBoolean(KEY_DND, dndShow);
        editor.commit();
    }

    public boolean getDNDService() {
        // This defaults to true while unset.
        return preferences.getBoolean(KEY_DND, true);
    }

    /**
     * This and the other alert switches below all default to true, so each alert counts as on
     * until false is stored.
     */
    public void setLowPowerSwitch(boolean lowAlert) {
        editor.putBoolean(KEY_LOW_ALERT, lowAlert);
        editor.commit();
    }

    public boolean getLowPowerSwitch() {
        return preferences.getBoolean(KEY_LOW_ALERT, true);
    }

    public void setBatteryChargeSwitch(boolean fullAlert) {
        editor.putBoolean(KEY_FULL_ALERT, fullAlert);
        editor.commit();
    }

    public boolean getBatteryChargeSwitch() {
        return preferences.getBoolean(KEY_FULL_ALERT, true);
    }

    public void setBatteryDrainSwitch(boolean drainAlert) {
        editor.putBoolean(KEY_BATT_DRAIN, drainAlert);
        editor.commit();
    }

    public boolean getBatteryDrainSwitch() {
        return preferences.getBoolean(KEY_BATT_DRAIN, true);
    }

    public void setHighJunkSwitch(boolean junk) {
        editor.putBoolean(KEY_HIGH_JUNK, junk);
        editor.commit();
    }

    public boolean getHighJunkSwitch() {
        return preferences.getBoolean(KEY_HIGH_JUNK, true);
    }

    public void setHighMemSwitch(boolean memory) {
        editor.putBoolean(KEY_HIGH_MEM, memory);
        editor.commit();
    }

    public boolean getHighMemSwitch() {
        return preferences.getBoolean(KEY_HIGH_MEM, true);
    }

    public void setHighCacheSwitch(boolean cache) {
        editor.putBoolean(KEY_HIGH_CACHE, cache);
        editor.commit();
    }

    public boolean getHighCacheSwitch() {
        return preferences.getBoolean(KEY_HIGH_CACHE, true);
    }

    public void setImageDupSwitch(boolean imageDupSwitch) {
        editor.putBoolean(KEY_IMG_DUP_ALERT, imageDupSwitch);
        editor.commit();
    }

    public boolean getImageDupSwitch() {
        return preferences.getBoolean(KEY_IMG_DUP_ALERT, true);
    }

    public void setNewAppSwitch(boolean newApp) {
        editor.putBoolean(KEY_NEW_APP_ALERT, newApp);
        editor.commit();
    }

    public boolean getNewAppSwitch() {
        return preferences.getBoolean(KEY_NEW_APP_ALERT, true);
    }

    //    ---------------------- HOME DATA --------------------------------
    public long getLastFloatTime() {
        // The key "home_exitTime_" is separate from "_exitTime_", so setting one leaves the other
        // unchanged.
        return preferences.getLong("home_exitTime_", 0);
    }

    public void setLastFloatTime(long lastTime) {
        editor.putLong("home_exitTime_", lastTime);
        editor.commit();
    }

    public int getLaunchCounter() {
        // Returns 0 until set. Nothing increments it here, so a caller must read it, add to it,
        // and write it back with setLaunchCounter.
        return preferences.getInt("_launch_count", 0);
    }

    public void setLaunchCounter(int count) {
        editor.putInt("_launch_count", count);
        editor.commit();
    }

    /**
     * Each call replaces the previously stored string under "_camp_resp".
     */
    public void setCampResponse(String camp) {
        editor.putString("_camp_resp", camp);
        editor.commit();
    }

    public void setTestingMode(boolean testMode) {
        editor.putBoolean("testing_mode", testMode);
        editor.commit();
    }

    /**
     * This defaults to true while "testing_mode" has never been written.
     */
    public boolean getTestingMode() {
        return preferences.getBoolean("testing_mode", true);
    }

    /**
     * Each call replaces the previously stored string under "_store_resp".
     */
    public void setStoreResponse(String store) {
        editor.putString("_store_resp", store);
        editor.commit();
    }


}
