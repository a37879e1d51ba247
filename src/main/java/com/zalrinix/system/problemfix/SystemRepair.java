/*
 * Runs a scanning screen. On creation, a background thread walks every installed package and posts
 * each app label to a main-thread Handler, which lists it. The same walk advances three progress
 * bars by random steps until all three are full; then a status text turns green and a button
 * leading to SystemInfoActivity appears. A second flow, FetchRunningAppInfo, is keyed by the
 * command strings "init", "load_icon" and "kill_apps". It collects launchable installed apps (API
 * above 23) or filtered running apps and fills a GridView of their icons; on older APIs it also
 * restarts background packages and records the memory gained.
 */
package com.zalrinix.system.problemfix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.rambooster.AnimationManager;
import com.zalrinix.system.problemfix.util.AppUsage;
import com.zalrinix.system.problemfix.util.SystemInfoUtil;
import com.zalrinix.system.problemfix.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * View fields are bound once in onCreate and read afterwards from worker threads, handler
 * callbacks and Runnables posted back with runOnUiThread.
 */
public class SystemRepair extends AppCompatActivity  {

    private static final String TAG = "SystemRepair";
    private AnimationManager animationManager;
    private SystemInfoUtil systemInfoUtils;
    private ActivityManager activityManager;
    /**
     * Running apps from SystemInfoUtil, used for the icon grid and limit on API 23 and below; it
     * starts empty in onCreate so the adapter count is zero until "init" replaces it.
     */
    private ArrayList<AppUsage> appRamUsages;
    /**
     * Installed apps that have a launch intent, filled by "init" on API 24 and up; randomAppsList
     * is a leading slice of it chosen by randomApps.
     */
    private ArrayList<ApplicationInfo> appList;
    private ArrayList<ApplicationInfo> randomAppsList;
    /**
     * Set by "init" to the size of the list for the running API level, so it caps both icon-view
     * creation and the animation scroll range; it stays 0 until then.
     */
    private int HORIZONTAL_CHILD_LIMIT;
    /**
     * Memory gained by killBackGroundProcesses, the after-minus-before reading divided by 2^20;
     * appKilled is set with it and is never below 1.
     */
    private long totalRamElapsed;
    private int appKilled;
    private GridView runningAppsLayout;
    private TextView tv_showScannerInfo;
    private Button button_showinfo_device;
    private LinearLayout linearLayout;
    private ImageView actionCheck, actionCheck1, actionCheck2;
    private TextView action,action1,action2;
    private ProgressBar progressBar,progressBar1,progressBar2;
    private TextView text_statuandroid;
    boolean shouldShowAdd = false;
    private PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_system);
        runningAppsLayout =  findViewById(R.id.runningAppsLayout);

        text_statuandroid = findViewById(R.id.text_statuandroid);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.mytransition);
        text_statuandroid.setAnimation(animation);

        text_statuandroid.setText(getString(R.string.wait));

        tv_showScannerInfo = findViewById(R.id.tv_showScannerInfo);
        progressBar = findViewById(R.id.progressBar);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        linearLayout = findViewById(R.id.scanner_result);
        button_showinfo_device = findViewById(R.id.button_showinfo_device);
        button_showinfo_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemRepair.this, SystemInfoActivity.class);
                SystemRepair.this.startActivity(intent);
            }
        });
        // Stays hidden until the progress loop sees all three bars full;
        // animateRunningAppsIconView can also reveal it after its 2 s delay.
        button_showinfo_device.setVisibility(View.GONE);
        actionCheck = findViewById(R.id.action_check);
        actionCheck1 = findViewById(R.id.action_check1);
        actionCheck2 = findViewById(R.id.action_check2);
        action =findViewById(R.id.action_txt);
        action1 =findViewById(R.id.action_txt1);
        action2 =findViewById(R.id.action_txt2);
        // Each check icon stays hidden until its bar reaches max or all bars finish.
        actionCheck.setVisibility(View.GONE);
        actionCheck1.setVisibility(View.GONE);
        actionCheck2.setVisibility(View.GONE);
        animationManager = new AnimationManager(this);
        systemInfoUtils = new SystemInfoUtil(this);
        // An empty list rather than null, so IconLoadingAdapter.getCount returns 0 before "init"
        // fills it.
        appRamUsages = new ArrayList<AppUsage>();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Must run after the progress bars and the handler's target views are bound, because the
        // scan thread and update touch them at once.
        scanPackages();

