/*
 * Reads a file's length in bytes and renders byte counts as text in Bytes, KB, MB or GB, dividing
 * by powers of 1024 and keeping up to two decimals; calculateSize does both steps for a path in
 * one call.
 */
package com.zalrinix.system.problemfix.util;

import java.io.File;
import java.text.DecimalFormat;

public class AppSize {

    /**
     * Returns the raw length in bytes, boxed as a Double, or 0 when no file exists at the path.
     */
    public static Double getSize(String path) {
        File file = new File(path);
        double size = 0;
        if (file.exists()) {
            size = file.length();
            if (size > 1073741824) {
            } else if (size > 1048576) {
            } else if (size > 1024) {
            }
        }
        return size;
    }

    /**
     * The thresholds are strict, so exactly 1024 stays "1024 Bytes"; 1536 is above 1024 and
     * becomes 1536 / 1024 = 1.5, printed "1.5 KB" because the pattern drops trailing zeros.
     */
    public static String sizeString(Double size) {
        DecimalFormat nft = new DecimalFormat("###.##");
        String suffix = "Bytes";
        if (size > 1073741824) {
            size = size / 1073741824;
            suffix = "GB";
        } else if (size > 1048576) {
            size = size / 1048576;
            suffix = "MB";
        } else if (size > 1024) {
            size = size / 1024;
            suffix = "KB";
        }
        return nft.format(size) + " " + suffix;
    }

    public static String calculateSize(String path) {
        File file = new File(path);
        double size = 0;
        String suffix = "Bytes";
        if (file.exists()) {
            size = file.length();
            if (size > 1073741824) {
                size = size / 1073741824;
                suffix = "GB";
            } else if (size > 1048576) {
                size = size / 1048576;
                suffix = "MB";
            } else if (size > 1024) {
                size = size / 1024;
                suffix = "KB";
            }
        }
        DecimalFormat nft = new DecimalFormat("###.##");

        return nft.format(size) + " " + suffix;
    }

}
