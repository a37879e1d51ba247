/*
 * Static helpers that read device memory and storage figures and turn them into percentages or
 * display strings. Data-partition figures come from getTotalMemory and getFreeMemory in KiB, and
 * the two percent methods combine them. External storage figures come from getExternalDetails,
 * chosen by the USED, FREE, TOTAL and PERCENT codes. RAM comes either from ActivityManager in
 * bytes or from the first /proc/meminfo line in kB, and getRamPercent converts both to MB before
 * mixing them. No state is kept, so the methods can be called in any order.
 */
package com.zalrinix.system.problemfix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    public static final String IS_FROM_SHORTCUT = "is_from_shortcut";
    public static final String NEW_PACKAGE_NAME = "_new_package_name";
    /**
     * Type codes accepted by getExternalDetails; any other value falls through to the total.
     */
    public static final int USED = 1, FREE = 2, TOTAL = 3, PERCENT = 4;

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; an id of 0 means it was not found,
        // and the method then returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Computes the share of the data partition in use, in whole percent, truncated. For example, a
     * total of 100,000 KiB with 25,000 free gives 75. A zero total gives NaN, which the int cast
     * turns into 0.
     */
    public static int getMemoryPerent() {
        float total = getTotalMemory();
        float free = getFreeMemory();
        float used = total - free;
        float p = (used / total);
        int tr = (int) (p * 100);
        return tr;
    }

    public static int getUsedMemory() {
        float total = getTotalMemory();
        float free = getFreeMemory();
        float used = total - free;
        float p = (used / total);
        int tr = (int) (p * 100);
        return tr;
    }

    public static long getFreeMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are widened to long before multiplying, so large partitions do not overflow
        // int; dividing by 1024 gives KiB.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        return bytesAvailable / 1024;
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        // When si is true, the unit is 1000 with plain prefixes. When it is false, the unit is
        // 1024 and "i" is appended to the prefix.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of unit not above bytes. For example, 1,572,864 with si false
        // gives exp 2, which prints as "1.5 MiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // A long never reaches 1000^7 or 1024^7, so exp is at most 6 and the index stays within
        // the six prefix letters.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /*
     type will be USED, FREE, TOTAL or PERCENT
    */
    public static long getExternalDetails(int type) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The cast on the block size makes each product long arithmetic.
        long total = statFs.getBlockCount() * (long) statFs.getBlockSize();
        long bytesAvailable = statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        long freebytesAvailable = statFs.getFreeBlocks() * (long) statFs.getBlockSize();
        long results = 0;
        switch (type) {
            case USED:
                results = total - freebytesAvailable;
                break;
            case FREE:
                results = freebytesAvailable;
                break;
            case PERCENT:
                // Integer percent, truncated. For example, a total of 64,000,000,000 bytes with
                // 16,000,000,000 free gives 48e9*100/64e9 = 75; a zero total would throw
                // ArithmeticException.
                results = ((total - freebytesAvailable) * 100) / total;
                break;
            case TOTAL:
            default:
                results = total;
                break;
        }

        return results;

    }

    public static long getTotalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getBlockCount();
        return bytesAvailable / 1024;
    }

    public static int getRamPercent(Context context) {
        // Both divisions are integral, so each value is truncated to whole MB. For example,
        // 3,800,000 kB gives 3710 and 1,500,000,000 bytes gives 1430, so the result is (int)(100 -
        // 38.54) = 61.
        float totalRamMb = (Integer.parseInt(Utility.getTotalRAM()) / 1024);
        Long availableRamMb = Utility.getAvailableRam(context) / 1048576;
        // It is available memory, so 100 minus its share of the total is the percent in use.
        int percent = (int) (100 - ((availableRamMb.floatValue() / totalRamMb) * 100));
        return percent;
    }


    /**
     * Returns the number from the first /proc/meminfo line as a string, for example "MemTotal:
     * 3800000 kB" becomes "3800000". On IOException it falls back to "500".
     */
    public static String getTotalRAM() {
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            load = "500";

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("Total orignal " + load);

        if (load.contains("kB")) {
            load = load.replace("kB", "");
        }
        if (load.contains("MemTotal:")) {
            load = load.replace("MemTotal:", "");
        }
        System.out.println("Total orignal trimed" + load);
        return load.trim();
    }

    public static long getAvailableRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }


    public static String getExactTotalRam() {
        String value = "";
        DecimalFormat df = new DecimalFormat("#.##");
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();

            // Keeps the last run of digits on the line. For example, "MemTotal: 3800000 kB" yields
            // 3800000, which makes mb about 3.62 and the result "3.62 GB". On IOException the
            // method returns an empty string.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String Result = "";
            while (m.find()) {
                Result = m.group(1);
            }
            reader.close();
            double bytes = Double.parseDouble(Result);

            System.out.println("printing total total ram " + bytes);
            double kb = bytes / 1024;
            double mb = bytes / (1024 * 1024);
            double gb = bytes / (1024 * 1024 * 1024);
            // /proc/meminfo reports kB, so each step is one unit higher
            if (gb > 1) {
                value = df.format(gb).concat(" TB");
            } else if (mb > 1) {
                value = df.format(mb).concat(" GB");
            } else if (kb > 1) {
                value = df.format(kb).concat(" MB");
            } else {
                value = df.format(bytes).concat(" KB");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static String getExactUsedRam(Context context)
    {
        String used = "";
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // availMem is in bytes. For example, 1,500,000,000 divided by 1,073,741,824 is about
            // 1.397, which formats as "1.4 GB". Any exception leaves the result empty.
            double bytes = memoryInfo.availMem;
            double kb = bytes/1024;
            double mb = bytes/(1024*1024);
            double gb = bytes/(1024*1024*1024);

                System.out.println("printing values "+kb+ " "+mb+" "+bytes);
                if (gb > 1) {
                    used = df.format(gb).concat(" GB");
                } else if (mb > 1) {
                    used = df.format(mb).concat(" MB");
                } else if (kb > 1) {
                    used = df.format(kb).concat(" KB");
                } else
                    used = df.format(bytes).concat(" B");
        } catch(Exception e)
        {
            System.out.println("exception inside exact used ram "+e);
        }
        return used;

    }

    public static String getFileSize(long bytes) {
        String[] suffixes = new String[]{"B", "KB", "MB", "GB", "TB"};
        String prettySize = "0";

        if (bytes > 0) {
            // digitGroups is the largest power of 1024 not above bytes. For example, 1,572,864
            // gives 2 and prints "1.5 MB". Inputs of zero or less skip this branch and return "0".
            int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
            prettySize = new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + suffixes[digitGroups];
        }
        return prettySize;
    }
}