// Start the Timer for 25 seconds.
        new CTimer(25000, 20000).start();


    }

    /**
     * getLaunchIntentForPackage returns null for packages without a launcher activity, so only
     * startable apps are kept. An exception for one package is printed and that package skipped,
     * and the result keeps the input order.
     */
    private ArrayList<ApplicationInfo> checkForLaunchIntent(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != getPackageManager().getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                    System.out.println("<<< applist Size" + applist.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     * Grid adapter for API 24 and up, backed by randomAppsList; it reads the field on each call,
     * so replacing the list and resetting the adapter changes what is shown.
     */
    private class IconLoadingAdapterM extends BaseAdapter {

        @Override
        public int getCount() {
            return (randomAppsList != null) ? randomAppsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The modulo wraps indexes past the end; with 12 apps, position 14 returns item 2. An
            // empty list is not reached here because getCount is then 0.
            return randomAppsList.get(position % (randomAppsList.size()));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh ImageView is built on every call and convertView is ignored, so each drawn
            // cell loads its icon through PackageManager again.
            ImageView imageView = new ImageView(SystemRepair.this);
            imageView.setImageDrawable(randomAppsList.get(position).loadIcon(getPackageManager()));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 36 dp converted to pixels with rounding: at density 2.0 this is 72.5, truncated to
            // 72 px square.
            final float size = getResources().getDisplayMetrics().density * 36 + 0.5f;
            imageView.setLayoutParams(new GridView.LayoutParams((int) size, (int) size));
            return imageView;
        }
    }

    /**
     * Restarts every filtered running app except the three named packages, then re-queries the
     * running list to count how many are gone. Available memory is read before and after the pass
     * so the difference covers only the restarts.
     */
    private void killBackGroundProcesses() {

        ArrayList<AppUsage> filteredApps = systemInfoUtils.getFilterRunningApps();
        long initialMemory = Utility.getAvailableMemory(SystemRepair.this);
        for (AppUsage currentApp : filteredApps) {
            if (currentApp.getAppPackageName().equals("system") || currentApp.getAppPackageName().equals("com.android.phone")
                    || currentApp.getAppPackageName().equals("com.phonebooster.ramusage")) {

            } else {
                activityManager.restartPackage(currentApp.getAppPackageName());
            }
        }
        ArrayList<AppUsage> kill = systemInfoUtils.getFilterRunningApps();


        // Apps that dropped out of the running list; 14 before and 11 after gives 3. If nothing
        // changed or the list grew, the value is forced to 1.
        appKilled = filteredApps.size() - kill.size();
        if (appKilled <= 0) {
            appKilled = 1;
        }
        totalRamElapsed = Utility.getAvailableMemory(SystemRepair.this) - initialMemory;
        // Integer division by 1048576 truncates: a gain of 5,500,000 becomes 5, and a drop in
        // available memory gives zero or a negative value.
        totalRamElapsed = totalRamElapsed / 1048576L;

    }

    /**
     * Grid adapter for API 23 and below, backed by appRamUsages; it uses the icon each AppUsage
     * already holds instead of loading one.
     */
    private class IconLoadingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (appRamUsages != null) ? appRamUsages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return appRamUsages.get(position % (appRamUsages.size()));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(SystemRepair.this);
            imageView.setImageDrawable(appRamUsages.get(position).getAppIcon());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final float size = getResources().getDisplayMetrics().density * 36 + 0.5f;
            imageView.setLayoutParams(new GridView.LayoutParams((int) size, (int) size));
            return imageView;
        }

    }

    /**
     * Caps the count at HORIZONTAL_CHILD_LIMIT, then requests that many adapter resets. Each
     * updateUI posts a Runnable that sets a new IconLoadingAdapter, so after the loop the grid
     * holds one adapter over the whole list.
     */
    private void createRunningAppsIconView() {
        int limit = HORIZONTAL_CHILD_LIMIT;
        if (appRamUsages.size() > limit) {
        } else {
            limit = appRamUsages.size();
        }
        for (int i = 0; i < limit; i++) {
            updateUI();
        }
    }

    /**
     * Mirrors createRunningAppsIconView over randomAppsList for API 24 and up; since "init" sets
     * the limit to this list's size, the loop runs once per listed app.
     */
    private void createRunningAppsIconViewM() {

        System.out.println("here is the createRunningAppsIconViewM loadicon " + randomAppsList.size());
        int limit = HORIZONTAL_CHILD_LIMIT;
        System.out.println("bhanu check horizontal limit " + limit);
        if (randomAppsList.size() > limit) {
            System.out.println("bhanu check if");
        } else {
            System.out.println("bhanu check else");
            limit = randomAppsList.size();
        }
        for (int i = 0; i < limit; i++) {
            System.out.println("bhanu check for ");
            updateUI();
        }
    }

    /**
     * Returns a leading slice of the list, not a shuffled pick. With 40 apps and a target of 17,
     * the first 17 come back; with 4 apps any target gives an empty result.
     */
    private ArrayList<ApplicationInfo> randomApps(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> finalapplist = new ArrayList<ApplicationInfo>();
        int getRandom = 5;

        Random rand = new Random();
        // nextInt(20) yields 0 to 19, so the target count is 10 to 29 inclusive.
        int nbrRandomApps = rand.nextInt(20) + 10;
        if (nbrRandomApps <= list.size()) {
            for (int r = 0; r < nbrRandomApps; r++) {
                finalapplist.add(list.get(r));
                System.out.println("randomApps random apps result <=" + nbrRandomApps + " >>" + finalapplist.size());
            }
        } else {
            // This branch is reached only when the target exceeds the list size. With more than 5
            // apps, a random count between 5 and the list size minus one is taken from the start.
            if (list.size() > 5) {
                // With 12 apps and a target of 25, nextInt(7) + 5 takes the first 5 to 11 apps.
                int res = rand.nextInt(list.size() - getRandom) + getRandom;
                for (int k = 0; k < res; k++) {
                    finalapplist.add(list.get(k));
                    System.out.println("randomApps random apps result >= " + res + " >>" + finalapplist.size());
                }
            }
        }
        System.out.println("randomApps random apps size" + finalapplist.size());
        return finalapplist;
    }

    /**
     * Asks AnimationManager to reveal the icon grid, passing the "load_icon" tag and whether
     * SystemInfoUtil reports a small device.
     */
    private void enableRunningTasks() {
        boolean issmallDevice = systemInfoUtils.isSmalldevice(SystemRepair.this);
        animationManager.startViewvisible(runningAppsLayout, "load_icon", issmallDevice);
    }

    /**
     * Called from doInBackground, so the adapter swap is posted with runOnUiThread. An API level
     * above 23 picks the adapter over randomAppsList, otherwise the one over running apps.
     */
    private void updateUI() {
        System.out.println("bhanu check update ui");
        runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("inside mlist");
                if (Build.VERSION.SDK_INT > 23) {
                    runningAppsLayout.setAdapter(new IconLoadingAdapterM());
                } else {
                    runningAppsLayout.setAdapter(new IconLoadingAdapter());
                }
            }
        });
    }

    /**
     * The scroll range is the grid's child count capped at HORIZONTAL_CHILD_LIMIT, and the counter
     * is reset to 0 before the first child is animated. getChildAt(0) returns null when the grid
     * has no children yet.
     */
    private void animateRunningAppsIconView() {
        animationManager.setHorizentalScorview(runningAppsLayout, R.anim.opt_fade_in);
        if (runningAppsLayout.getChildCount() > HORIZONTAL_CHILD_LIMIT) {
            animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
            animationManager.setCounter(0);
        } else {
            animationManager.setScrollMax(runningAppsLayout.getChildCount());
            animationManager.setCounter(0);
        }
        animationManager.animateAscending(runningAppsLayout.getChildAt(0));
        // Created inside onPostExecute on the UI thread, so this Handler binds to the main looper
        // and the delayed Runnable runs there two seconds later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean issmallDevice = systemInfoUtils.isSmalldevice(SystemRepair.this);
                animationManager.startViewvisible(button_showinfo_device, "none", issmallDevice);
            }
        }, 2000);
    }

    /**
     * Runs one command per execute call. params[0] is matched with contains in the order init,
     * load_icon, kill_apps, so a string holding several of them takes the first match.
     */
    private class FetchRunningAppInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only params[0] is read; executing with no arguments would throw
            // ArrayIndexOutOfBoundsException.
            String data = params[0];
            if (data.contains("init")) {
                if (Build.VERSION.SDK_INT > 23) {
                    System.out.println("when version is greater than M INIT doIN");
                    // GET_META_DATA includes each app's meta-data. The list is then narrowed to
                    // launchable apps and sliced by randomApps, and the limit follows the slice
                    // size.
                    appList = (ArrayList<ApplicationInfo>) getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                    appList = checkForLaunchIntent(appList);
                    randomAppsList = randomApps(appList);
                    HORIZONTAL_CHILD_LIMIT = randomAppsList.size();
                } else {
                    System.out.println("when version is smaller than M INIT doIN");
                    // On API 23 and below the grid shows SystemInfoUtil's filtered running apps
                    // instead, and the limit follows that list.
                    appRamUsages = systemInfoUtils.getFilterRunningApps();
                    System.out.println("here is the length " + appRamUsages.size());
                    HORIZONTAL_CHILD_LIMIT = appRamUsages.size();
                }
            } else if (data.contains("load_icon")) {
                if (Build.VERSION.SDK_INT > 23) {
                    createRunningAppsIconViewM();
                } else {
                    createRunningAppsIconView();
                }
            } else if (data.contains("kill_apps")) {
                // kill_apps does nothing on API 24 and up; only older versions run the restart
                // pass.
                if (Build.VERSION.SDK_INT > 23) {
                } else {
                    killBackGroundProcesses();
                }
            }
            // Returning the command lets onPostExecute, which runs on the UI thread, choose the
            // matching UI step.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On every API level, init reveals the grid and load_icon starts the icon animation,
            // since both branches of each check call the same method; kill_apps has no UI step.
            if (result.contains("init")) {
                System.out.println("i am here INIT");
                if (Build.VERSION.SDK_INT > 23) {
                    System.out.println("when version is greater than M INIT onPost");
                    enableRunningTasks();
                } else {
                    System.out.println("when version is smaller than M INIT onPost");
                    enableRunningTasks();
                }
            } else if (result.contains("load_icon")) {
                System.out.println("inside loadicon view");
                if (Build.VERSION.SDK_INT > 23) {
                    animateRunningAppsIconView();
                } else {
                    animateRunningAppsIconView();
                }
            } else if (result.contains("kill_apps")) {
                if (Build.VERSION.SDK_INT > 23) {
                } else {
                }
            }
        }
    }

    /**
     * Any value other than -1 advances one random bar by one on the calling thread. -1 queues a
     * loop on AsyncTask's default serial executor that advances random bars every 100 ms until all
     * are full; each such call adds another loop to that queue.
     */
    private void update(int executionType) {
        // The cast gives 0 when Math.random() * 10 is below 4, 1 when it is below 8, and 2
        // otherwise. Bars 0 and 1 are therefore each picked 40 percent of the time and bar 2 20
        // percent.
        int i = (int) ((Math.random() * 10.0) / 4.0);
        Log.d(TAG, "rand value: " + String.valueOf(i));
        Log.d(TAG, "progress: " + progressBar.getProgress());
        // No default case is needed because i is always 0, 1 or 2.
        if (executionType != -1) {
            switch (i) {
                case 0:
                    progressBar.setProgress(progressBar.getProgress() + 1);
                    break;
                case 1:
                    progressBar1.setProgress(progressBar1.getProgress() + 1);
                    break;
                case 2:
                    progressBar2.setProgress(progressBar2.getProgress() + 1);
                    break;
            }
        }else {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    do {
                        int rand = (int) ((Math.random() * 10) / 4);
                        // Computed on the worker thread and captured as final, so the posted
                        // Runnable sets the value read here.
                        final int progress;
                        switch (rand) {
                            case 0:
                                if (progressBar.getProgress() != progressBar.getMax()) {
                                    progress = progressBar.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setProgress(progress);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionCheck.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                                break;
                            case 1:
                                if (progressBar1.getProgress() != progressBar1.getMax()) {
                                    progress = progressBar1.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.setProgress(progress);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionCheck1.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                                break;
                            case 2:
                                if (progressBar2.getProgress() != progressBar2.getMax()) {
                                    progress = progressBar2.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar2.setProgress(progress);
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionCheck2.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                                break;
                        }
                        // The loop ends only when all three bars reach the shared max. This relies
                        // on the three bars having the same max, which scanPackages() sets before
                        // any update runs.
                        if (progressBar.getProgress() + progressBar1.getProgress() + progressBar2.getProgress() == progressBar.getMax() * 3) {
                            Log.d(TAG, "END REACHED");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    button_showinfo_device.setVisibility(View.VISIBLE);
                                    button_showinfo_device.invalidate();
                                    text_statuandroid.setText(getString(R.string.textstatutandroid));
                                    text_statuandroid.setTextColor(Color.parseColor("#26e70c"));
                                    actionCheck.setVisibility(View.VISIBLE);
                                    actionCheck1.setVisibility(View.VISIBLE);
                                    actionCheck2.setVisibility(View.VISIBLE);
                                }
                            });
                            // break ends the worker after posting the finished state. A later
                            // queued loop finds all bars full and reaches this branch on its first
                            // pass.
                            break;
                        } else {
                            try {
                                // The 100 ms pause sets the pace. With 120 packages the bars need
                                // 357 increments, so the loop takes at least about 36 seconds.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged, and the loop continues.
                                Log.d(TAG, "THREAD INTERRUPT");
                            }
                        }
                    } while (true);
                }
            });
        }
    }

    /**
     * Created during construction on the main thread, so messages from the scan thread are handled
     * there; only the bundle is read, not msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The key is the name_software string resource, the same key scanPackages uses when
            // filling the bundle.
            String name_software = bundle.getString(getString(R.string.name_software));
            TextView textView = new TextView(SystemRepair.this);
            tv_showScannerInfo.setText(getString(R.string.repair_ing)+" : "+name_software);
            textView.setText(getString(R.string.repair_ing)+" : "+name_software);
            // Index 0 inserts each new line at the top, so the newest label shows first and the
            // list grows by one view per package.
            linearLayout.addView(textView, 0);
        }
    };
    /**
     * Walks installed packages on its own thread, one every 300 ms, driving both the progress bars
     * and the handler's label list.
     */
    private void scanPackages() {
        packageManager = getPackageManager();

        new Thread() {
            @Override
            public void run() {
                List<PackageInfo> list_package = packageManager.getInstalledPackages(0);
                // All three bars get the same max, the package count minus one, which the finish
                // check in update depends on. With 120 packages each max is 119, and completion
                // means a total of 357.
                progressBar.setMax(list_package.size() - 1);
                progressBar1.setMax(list_package.size() - 1);
                progressBar2.setMax(list_package.size() - 1);
                int count = 0;
                for (PackageInfo packageInfo : list_package) {

                    String name_software = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    String name_package = packageInfo.applicationInfo.packageName;

                    // Integer halves match only at the end. With 11 packages, count 10 gives 5 ==
                    // 5 and calls update(0); with 10 packages count stops at 9, 4 never equals 5,
                    // and every package calls update(-1).
                    if(count/2==list_package.size()/2){

                        update(0);
                    }else{
                        update(-1);
                    }
                    count++;
                    // Message.obtain takes a Message from the global pool instead of allocating
                    // one.
                    Message msg = Message.obtain();


                    // what is 0 only when the first bar's progress equals the package count; the
                    // handler does not read what either way.
                    if (progressBar.getProgress() == list_package.size()) {
                        msg.what = 0;
                        Log.d(TAG, "TIME TO SET STUFF VISIBLE");
                    } else {
                        msg.what = 1;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.name_software), name_software);
                    bundle.putString(getString(R.string.name_package), name_package);
                    msg.setData(bundle);
                    // Queues on the main looper, so the TextView changes happen in handleMessage
                    // rather than on this thread.
                    handler.sendMessage(msg);

                    try {
                        // Spaces out the label updates; with 120 packages the walk lasts about 36
                        // seconds.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * super is not called, so Back does not close the screen; a custom toast with the please
     * string is shown for LENGTH_LONG instead.
     */
    @Override
    public void onBackPressed() {

        LayoutInflater inflate = getLayoutInflater();
        View layout = inflate.inflate(R.layout.custom_toast,(ViewGroup)findViewById(R.id.custom_toast_container));
        TextView txtvw = layout.findViewById(R.id.txtvw);
        txtvw.setText(getString(R.string.please));
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }



    /**
     * Passes both durations unchanged to CountDownTimer.
     */
    private class CTimer extends CountDownTimer {

        public CTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long l) {

        }

        public void onFinish() {


        }
    }


}
