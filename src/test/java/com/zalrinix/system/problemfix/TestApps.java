package com.zalrinix.system.problemfix;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Installs apps into Robolectric's package manager for the tests. */
public final class TestApps {

    private TestApps() {
    }

    /** A user app with a label, a real 4 KiB sourceDir file and install times; change its fields before {@link #install}. */
    public static PackageInfo app(String packageName, String label) throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[4096]);
        }
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = apk.getPath();
        ai.publicSourceDir = apk.getPath();
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = ai;
        pi.versionName = "1.0";
        pi.firstInstallTime = 1_600_000_000_000L;
        pi.lastUpdateTime = 1_600_000_000_000L;
        return pi;
    }

    /** Installs the app and gives it a launcher activity, so MAIN/LAUNCHER queries find it. */
    public static PackageInfo install(PackageInfo pi) {
        ShadowPackageManager spm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        spm.installPackage(pi);
        ComponentName main = new ComponentName(pi.packageName, pi.packageName + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
        return pi;
    }

    /** Installs {@code count} launchable user apps named app0..appN. */
    public static void installLaunchable(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            install(app("com.example.app" + i, "App " + i));
        }
    }

    /** Runs the main looper's queued and delayed work for {@code millis} of clock time, in small steps. */
    public static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
