/*
 * Recursive file helpers: one deletes a file or a whole tree and counts what it removed, one
 * totals the bytes under a path, and one copies a single file through NIO channels, reporting
 * success as a boolean rather than throwing.
 */
package com.zalrinix.system.problemfix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * Returns how many files and directories were removed; entries that are missing or not
     * writable count 0 and are left, and a directory is deleted only after its children, so it
     * survives when any child remains.
     */
    public static int deleteFileOrDirectory(File FILE_TO_DELETE) {
        int count = 0;
        if (FILE_TO_DELETE.exists() && FILE_TO_DELETE.canWrite()) {
            if (FILE_TO_DELETE.isFile()) {
                if (FILE_TO_DELETE.delete())
                    return 1;
            } else if (FILE_TO_DELETE.isDirectory()) {
                // listFiles returns null on an I/O error; such a directory counts as 0 and is left.
                File[] allContents = FILE_TO_DELETE.listFiles();
                if (allContents == null)
                    return count;
                for (File file : allContents) {
                    count += deleteFileOrDirectory(file);
                }
                if (FILE_TO_DELETE.delete())
                    return count + 1;
            }
        }

        return count;
    }

    /**
     * Sums file lengths depth-first; anything missing or unreadable adds 0, and a directory's own
     * entry adds nothing beyond its contents.
     */
    public static long getFileOrDirectorySize(File fileOrDirectory) {
        long size = 0;
        if (fileOrDirectory.exists() && fileOrDirectory.canRead()) {
            if (fileOrDirectory.isFile()) {
                return fileOrDirectory.length();
            } else if (fileOrDirectory.isDirectory()) {
                File[] allContents = fileOrDirectory.listFiles();
                if (allContents == null)
                    return size;
                for (File file : allContents) {
                    size += getFileOrDirectorySize(file);
                }
            }
        }
        return size;
    }


    public static boolean copyFile(File in_FileInfo, File out_FileInfo) {

        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null,
                outChannel = null;

        try {

            // Creates any missing parent directories and an empty target first; any exception here
            // or below returns false, and the finally block still closes whatever was opened.
            out_FileInfo.getParentFile().mkdirs();
            out_FileInfo.createNewFile();

            inStream = new FileInputStream(in_FileInfo);
            outStream = new FileOutputStream(out_FileInfo);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            // A single transferTo may move fewer bytes than requested, so it repeats until the
            // whole file is across; a call that moves nothing leaves the copy short and fails it.
            long size = inChannel.size(), done = 0, moved;
            while (done < size && (moved = inChannel.transferTo(done, size - done, outChannel)) > 0) {
                done += moved;
            }
            if (done < size) {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {

            // Close failures are swallowed so they never change the result already chosen.
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }

                if (inChannel != null) {
                    inChannel.close();
                }

                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Exception e2) {
            }
        }

        return true;
    }
}
