/*
 * Holds notification ids and time spans, all spans in milliseconds built from DateUtils, plus a
 * helper that turns an hour count into milliseconds with a ten-hour floor.
 */
package com.zalrinix.system.problemfix.util;

import android.text.format.DateUtils;

public class NotificationValue {
    public static final long PERIOD                    = DateUtils.HOUR_IN_MILLIS;
    /**
     * Distinct ids from 101 to 113, with gaps at 102 to 104, so each kind can be posted or
     * replaced on its own.
     */
    public static final int NOTIFICATION_RAM           = 101;
    public static final int NOTIFICATION_STICKY        = 105;
    public static final int NOTIFICATION_BATTERY       = 106;
    public static final int NOTIFICATION_CACHE         = 107;
    public static final int NOTIFICATION_JUNK          = 108;
    public static final int NOTIFICATION_STORAGE       = 109;
    public static final int NOTIFICATION_TEMP          = 110;
    public static final int NOTIFICATION_UPDATE        = 111;
    public static final int NOTIFICATION_IMAGE_DUP     = 112;
    public static final int NOTIFICATION_FULL_BATTERY  = 113;




    /**
     * Repeat intervals per notification kind; for example, 48 hours is 48 × 3,600,000 =
     * 172,800,000 ms.
     */
    public static final long PERIOD_IMAGE_DUP         = 237 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_RAM               = 48 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_BATTERY           = 20 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_CACHE             = 113 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_STORAGE           = 165 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_JUNK              = 213 * DateUtils.HOUR_IN_MILLIS;
    public static final long PERIOD_TEMP              = 87 * DateUtils.HOUR_IN_MILLIS;

    public static final long DELAY_TIME                 = 1 * DateUtils.SECOND_IN_MILLIS;
    public static final long NOTIFICATION_ONE_DAY       = 24 * DateUtils.HOUR_IN_MILLIS;      //1 D
    public static final long NOTIFICATION_TWO_DAYS      = 48 * DateUtils.HOUR_IN_MILLIS;    //2 D
    public static final long NOTIFICATION_FIVE_DAYS     = 5 * NOTIFICATION_ONE_DAY;  //5 d
    public static final long NOTIFICATION_FIFTEEN_DAYS  = 15 * NOTIFICATION_ONE_DAY;  //15 d
    public static final long NOTIFICATION_THIRTY_DAYS   = 30 * NOTIFICATION_ONE_DAY;  //30 d



    /**
     * Inputs under 10 become 10, so 5 gives 10 × 3,600,000 = 36,000,000 ms; the product is formed
     * in int before widening to long, so it stays exact only up to 596 hours.
     */
    public static long notificationTime(int hours) {
        if (hours < 10)
            hours = 10;
        return (hours * 60 * 60 * 1000);

    }
}
