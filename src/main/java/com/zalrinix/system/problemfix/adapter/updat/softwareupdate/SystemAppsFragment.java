/*
 * Builds a list of system apps that have received updates and shows it in a RecyclerView.
 * onCreateView inflates the layout, hides the toolbar, reads a string extra from the host
 * activity's intent, resets the app lists and starts LoadSystemApplications. That task shows a
 * progress dialog and scans installed packages off the main thread, filling systemApps and
 * systemAppsFilter with AppDetail entries. Back on the main thread it sorts systemApps and gives
 * it, with the extra, to the adapter. getFileSize turns byte counts into readable sizes.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import java.util.Iterator;
import java.util.List;

public class SystemAppsFragment extends Fragment {
    private LinearLayout adsBannersw;
    private DownloadedAppListViewAdapter appListViewAdapter;
    Context context;
    PackageManager packageManager;
    private Toolbar toolbar;
    private List<AppDetail> installedApps = new ArrayList();
    private List<AppDetail> systemApps = new ArrayList();
    private List<AppDetail> systemAppsFilter = new ArrayList();
    private RecyclerView listView;
    private EditText searchApp;

    private String value="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.systemappsfragment, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        listView = view.findViewById(R.id.listdownloadedapp);
        packageManager = getActivity().getPackageManager();
        // This context is used later for the progress dialog and the adapter, so it must be set
        // before the task starts.
        context = container.getContext();
        Intent intent = getActivity().getIntent();
        // getStringExtra returns null when the intent has no such extra, and that null is passed
        // unchanged to the adapter.
        value = intent.getStringExtra(UpdateUtils.KEY_DATA);
        System.out.println("here is the value " + value);
        // Fresh lists make a recreated view start empty, since the task only appends to these
        // lists.
        systemApps = new ArrayList();
        systemAppsFilter = new ArrayList();
        // AsyncTask calls onPreExecute, then doInBackground on a worker thread, then onPostExecute
        // on the main thread.
        new LoadSystemApplications().execute(new Void[0]);
        return view;
    }


    private class LoadSystemApplications extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        public LoadSystemApplications() {
        }

        protected void onPreExecute() {
            // The dialog stays up until onPostExecute dismisses it after the adapter is attached.
            this.progress = ProgressDialog.show(SystemAppsFragment.this.context, null, "Please Wait...");
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            int j = 0;
            // Flags of 0 request no extra metadata, since only the basic flags, names and paths
            // are read.
            List<ApplicationInfo> packages = SystemAppsFragment.this.packageManager.getInstalledApplications(0);
            System.out.println("Size of List " + SystemAppsFragment.this.installedApps.size());
            Iterator<ApplicationInfo> it = packages.iterator();
            while (it.hasNext()) {
                ApplicationInfo packageInfo = it.next();
                AppDetail app;
                // FLAG_UPDATED_SYSTEM_APP marks a system app that has received an update
                if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    app = new AppDetail();
                    try {
                        app.setImage(SystemAppsFragment.this.packageManager.getApplicationIcon(packageInfo.packageName));
                        app.setAppName(SystemAppsFragment.this.packageManager.getApplicationLabel(packageInfo));
                        app.setPkgName(packageInfo.packageName);
                        System.out.println("package name is here bds " + packageInfo.packageName);
                        ApplicationInfo ai = SystemAppsFragment.this.packageManager.getApplicationInfo(packageInfo.packageName, 0);
                        System.out.println("date is application " + ai);
                        String srcFile = ai.sourceDir;
                        System.out.println("date string directory " + srcFile);
                        // The install date is taken from the last-modified time of the APK at
                        // sourceDir, in milliseconds since the epoch, and formatted as
                        // day/month/year.
                        long installTime = new File(srcFile).lastModified();
                        System.out.println("date and time " + installTime);
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        app.setInstallDate(formatter.format(new Date(installTime)));


                        ApplicationInfo appinfo = SystemAppsFragment.this.packageManager.getApplicationInfo(packageInfo.packageName, 0);
                        // Size is the byte length of the APK at publicSourceDir. The raw count is
                        // stored with its formatted form from getFileSize.
                        long length = new File(appinfo.publicSourceDir).length();
                        app.setApklength(length);
                        app.setAppSize(getFileSize(length));





                        String version =  SystemAppsFragment.this.packageManager.getPackageInfo(packageInfo.packageName, 0).versionName;

                        // An app goes into both lists only after every lookup above succeeds. A
                        // NameNotFoundException from any lookup leaves it out of both lists.
                        SystemAppsFragment.this.systemApps.add(app);
                        SystemAppsFragment.this.systemAppsFilter.add(app);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                } else {
                    j++;
                    System.out.println("Size of installed app " + SystemAppsFragment.this.installedApps.size() + " " + j + "\n");
                }
            }
            System.out.println("Size of List12345 " + SystemAppsFragment.this.systemApps.size() + "   " + SystemAppsFragment.this.installedApps.size());
            return null;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * This runs after doInBackground has finished, so the lists it filled are complete when
         * they are read here.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only systemApps is sorted, case-insensitively by label. systemAppsFilter keeps
            // the order the packages were found in.
            Collections.sort(SystemAppsFragment.this.systemApps, new Comparator<AppDetail>() {
                public int compare(AppDetail s1, AppDetail s2) {
                    return s1.getAppName().toString().compareToIgnoreCase(s2.getAppName().toString());
                }
            });
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            listView.setLayoutManager(mLayoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets the sorted systemApps list, not systemAppsFilter.
            SystemAppsFragment.this.appListViewAdapter = new DownloadedAppListViewAdapter(SystemAppsFragment.this.context, SystemAppsFragment.this.systemApps,value);
            SystemAppsFragment.this.listView.setAdapter(SystemAppsFragment.this.appListViewAdapter);
            // The dialog is dismissed only after the list is attached.
            this.progress.dismiss();
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
    /**
     * Sizes of zero or below return "0" with no unit. Otherwise the size is scaled by the largest
     * power of 1024 that fits and given at most one decimal with digit grouping.
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[] {
                "B", "KB",
                "MB", "GB",
                "TB"
        };
        // digitGroups is the floor of log base 1024 of size. For example, 1536 gives about 1.06,
        // so the group is 1 and the result is "1.5 KB". 500 gives group 0 and "500 B".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " "+ units[digitGroups];
    }
}
