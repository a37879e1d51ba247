/*
 * Listens for package install, update and removal broadcasts, and each one sends at most one
 * broadcast whose action is the receiver_package string resource. Updates send it in the first
 * check, so the removal and install branches skip replacing broadcasts. A fresh install whose
 * package isSystemPackage rejects also posts a notification naming the app, with its icon, that
 * opens AppManagerActivity.
 */
package com.zalrinix.system.problemfix.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalrinix.system.problemfix.AppManagerActivity;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.connection.ConnectionDetector;
import com.zalrinix.system.problemfix.util.ImageUtil;

public class AppInUnReceiver extends BroadcastReceiver {
    ConnectionDetector connectionDetector;
    Context context;
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        // EXTRA_REPLACING is true on both the removal and the install broadcast of an app update,
        // and it falls back to false when absent.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        connectionDetector = new ConnectionDetector(context);
        String action = intent.getAction();
        if (replacing) {
            Intent intent1 = new Intent(context.getResources().getString(R.string.receiver_package));
            context.sendBroadcast(intent1);

        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

            if (!replacing) {
                Intent intent1 = new Intent(context.getResources().getString(R.string.receiver_package));
                context.sendBroadcast(intent1);

            }

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

            if (!replacing) {

                try {
                    // For the URI "package:com.example.app" the scheme-specific part is
                    // "com.example.app".
                    String packageName = intent.getData().getEncodedSchemeSpecificPart();
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    if (!isSystemPackage(packageInfo)) {

                        String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        String info = "Your " + appName + " App Is Movable.";
                        Bitmap largeIcon = ImageUtil.drawableToBitmap(
                                packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                        Intent notificationIntent = new Intent(context, AppManagerActivity.class);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Every notification uses this channel and id 0 in notify, so a later
                        // install's notification replaces one that is still showing.
                        String CHANNEL_ID = "12345";
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(largeIcon)
                                .setContentTitle(appName + "(" + context.getResources().getString(R.string.app_name) + ")")
                                .setContentText(info).setAutoCancel(true).setColor(Color.parseColor("#636161"))
                                .setContentIntent(PendingIntent.getActivity(context, 0,
                                        notificationIntent, PendingIntent.FLAG_ONE_SHOT))
                                .setGroupSummary(true).setStyle(new NotificationCompat.BigTextStyle().bigText(appName))
                                .setGroup(context.getResources().getString(R.string.app_name) + " Group");
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // Notification channels exist only from API 26 on, and creating a channel
                        // with an existing id does not add a second one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (notificationManager != null) {
                                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                        context.getResources().getString(R.string.app_name) + " Group", NotificationManager.IMPORTANCE_DEFAULT);
                                notificationManager.createNotificationChannel(channel);
                            }
                        }
                        notificationManager.notify(0, builder.build());

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package can no longer be found, the notification is skipped but the
                    // broadcast below still goes out.
                    e.printStackTrace();
                }
                Intent intent1 = new Intent(context.getResources().getString(R.string.receiver_package));
                context.sendBroadcast(intent1);

            }

        }
    }

    /**
     * Returns false only when installLocation is INSTALL_LOCATION_AUTO and FLAG_SYSTEM is clear.
     * For example, an auto-location user app gives false and gets a notification, while any other
     * install location gives true.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // Packages with an explicit install location are treated as non-movable
        if (pkgInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
            return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
        return true;
    }
}
