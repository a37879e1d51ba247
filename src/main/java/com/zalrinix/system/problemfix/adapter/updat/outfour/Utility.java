/*
 * Collects static helpers that read device figures and turn them into numbers or display strings.
 * Internal-storage figures come from StatFs on the data directory and are divided by 1024 before
 * they return, so getMemoryPerent and getUsedMemory can combine getTotalMemory and getFreeMemory
 * in the same units. External-storage figures come from getExternalDetails, chosen by the USED,
 * FREE, TOTAL and PERCENT codes. RAM figures come from ActivityManager.MemoryInfo.availMem or from
 * the first line of /proc/meminfo, and the formatting helpers scale a raw count into unit text. No
 * state is shared and calls may come in any order.
 */
package com.zalrinix.system.problemfix.adapter.updat.outfour;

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


    public static final String IS_FROM_SHORTCUT =  "is_from_shortcut";

    public static final String NEW_PACKAGE_NAME =  "_new_package_name";

    /**
     * Looks up the platform's status_bar_height dimension by name; when the lookup yields no
     * resource id the method returns 0 instead of throwing.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result =0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;

    }

    /**
     * Share of internal storage in use as a whole percent, truncated toward zero: a total of 1000
     * with 250 free gives 750 used and a result of 75; float division keeps the fraction until the
     * final cast.
     */
    public static int getMemoryPerent()
    {
        int percent=0;
        long total = getTotalMemory();
        long memoryUsed = total - getFreeMemory();

        float x = memoryUsed;
        float y = total;
        percent = (int) ((x / y) * 100);



        return  percent;
    }

    /**
     * Computes the same value as getMemoryPerent by the same steps.
     */
    public static int getUsedMemory()
    {
        int percent=0;
        long total = getTotalMemory();
        long memoryUsed = total - getFreeMemory();

        float x = memoryUsed;
        float y = total;
        percent = (int) ((x / y) * 100);

        return  percent;
    }


    /**
     * Uses the available-block count and divides bytes by 1024 so the result matches
     * getTotalMemory's unit; both factors are cast to long so their product cannot overflow int.
     */
    public static long getFreeMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long bytesAvailable = (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();

        long kbAvailable = bytesAvailable/1024;
        return kbAvailable;
    }

    /**
     * Picks the prefix by the integer log of the count in the chosen base: with si true the base
     * is 1000, so 1500 gives exp 1 and "1.5 kB"; with si false the base is 1024 and "i" follows
     * the letter, so 1536 gives "1.5 KiB". Counts below the base return as plain bytes.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Selector codes for getExternalDetails; any value other than USED, FREE or PERCENT, TOTAL
     * included, reaches the default branch and returns total bytes.
     */
    public static final int USED = 1;
    public static final int FREE = 2;
    public static final int TOTAL = 3;
    public static final int PERCENT = 4;

    /**
     * Reads the external storage directory's block counts once and derives the chosen figure in
     * bytes; USED and PERCENT are computed from free blocks, not from availableBlocks.
     */
    public static long getExternalDetails(int type) {
        long returnVal = 0;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().
                getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        long freeBlocks = stat.getFreeBlocks();

        switch (type) {
            case FREE:
                returnVal = blockSize * freeBlocks;
                break;
            case USED:
                returnVal = ((blockSize * totalBlocks) -
                        (blockSize * freeBlocks));
                break;
            case PERCENT:
                long total = blockSize * totalBlocks;
                long used = ((blockSize * totalBlocks) -
                        (blockSize * freeBlocks));

                // Integer arithmetic truncates: 300 used of 1000 total gives 30.
                returnVal = used * 100 / total;
                break;
            default:
                returnVal = blockSize * totalBlocks;
                break;
        }
        return returnVal;

    }


    public static long getTotalMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getBlockCount();
        long memoryInBytes = blocks * blockSize;
        long kbSize = memoryInBytes/1024 ;

        return kbSize;
    }


    /**
     * MemTotal is a kilobyte string, and integer division by 1024 makes it whole megabytes;
     * getAvailableRam is divided by 1048576 to turn bytes into megabytes, and that ratio is subtracted
     * from 100. Example: MemTotal 4194304 gives 4096, availMem 1073741824 gives 1024, so the
     * result is 100 - 25 = 75.
     */
    public static int getRamPercent(Context context)
    {
        float val = Integer.parseInt(getTotalRAM())/1024;

        return  (int)(100-(getAvailableRam(context)/1048576/val)*100);
    }
    /**
     * Keeps only the first line of /proc/meminfo, strips the MemTotal: label and the kB unit, and
     * trims it to a digit string that getRamPercent parses; if reading fails the string 500 is
     * used.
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

        System.out.println("Total orignal "+load);
        if(load.contains("kB")){
            load=load.replace("kB","");
        }

        if(load.contains("MemTotal:")){
            load = load.replace("MemTotal:","");
        }
        System.out.println("Total orignal trimed"+load);
        return load.trim();
    }


    public static long getAvailableRam(Context context) {
        ActivityManager actManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long availableMemory = memInfo.availMem;

        return availableMemory;
    }


    /**
     * Takes the last run of digits on the first line of /proc/meminfo as a kilobyte count and
     * formats it at the largest unit whose value exceeds 1, with at most two decimals: 8000000
     * gives a gb value near 7.63, so "7.63 GB". An IOException leaves the empty string.
     */
    public static String getExactTotalRam(){
        String val="";
        RandomAccessFile reader = null;
        String load = null;
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double mb = 0,gb = 0,tb = 0;

        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";

            while (m.find()) {
                value = m.group(1);
            }
            reader.close();
            double totalAmount = Double.parseDouble(value);
            System.out.println("printing total total ram "+totalAmount);

            //first convert to mb
            mb = totalAmount/1024;


            gb = totalAmount/1048576;


            tb = totalAmount/1073741824;

            // Streamline the level of RAM
            if (tb > 1) {
                val = twoDecimalForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                val = twoDecimalForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                val = twoDecimalForm.format(mb).concat(" MB");
            } else {
                val = twoDecimalForm.format(totalAmount).concat(" KB");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return val;
    }

    /**
     * Formats availMem with the same tiered thresholds as getExactTotalRam; any exception is
     * printed and the empty string returned.
     */
    public static String getExactUsedRam(Context context){
        String app_val="";
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double mb = 0,gb = 0,tb = 0;


        try{
            ActivityManager actManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            long value = memInfo.availMem;

            // availMem is in bytes, so tb, gb and mb hold GB, MB and KB values
            double availmem = value;
            mb = availmem / 1024;
            gb = availmem/1048576;

            tb = availmem/1073741824;
            System.out.println("printing values "+mb +" "+gb+" "+availmem);
            if (tb > 1) {
                app_val = twoDecimalForm.format(tb).concat(" GB");
            } else if (gb > 1) {
                app_val = twoDecimalForm.format(gb).concat(" MB");
            } else if(mb>1){
                app_val = twoDecimalForm.format(mb).concat(" MB");
            }
            else {
                app_val = twoDecimalForm.format(availmem).concat(" KB");
            }

        }catch (Exception ex){
            System.out.println("exception inside exact used ram "+ex);

        }

        return app_val;
    }

    /**
     * Chooses the unit by the base-1024 logarithm: 1048576 bytes give digitGroups 2 and "1 MB",
     * 1536 gives "1.5 KB". Zero or negative sizes return "0" before the logarithm is taken.
     */
    public static String getFileSize(long bytes){
        if(bytes <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
