/*
 * Static helpers for the device screens: version lookups, stream copying, string cleanup and
 * trimming, file-name and MIME handling, storage and package checks, a scan of mount output, a
 * cpuinfo read, download-size text and unit conversions. The only shared state is the mutable
 * market string and one two-decimal formatter used by getDownloadPerSize. Most methods stand
 * alone. normalizzaStringaPerDownload builds on ltrim and rtrim, and isFolderWritable launches its
 * activity through the logging start helper at the end, which skips a null intent.
 */
package com.zalrinix.system.problemfix.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.prefs.Preferences;

public class MemoryUtils {
	
	/**
	 * Public and not final, so any caller may replace it; getTargetMarket returns whatever value
	 * is current.
	 */
	public static String TARGET_MARKET = "GooglePlay";
	
	private static final DecimalFormat DF = new DecimalFormat("0.00"); 

	public static String getTargetMarket() {
		return TARGET_MARKET;
	}

	public static String getAppVersionName(Context context) {
		String versionName = null;
		if (context != null) {
			try {
				// Looks up a fixed package name rather than the context's own. The result is null
				// when the context is null or that package is not found.
				versionName = context.getPackageManager().getPackageInfo(
						"com.zalrinix.system.problemfix", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				versionName = null;
			}
		}
		return versionName;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Copies the input stream into the output stream, ignoring errors.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		// Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently,
		// so the output may be partial. Neither stream is closed here, so closing them is left to
		// the caller.
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	public static String normalizzaStringaPerDownload(String stringa) {

		Log.i("normalizzaStringaInizio", stringa);
		// Trims both ends, then strips every %, &, !, ?, = and @. For example, "  a?b=c " becomes
		// "abc".
		stringa = rtrim(ltrim(stringa)).replace("%", "").replace("&", "").replace("!", "").replace("?", "")
				.replace("=", "").replace("@", "");
		Log.i("normalizzaStringaFine", stringa);
		return stringa;

	}

	public static boolean isInteger(String input) {
		try {
			// Any failure returns false, including out-of-range text such as "2147483648".
			Integer.parseInt(input);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void isFolderWritable(Activity activity) {

		Log.i("isFolderWritable", "---START---");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());
		// The folder is the external storage root plus the "folder" preference, which defaults to
		// "AVDApp".
		File folder = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ prefs.getString("folder", "AVDApp"));
		Log.i("isFolderWritable", Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ prefs.getString("folder", "AVDApp"));

		if (folder.canWrite()) {
			Log.i("isFolderWritable", folder.getAbsolutePath() + " WRITABLE");
			return;
		} else {
			// The activity starts only when the folder is not writable. The END log below is
			// reached only on this path.
			safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity,
					new Intent(activity, Preferences.class));
		}
		Log.i("isFolderWritable", "---END---");

	}

	public static String getMimeType(String path) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(path);
		String mimetypeString = null;
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// Returns null when the extension has no MIME mapping.
			mimetypeString = mime.getMimeTypeFromExtension(extension);
		}
		return mimetypeString;
	}

	public static ArrayList<File> getMounts() {
		ArrayList<File> out = new ArrayList<File>();
		// The primary external directory is always the first entry, even if the mount scan fails.
		out.add(Environment.getExternalStorageDirectory());

		String mounts = "";
		try {
			ProcessBuilder pb = new ProcessBuilder().command("mount")
					.redirectErrorStream(true);
			Process process = pb.start();
			// Drains the output before waiting for the process to exit, so a full pipe cannot
			// stall it; mounts stays empty if anything throws, leaving only the primary entry.
			InputStream is = process.getInputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = is.read(buffer)) != -1) {
				mounts = mounts + new String(buffer, 0, read);
			}
			is.close();
			process.waitFor();

		} catch (Exception e) {
			e.printStackTrace();
		}

		String[] mountsLines = mounts.split("\n");
		for (String line : mountsLines) {
			// A line is kept only if it has no "asec" in any case and mentions vold, one of the
			// listed filesystems, then rw. Each token in it that starts with "/" and lacks "vold"
			// is added once. For example, "/dev/block/vold/x /storage/ext vfat rw" adds
			// /storage/ext.
			if (!line.toLowerCase(Locale.US).contains("asec")
					&& line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
				String[] parts = line.split(" ");
				for (String part : parts) {
					if (part.startsWith("/")
							&& !part.toLowerCase(Locale.US).contains("vold")) {
						File f = new File(part);

						if (!out.contains(f)) {
							out.add(f);
						}
					}
				}
			}
		}
		Log.i("out", out.toString());
		return out;
	}

	public static String ltrim(String source) {
		int i = 0;
		// A string of only whitespace gives "".
		while (i < source.length() && Character.isWhitespace(source.charAt(i))) {
			i++;
		}
		return source.substring(i);
	}

	public static String rtrim(String source) {
		int i = source.length() - 1;
		// If every character is whitespace, i ends at -1 and substring(0, 0) gives "".
		while (i >= 0 && Character.isWhitespace(source.charAt(i))) {
			i--;
		}
		return source.substring(0, i + 1);
	}

	public static String getFileExtension(String url) {

		String extensions[] = new String[] { ".apk", ".mp3",
				".ape", ".mp4", ".avi",
				".wmv", ".wav", ".asf",
				".mpg", ".3gp", ".amr",
				".ogg", ".oga", ".ogv",
				".wma", ".doc", ".ppt",
				".pps", ".ppx", ".xls",
				".chm", ".txt", ".zip",
				".rar", ".pdf", ".mkv",
				".swf", ".flv", ".pcs",
				".mov" };

		// The bound 30 matches the table length. The first table entry found anywhere in the url
		// wins, in table order, so "a.mp3.zip" gives ".mp3".
		for (int i = 0; i < 30; i++) {
			if (url.contains(extensions[i])) {
				Log.i("getFileExtension", "Found - " + extensions[i]);
				return extensions[i];
			}
		}

		try {
			// The fallback takes the last dot plus the next three characters, so "x.jpeg" gives
			// ".jpe". Fewer than three characters after the dot, or no dot at all, throws and
			// returns "".
			String extension = url.substring(url.lastIndexOf("."),
					url.lastIndexOf(".") + 4);
			return extension;
		} catch (StringIndexOutOfBoundsException e) {
			return "";
		}

	}

	/**
	 * Check whether external storage is mounted.
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Check package is installed
	 */
	public static boolean isPackageInstalled(String packagename,
			Context context) {

		try {
			context.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String ReadCPUinfo() {
		ProcessBuilder cmd;
		String result = "";

		// The process is not waited for. Each chunk is also echoed to standard output, and an
		// IOException returns whatever was read so far.
		try {
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				System.out.println(new String(buffer, 0, read));
				result = result + new String(buffer, 0, read);
			}
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static String getDownloadPerSize(long now, long count) {
		// Both byte counts are shown in mebibytes with two decimals, using the default locale's
		// symbols. For example, now=1572864 and count=3145728 give "1.50M/3.00M".
		return DF.format(now / (float) (1024 * 1024)) + "M"
				+ "/" + DF.format(count / (float) (1024 * 1024))
				+ "M";
	}

	public static final String getPrefix(String filename) {
		int dot = filename.lastIndexOf(".");
		return filename.substring(0, dot);
	}

	/**
	 * Get the extend name of the file name
	 */
	public static final String getSuffix(String filename) {
		int dot = filename.lastIndexOf(".");
		// With no dot, dot+1 is 0, so the whole name is returned.
		return filename.substring(dot + 1);
	}

	public static float sp2px(Resources res, float sp) {
		return res.getDisplayMetrics().scaledDensity * sp;
	}

	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// The 0.5 is added so that truncating the float to int rounds it. For example, 10dp at
		// density 2.0 gives 20.5, which truncates to 20.
		return dp * scale + 0.5f;
	}

	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null) {
			return;
		}
		p0.startActivity(p1);
	}

}
