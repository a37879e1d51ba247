/*
 * Wraps the opening of a FileOutputStream for the io.paperdb library. It logs the call and the
 * target path, builds the stream, and then hands the stream, the library name and the path to
 * CreativeInfoManager.a, returning what that call gives back.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PaperFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("PaperFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/PaperFilesBridge;" +
                "->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        // The log message is built inside try/catch, so a failure while logging cannot stop the
        // stream from being opened.
        try {
            String msg = "fileOutputStreamCtor started, file = " + ((file != null) ? file.getPath() : "NA");
            Logger.d("SafeDKFiles", msg);
        } catch (Throwable e) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + e.getMessage());
        }

        // The stream is opened before the hand-off, so a file that cannot be opened throws
        // FileNotFoundException and nothing is passed on.
        return CreativeInfoManager.a("io.paperdb", file.getPath(), new FileOutputStream(file));
    }
}
