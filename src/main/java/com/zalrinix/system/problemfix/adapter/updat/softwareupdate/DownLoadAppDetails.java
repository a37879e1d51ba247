/*
 * Looks up one package by name and fills the detail layout from its PackageInfo. It shows the icon
 * and label from the package manager, the version name, the public APK's length as a readable
 * size, and the APK file's last-modified date as dd/MM/yyyy. The store button builds an
 * ACTION_VIEW intent for the package's web store page.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Details of the installed package named by the "PackageName" extra: icon, name, version, APK size
 * and install date (the APK file's date, as in the lists), with a button that opens the package's
 * store page. A package that is no longer installed closes the screen.
 */
public class DownLoadAppDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadappdetails);
        // Final because the store-button listener below captures it.
        final String packageName = getIntent().getStringExtra("PackageName");
        PackageManager packageManager = getPackageManager();
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // finish alone does not end onCreate, so the return keeps the code below from using an
            // unset info.
            finish();
            return;
        }
        // The size is read from publicSourceDir while the date line reads sourceDir; getFileSize
        // turns the byte count into readable text.
        File apk = new File(info.applicationInfo.publicSourceDir);
        ((ImageView) findViewById(R.id.update_detail_icon)).setImageDrawable(packageManager.getApplicationIcon(info.applicationInfo));
        ((TextView) findViewById(R.id.update_detail_name)).setText(packageManager.getApplicationLabel(info.applicationInfo));
        ((TextView) findViewById(R.id.update_detail_version)).setText(getString(R.string.update_detail_version, info.versionName));
        ((TextView) findViewById(R.id.update_detail_size)).setText(getString(R.string.update_detail_size, DownloadedAppsFragment.getFileSize(apk.length())));
        ((TextView) findViewById(R.id.update_detail_date)).setText(getString(R.string.update_detail_date,
                new SimpleDateFormat("dd/MM/yyyy").format(new Date(new File(info.applicationInfo.sourceDir).lastModified()))));
        findViewById(R.id.update_detail_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The intent goes to whichever app handles this link, and startActivity throws
                // ActivityNotFoundException if no app does.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            }
        });
    }
}
