/*
 * Shared string constants that callers can use as keys to tell feature entries apart. The
 * seventeen values are distinct, so an equals check against one of them matches exactly one
 * feature. The Java names do not always match the text, so always compare against the constant
 * rather than a typed literal.
 */
package com.zalrinix.system.problemfix.mapper;

public class MapperUtils {
    public static final String KEY_VALUE = "value_key";
    public static final String KEY_JUNK = "junk_key";
    public static final String KEY_CACHE = "cache_key";
    public static final String KEY_RAM = "ram_key";
    public static final String KEY_STORAGE = "storage_key";
    public static final String KEY_BATTERY = "battery_key";
    /**
     * The text here is "cpu_cooler_key", not a "temp" string, so it cannot be rebuilt from the
     * constant's name.
     */
    public static final String KEY_TEMP = "cpu_cooler_key";
    /**
     * Unlike most keys here, this value and KEY_SHORTCUT's value have no "_key" suffix.
     */
    public static final String KEY_DUPLICATE_IMAGE = "duplicate_image";
    public static final String KEY_SLEEPINGAPP = "sleeping_key";
    public static final String KEY_APPS_SETTING = "apps_setting_key";
    public static final String KEY_BATCHUNIN = "batchuninstall_key";
    public static final String KEY_APPSBACKUP = "appsbackup_key";
    public static final String KEY_SOFTWAREUPDATE = "sw_update_key";
    public static final String KEY_SHORTCUT = "app_short_cut";
    public static final String KEY_APPS_LOCK = "apps_lock_key";
    public static final String KEY_NOTIFICATION = "update_notification_key";
    public static final String KEY_NOTIFICATION_CLEANER = "notification_cleaner_key";
}
