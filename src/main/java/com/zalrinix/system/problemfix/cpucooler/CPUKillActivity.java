/*
 * Shows a list of launchable installed apps, animates them away one by one when the cool button is
 * pressed, then closes with a toast and an interstitial ad. onCreate wires the toolbar and the
 * button, and registers a battery receiver that writes the battery temperature into a label. If
 * the one-minute gate allows it, it starts FetchRunningAppInfo after 1.5 s. That task builds the
 * app list off the UI thread, then creates the CPUKillAdapter and shows the button. The button
 * hands control to CPUKillAdapter.kill, which calls back showDialog when its sequence ends. Back
 * presses need a second press within four seconds to leave.
 */
package com.zalrinix.system.problemfix.cpucooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.preference.BatteryPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

public class CPUKillActivity extends AppCompatActivity {


    /**
     * Installed apps that have a launch intent, filled on the AsyncTask's background thread before
     * onPostExecute reads anything derived from it.
     */
    private ArrayList<ApplicationInfo> appList;
    private CPUKillAdapter cpuKillAdapter;
    /**
     * Up to twelve shuffled launchable apps. This same list object is handed to CPUKillAdapter, so
     * every row the adapter removes also disappears from this list.
     */
    private ArrayList<ApplicationInfo> randomAppsList;
    private RecyclerView listView;
    private ListAdapter adapter;
    private Button btnCpuCool;
    private TextView tvcpuTemp;
    public static final String INIT = "init";
    public static final String KILL_APPS = "kill_apps";
    public static final String LOAD_ICON = "load_icon";
    public static final String END_ALL = "launch_new_activity";
    public static final String NONE = "none";
    private BatteryPreference preferences;

    /**
     * Raw EXTRA_TEMPERATURE value from the last battery broadcast, in tenths of a degree Celsius.
     */
    private int temperature = 0;

