/*
 * Builds the list for the downloaded-apps tab. A background task walks every installed application
 * and keeps those that are neither system apps nor updated system apps. For each one it fills an
 * AppDetail with icon, label, install date, APK size and version. When the task finishes, the list
 * is sorted by label, ignoring case, and handed to DownloadedAppListViewAdapter on the
 * RecyclerView, together with the hosting activity's "_data" intent extra. A progress dialog
 * covers the whole scan. installedApps is written on the background thread and read on the main
 * thread only after doInBackground has returned.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.adapter.updat.outfour.AppDetail;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DownloadedAppsFragment extends Fragment {
PackageManager packageManager;

private List<AppDetail> installedApps = new ArrayList<>();
private RecyclerView listView;
private DownloadedAppListViewAdapter appListViewAdapter;
private EditText searchApp;
Context context;
/**
 * Holds the "_data" extra of the activity's intent; it is null when the extra is absent, which
 * makes the adapter show check_now instead of update_now.
 */
private String value = "";
private LinearLayout adsBannersw1;

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.downloadedappsfragment,container,false);
listView = view.findViewById(R.id.listdownloadedapp);



    packageManager = getActivity().getPackageManager();
    // context and packageManager must be set before the task starts, because onPreExecute and
    // doInBackground use them.
    context = container.getContext();
    value  = getActivity().getIntent().getStringExtra("_data");
    System.out.println("here is the value " + value);
    installedApps = new ArrayList<>();
new LoadApplications().execute();

return view;

}
/**
 * Picks the unit from the base-1024 logarithm and formats with at most one decimal and thousands
 * grouping. Example: 1536 gives a log ratio of about 1.06, so group 1, and 1536/1024 = 1.5 gives
 * "1.5 KB". 500 gives group 0 and "500 B". Zero or negative sizes give "0" with no unit.
 */
public static String getFileSize(long size)  {
if(size <= 0)
    return "0";

final String[] units = new String[]{"B","KB","MB","GB","TB"};
int digitsGroup =(int)(Math.log10(size)/Math.log10(1024));
    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024,digitsGroup))+" "+units[digitsGroup];
}

private class LoadApplications extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progress = null;
    @Override
    protected Void doInBackground(Void... voids) {
        final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        System.out.println("Size of List "+ installedApps.size());
        for (ApplicationInfo info : installedApplications) {
            // Keeps an app only when both flags are clear, so preinstalled apps stay excluded even
            // after they are updated.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                AppDetail app = new AppDetail();
                try {
                    app.setImage(packageManager.getApplicationIcon(info.packageName));
                    app.setAppName(packageManager.getApplicationLabel(info));


                    ApplicationInfo appInfo2 = packageManager.getApplicationInfo(info.packageName, 0);
                    System.out.println("date is application " + info.packageName);
                    System.out.println("date is package name " + appInfo2);

                    String fileString = appInfo2.sourceDir;
                    System.out.println("date string directory " + fileString);

                    // The install date shown is the last-modified time of the APK file at
                    // sourceDir, formatted as day/month/year.
                    long time = new File(fileString).lastModified();

                    System.out.println("date and time " + time);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    String dateString = formatter.format(new Date(time));
                    app.setInstallDate(dateString);
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(info.packageName, 0);
                    File file = new File(appInfo.publicSourceDir);
                    // Size is the byte length of the public APK file; both the raw length and its
                    // readable form are stored.
                    long length = file.length();
                    System.out.println("Size of APP " + length);
                    app.setApklength(length);
                    app.setAppSize(getFileSize(length));
                    app.setPkgName(info.packageName);

                    System.out.println("package name is here " + info.packageName);
                    PackageInfo pInfo = packageManager.getPackageInfo(info.packageName, 0);
                    String version = pInfo.versionName;
                    System.out.println("this is version name " + version);
                    app.setVersion(version);
                    // The app is added only after every lookup has succeeded. A
                    // NameNotFoundException from any of them, for example if the package is
                    // removed mid-scan, skips that app entirely.
                    installedApps.add(app);


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
       return  null;
    }

    @Override
    protected void onPreExecute() {

       // Shown on the main thread before the scan starts and dismissed in onPostExecute once the
       // adapter is set.
       progress = ProgressDialog.show(context,null,"Please Wait...");
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        System.out.println("checking onPost 01");
        // Case-insensitive label order, so "apple" sorts before "Banana"; every label must be
        // non-null for toString to work.
        Collections.sort(installedApps, new Comparator<AppDetail>() {
            @Override
            public int compare(AppDetail appDetail, AppDetail appDetail1) {
                CharSequence cs = appDetail.getAppName();
                CharSequence cs1 = appDetail1.getAppName();
                return cs.toString().compareToIgnoreCase(cs1.toString());
            }
        });
        System.out.println("checking onPost 02");
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
       // value becomes the adapter's type, which decides the button label of every row.
       appListViewAdapter = new DownloadedAppListViewAdapter(context,installedApps,value);
        System.out.println("checking onPost 03");
        listView.setAdapter(appListViewAdapter);
        progress.dismiss();
        System.out.println("checking onPost 04");

    }
}
}