    private float batteryTemp = 0;
    /**
     * Shared by showDialog and onBackPressed; showDialog stamps it so a back press right after
     * cooling counts as the second press.
     */
    private long lastBackPressTime = 0;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_kill_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.cpu_cooler));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listVIew);
        tvcpuTemp = findViewById(R.id.cpuTemp);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the label is filled without waiting for a change.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryChangeReceiver, ifilter);

        btnCpuCool = findViewById(R.id.btnoptimizeSaver);
        btnCpuCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a second click from starting an overlapping removal
                // sequence on the same shrinking list.
                view.setEnabled(false);
                preferences.setLastCPUTimeStamp(System.currentTimeMillis());
                cpuKillAdapter.kill();
            }
        });


        // Must run before isFiveMin below, which reads it; the click listener above uses it only
        // later, at click time.
        preferences = new BatteryPreference(this);
        this.adapter = new ListAdapter();
        // When the gate is closed, no task runs, so cpuKillAdapter and randomAppsList stay unset
        // and the list stays empty.
        if (isFiveMin()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    new FetchRunningAppInfo().execute(INIT);

                }
            }, 1500);
        }

    }

    /**
     * Called by CPUKillAdapter after its last removal step. finish only schedules the close, so
     * the toast and the ad below still run; the toast uses the application context so it is not
     * tied to the finishing activity.
     */
    public void showDialog() {
        finish();
        System.out.println("0643 showfull 1");

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_container));

        TextView txtview = dialogView.findViewById(R.id.txtvw);
        txtview.setText(getString(R.string.cpu_optimized));


        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(dialogView);
        toast.show();
        AdsController.showInterestial(CPUKillActivity.this);
        lastBackPressTime = System.currentTimeMillis();

    }

    // True when more than a minute has passed since the last cooling run.
    private boolean isFiveMin() {

        long lastExitTime = preferences.getLastCPUExitTime();
        long currentTime = System.currentTimeMillis();
        // 1000 * 60 * 1 is 60000 ms; for example, an exit stored 30000 ms ago gives false and one
        // stored 90000 ms ago gives true.
        if (currentTime - lastExitTime > 1000 * 60 * 1) {
            return true;
        } else {
            return false;
        }
    }

    private ArrayList<ApplicationInfo> checkForLaunchIntent(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                // getLaunchIntentForPackage returns null for packages with no launcher activity,
                // so those are left out of the list.
                if (getPackageManager().getLaunchIntentForPackage(info.packageName) != null) {

                    applist.add(info);
                    System.out.println("<<< applist Size" + applist.size());

                }
            } catch (Exception e) {

                // A failing package is only logged and skipped; the loop goes on with the rest.
                e.printStackTrace();
            }
        }

        return applist;
    }


    /**
     * Takes the first twelve launchable apps in package-manager order and shuffles only those.
     * With fewer entries, all of them are taken.
     */
    private ArrayList<ApplicationInfo> generateCoolingApps(ArrayList<ApplicationInfo> applist) {
        ArrayList<ApplicationInfo> coolingApps = new ArrayList<ApplicationInfo>();

        for (int i = 0; i < 12 && i < applist.size(); i++) {
            coolingApps.add(applist.get(i));
        }
        Collections.shuffle(coolingApps);
        return coolingApps;

    }

    /**
     * randomNumber lies in 15..29 inclusive, for example nextInt gives 3, so 18 apps. A shorter
     * list with more than 5 apps gives 5 to size-1 of them; 5 or fewer give an empty list.
     */
    private ArrayList<ApplicationInfo> randomApps(ArrayList<ApplicationInfo> appList) {
        ArrayList<ApplicationInfo> coolingApps = new ArrayList<ApplicationInfo>();

        Random random = new Random();

        // nextInt(15) yields 0..14, so the sum is 15..29.
        int randomNumber = random.nextInt(15) + 15;


        if (randomNumber <= appList.size()) {

            // Copies the first randomNumber entries in list order; the selection itself is not
            // shuffled.
            for (int i = 0; i < randomNumber; i++) {
                coolingApps.add(appList.get(i));
                System.out.println("randomApps random apps result <=" + randomNumber + " >>" + coolingApps.size());
            }
        } else if (appList.size() > 5) {

            // For example, size 10 gives nextInt(5) + 5, so 5..9 apps, always fewer than the whole
            // list.
            int randomNumber1 = random.nextInt(appList.size() - 5) + 5;
            for (int i = 0; i < randomNumber1; i++) {
                coolingApps.add(appList.get(i));
                System.out.println("randomApps random apps result >= " + randomNumber1 + " >>" + coolingApps.size());
            }

        }

        System.out.println("randomApps random apps size" + coolingApps.size());

        return coolingApps;

    }


    /**
     * Runs the package-manager query off the UI thread; onPostExecute then builds the RecyclerView
     * on the UI thread from the fields set in doInBackground.
     */
    private class FetchRunningAppInfo extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {
            String value = strings[0];

            // Only the first argument is read, and contains matches any string holding "init";
            // other values pass through without loading anything.
            if (value.contains(INIT)) {
                System.out.println("when version is greater than M INIT doIN");

                appList = checkForLaunchIntent((ArrayList<ApplicationInfo>) getPackageManager()
                        .getInstalledApplications(PackageManager.GET_META_DATA));


                randomAppsList = generateCoolingApps(appList);

            }

            return value;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread once doInBackground has returned, so appList and
            // randomAppsList are already set.
            LinearLayoutManager aLinearLayoutManager = new LinearLayoutManager(CPUKillActivity.this);

            listView.setLayoutManager(aLinearLayoutManager);
            listView.getItemAnimator().setRemoveDuration(2000);
            listView.getItemAnimator().setMoveDuration(2000);
            listView.getItemAnimator().setChangeDuration(2000);

            SlideInRightAnimator animator = new SlideInRightAnimator();

            // Passes the list itself, so the adapter and this activity share one list.
            cpuKillAdapter = new CPUKillAdapter(randomAppsList, CPUKillActivity.this);


            listView.setItemAnimator(animator);
            listView.setAdapter(cpuKillAdapter);

            Animation anim = AnimationUtils.loadAnimation(CPUKillActivity.this, android.R.anim.slide_in_left);

            // The button appears only here, after the adapter exists that its click handler calls.
            btnCpuCool.setVisibility(View.VISIBLE);
            btnCpuCool.setAnimation(anim);

        }
    }


    private class ViewHolder {

        ImageView appIcon;
        private TextView appName;


    }

    /**
     * Row adapter over randomAppsList that reuses row views through a ViewHolder stored in each
     * view's tag.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return randomAppsList.size();
        }

        @Override
        public ApplicationInfo getItem(int i) {
            return randomAppsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // With no recycled view, a new row is inflated and its children are cached in a
            // ViewHolder; a recycled view gets its holder back from the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(CPUKillActivity.this).inflate(R.layout.cpu_kill_view, null);
                viewHolder.appIcon = view.findViewById(R.id.ivIcon);
                viewHolder.appName = view.findViewById(R.id.tvAppName);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Icon and label are loaded from the PackageManager on every bind.
            viewHolder.appIcon.setImageDrawable(randomAppsList.get(i).loadIcon(getPackageManager()));
            viewHolder.appName.setText(randomAppsList.get(i).loadLabel(getPackageManager()));

            return view;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen directly, without the double-press check in
            // onBackPressed.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private final BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            checkBatteryTemperature(intent);
        }
    };

    private int getCPUTemperature() {
        // (44 - 38) + 1 is 7, so nextInt yields 0..6 and the result is 38..44 inclusive.
        int temp = new Random().nextInt((44 - 38) + 1) + 38;

        System.out.println("here is the temperature " + temp);
        return temp;

    }

    private void checkBatteryTemperature(Intent intent) {
        // Falls back to 0 when the intent has no temperature extra.
        this.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // For example, 325 becomes 32.5 and shows "32.5°C"; a value of 0 or below leaves the
        // previous text in place.
        if (temperature > 0) {
            batteryTemp = (temperature / 10f);

            tvcpuTemp.setText(batteryTemp + "°C");
        }
        System.out.println("temperature of battery " + batteryTemp);
    }

    @Override
    public void onBackPressed() {
        // For example, a first press at 10000 ms finds 0 < 6000 and only shows the hint; a second
        // press at 12000 ms finds 10000 < 8000 false and leaves the screen.
        if (this.lastBackPressTime < System.currentTimeMillis() - 4000) {
            this.toast = Toast.makeText(this, getString(R.string.exit_after_clean), Toast.LENGTH_SHORT);
            this.toast.show();
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }

        // toast is null if the hint was never shown; cancelling hides a hint still on screen
        // before leaving.
        if (this.toast != null) {
            this.toast.cancel();
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
