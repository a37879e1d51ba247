/*
 * Lists the device's apps in three pager tabs (movable, on SD card, phone-only) with a count badge
 * on each tab, and opens move, sort, storage and settings screens from the options menu. The lists
 * live in static ReloadApp fields. They are loaded once in onCreate and again by AppManagerTask
 * each time the registered broadcast arrives while the activity is resumed. The task then copies
 * the lists into each fragment, updates the badges and rebuilds the pages. initView must run
 * before setupViewPager and the tab listener, because it assigns viewPager and tabLayout; the tab
 * listener also needs the static menu, which is set only once onCreateOptionsMenu has run.
 */
package com.zalrinix.system.problemfix;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.ActivitySetting;
import com.zalrinix.system.problemfix.fragment.MovableAppFragment;
import com.zalrinix.system.problemfix.fragment.PhoneOnlyAppFragment;
import com.zalrinix.system.problemfix.fragment.SDCardAppFragment;
import com.zalrinix.system.problemfix.receivers.AppInUnReceiver;
import com.zalrinix.system.problemfix.tabbadgeview.BadgedTabLayout;
import com.zalrinix.system.problemfix.util.ReloadApp;

import java.util.ArrayList;
import java.util.List;

public class AppManagerActivity extends AppCompatActivity {
    /**
     * Positions picked in the current tab; cleared on every tab select or reselect, and on resume
     * after a "Multi" move; being static, it outlives this activity instance.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Assigned in onCreateOptionsMenu; the tab listener dereferences it, so a tab event before the
     * menu exists would find it null.
     */
    public static Menu menu;
    public static BadgedTabLayout tabLayout;
    List appPackageList;
    Intent intent;
    ViewPagerAdapter adapter;
    AlertDialog dialog;
    SharedPreferences preferences;
    private BroadcastReceiver mReceiver;
    private AppInUnReceiver myReceiver = null;
    /**
     * Guards the pairing of registerReceiver in onResume with unregisterReceiver in onPause, so
     * neither runs twice in a row.
     */
    Boolean myReceiverIsRegistered = false;
    TabLayout.Tab tab;
    private ViewPager viewPager;
    /**
     * Time in milliseconds of the last back press; starts at 0, so the first press always shows
     * the toast instead of exiting.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manager_view_activity);
        AdsController.LoadAdmobBan(this);


        // Must precede setupViewPager and addOnTabSelectedListener, which use the viewPager and
        // tabLayout assigned here.
        initView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // The up arrow is switched on and then off again, so the toolbar ends with no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The dialog does not block; setup below continues whether or not usage access is granted.
        if (!isAccessGranted()) {

            ShowUsageAlert();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        appPackageList = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
        // The tabs and badges read the ReloadApp lists, so they are loaded before the pager is set up.
        new ReloadApp().reloadData(this);
        setupViewPager(viewPager);
        // Select and reselect do the same work: drop the selection, enable Move All, disable Move
        // Selected until something is picked, and re-sort the page now shown.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedPositions.clear();
                menu.findItem(R.id.action_move_all).setEnabled(true);
                menu.findItem(R.id.action_move_selected).setEnabled(false);
                SortSelectedType(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectedPositions.clear();
                menu.findItem(R.id.action_move_all).setEnabled(true);
                menu.findItem(R.id.action_move_selected).setEnabled(false);
                SortSelectedType(tab.getPosition());


            }
        });


    }


    /**
     * Ok opens the system usage-access settings screen; Cancel only closes the dialog; the
     * permission is not rechecked here afterwards.
     */
    private void ShowUsageAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App Usage Permission!");
        builder.setCancelable(true);

        builder.setMessage(getResources().getString(R.string.app_usage_des));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                AppManagerActivity.this.startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    private void initView() {

        viewPager = findViewById(R.id.viewPager);
        // With three pages and a limit of 3, every page is within range of any current page, so
        // all three stay created while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Clears the badge of whichever tab is selected; setupViewPager then writes all three
        // badges.
        tabLayout.setBadgeText(tabLayout.getSelectedTabPosition(), null);

    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the indices 0, 1 and 2 that onOptionsItemSelected,
        // AppManagerTask, SortSelectedType and RefreshFragment rely on.
        adapter.addFragment(new MovableAppFragment(), "Movable");
        adapter.addFragment(new SDCardAppFragment(), "SD Card");
        adapter.addFragment(new PhoneOnlyAppFragment(), "Phone");

        viewPager.setAdapter(adapter);
        // A badge shows the size of its list, e.g. 12 movable apps gives "12".
        tabLayout.setBadgeText(0, String.valueOf(ReloadApp.movableAppListData.size()));
        tabLayout.setBadgeText(1, String.valueOf(ReloadApp.sdCardAppListData.size()));
        tabLayout.setBadgeText(2, String.valueOf(ReloadApp.phoneOnlyAppListData.size()));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);

        MenuItem move_all = menu.findItem(R.id.action_more);
        move_all.setVisible(true);

        MenuItem refresh = menu.findItem(R.id.action_sorting);
        refresh.setVisible(true);

        MenuItem setting = menu.findItem(R.id.action_setting);
        setting.setVisible(true);

        MenuItem storage = menu.findItem(R.id.action_storage);
        storage.setVisible(true);

        MenuItem action_select_all = menu.findItem(R.id.action_select_all);
        // Select all and unselect all start hidden, and Move Selected starts disabled, since
        // nothing is selected when the menu is built.
        action_select_all.setVisible(false);

        MenuItem action_move_selected = menu.findItem(R.id.action_move_selected);
        action_move_selected.setEnabled(false);

        MenuItem action_unselect_all = menu.findItem(R.id.action_unselect_all);
        action_unselect_all.setVisible(false);

        AppManagerActivity.menu = menu;

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current page decides which source list a move uses.
        int pos = viewPager.getCurrentItem();
        switch (item.getItemId()) {
            case R.id.action_move_all:
                // commit writes synchronously, so MoveType and AppFrom are stored before
                // MoveAppActivity starts.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("MoveType", "Multi");
                // Only pages 0 and 1 write AppFrom; on page 2 no AppFrom is written, so the value
                // from an earlier move stays in preferences.
                if (pos == 0) {
                    editor.putString("AppFrom", "Moveable");
                }
                if (pos == 1) {
                    editor.putString("AppFrom", "SDcard");
                }

                editor.commit();
                Intent move = new Intent(this, MoveAppActivity.class);
                startActivity(move);

                return true;
            case R.id.action_sorting:
                SortDialog();
                return true;

            // Same as Move All except MoveType is "Selected"; onResume clears the selection only
            // after a "Multi" move, so the selection is kept on return from this path.
            case R.id.action_move_selected:

                SharedPreferences.Editor ed = preferences.edit();
                ed.putString("MoveType", "Selected");
                if (pos == 0) {
                    ed.putString("AppFrom", "Moveable");
                }
                if (pos == 1) {
                    ed.putString("AppFrom", "SDcard");
                }

                ed.commit();
                Intent move2 = new Intent(this, MoveAppActivity.class);
                startActivity(move2);

                return true;

            case R.id.action_storage:
                startActivity(new Intent(this, StorageActivity.class));
                return true;
            case R.id.action_setting:
                startActivity(new Intent(this, ActivitySetting.class));
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Reloads the app lists on a background thread, then refreshes the three pages and badges on
     * the main thread in onPostExecute.
     */
    public class AppManagerTask extends AsyncTask<String, Void, String> {
        public AppManagerTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Any exception from the reload is caught, so onPostExecute still runs with whatever
            // the static lists hold at that moment.
            try {
                ReloadApp reloadApp = new ReloadApp();
                reloadApp.reloadData(AppManagerActivity.this);
            } catch (Exception e) {

            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            // getItem returns the instance the pager shows at that index, in the order of
            // setupViewPager, so the cast per index has to match that order.
            MovableAppFragment movableAppFragment = (MovableAppFragment) adapter.getItem(0);
            // The list is emptied and refilled rather than reassigned, so the same list object
            // keeps the new contents.
            movableAppFragment.appListData.clear();
            movableAppFragment.appListData.addAll(ReloadApp.movableAppListData);
            tabLayout.setBadgeText(0, String.valueOf(ReloadApp.movableAppListData.size()));

            SDCardAppFragment sdCardAppFragment = (SDCardAppFragment) adapter.getItem(1);
            sdCardAppFragment.appListData.clear();
            sdCardAppFragment.appListData.addAll(ReloadApp.sdCardAppListData);
            tabLayout.setBadgeText(1, String.valueOf(ReloadApp.sdCardAppListData.size()));

            PhoneOnlyAppFragment phoneOnlyAppFragment = (PhoneOnlyAppFragment) adapter.getItem(2);
            phoneOnlyAppFragment.appListData.clear();
            phoneOnlyAppFragment.appListData.addAll(ReloadApp.phoneOnlyAppListData);
            tabLayout.setBadgeText(2, String.valueOf(ReloadApp.phoneOnlyAppListData.size()));

            // Rebuilding the pages' views attaches an adapter to a tab that was empty before.
            getSupportFragmentManager().beginTransaction().detach(movableAppFragment).detach(sdCardAppFragment).detach(phoneOnlyAppFragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(movableAppFragment).attach(sdCardAppFragment).attach(phoneOnlyAppFragment).commitNowAllowingStateLoss();
            // The detach/attach above rebuilt all three pages from the new data; the page shown
            // is also told of the change here.
            RefreshFragment(viewPager.getCurrentItem());
            super.onPostExecute(s);
        }
    }

    /**
     * Preselects the stored SortType, defaulting to the first entry; picking an entry stores its
     * index, e.g. the third entry stores 2, then re-sorts only the page now shown.
     */
    private void SortDialog() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The preferences field is reassigned here with the same default instance that onCreate
        // stored.
        int s_pos = preferences.getInt("SortType", 0);

        final String sort_array[] = this.getResources().getStringArray(R.array.app_sort_data);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the dialog title
        builder.setTitle("Sort by")
                .setSingleChoiceItems(sort_array, s_pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putInt("SortType", which);
                        editor.commit();
                        dialog.dismiss();

                        int pos = viewPager.getCurrentItem();

                        SortSelectedType(pos);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Create the AlertDialog object
        dialog = builder.create();

        dialog.show();

    }


    /**
     * Sorts the list of the page at pos and tells its adapter to redraw; a page that is not
     * visible is skipped, so a hidden page keeps its old order until it is re-sorted.
     */
    public void SortSelectedType(int pos) {

        Fragment fragment = adapter.getItem(pos);

        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        switch (pos) {
            case 0:
                // Pages 0 and 1 check the size through the class, page 2 through the instance; in
                // every case an empty list skips both sorting and the redraw.
                if (MovableAppFragment.appListData.size() > 0) {
                    MovableAppFragment f = (MovableAppFragment) fragment;
                    f.SortingAction();
                    f.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (SDCardAppFragment.appListData.size() > 0) {
                    SDCardAppFragment f = (SDCardAppFragment) fragment;
                    f.SortingAction();
                    f.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                PhoneOnlyAppFragment f = (PhoneOnlyAppFragment) fragment;
                if (f.appListData.size() > 0) {
                    f.SortingAction();
                    f.adapter.notifyDataSetChanged();
                }
                break;
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // preferences is assigned in onCreate, which always runs before the first onResume, so it
        // is set here.
        if (preferences.getString("MoveType", "").equalsIgnoreCase("Multi")) {
            selectedPositions.clear();
        }

        if (!myReceiverIsRegistered) {
            // Listens for the action named by the receiver_package string; each broadcast starts a
            // new AppManagerTask, and onPause removes the receiver, so broadcasts are handled only
            // while resumed.
            IntentFilter filter = new IntentFilter(getResources().getString(R.string.receiver_package));

            myReceiver = new AppInUnReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    new AppManagerTask().execute();
                }
            };
            registerReceiver(myReceiver, filter);
            myReceiverIsRegistered = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myReceiverIsRegistered) {
            unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    /**
     * Same visibility and empty-list checks as SortSelectedType, but only redraws without sorting;
     * a pos outside 0 to 2 raises IndexOutOfBoundsException from the list, which is caught and
     * printed.
     */
    public void RefreshFragment(int pos) {
        try {
            ViewPagerAdapter pager_adapter = (ViewPagerAdapter) viewPager.getAdapter();
            Fragment fragment = pager_adapter.getItem(pos);

            if (fragment == null || !fragment.isVisible()) {
                return;
            }

            switch (pos) {
                case 0:
                    if (MovableAppFragment.appListData.size() > 0) {
                        MovableAppFragment f = (MovableAppFragment) fragment;
                        f.adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:

                    if (SDCardAppFragment.appListData.size() > 0) {
                        SDCardAppFragment f = (SDCardAppFragment) fragment;
                        f.adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (((PhoneOnlyAppFragment) fragment).appListData.size() > 0) {
                        PhoneOnlyAppFragment f = (PhoneOnlyAppFragment) fragment;
                        f.adapter.notifyDataSetChanged();
                    }
                    break;
            }

        } catch (IndexOutOfBoundsException m) {
            m.printStackTrace();
        }
    }



    /**
     * Reads the usage-stats app op for this app's own uid and package; only MODE_ALLOWED counts as
     * granted, so MODE_DEFAULT or MODE_IGNORED return false.
     */
    private boolean isAccessGranted() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode = AppOpsManager.MODE_ALLOWED;
            // On KitKat and older the check is skipped and mode stays MODE_ALLOWED, so the method
            // returns true there.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onBackPressed() {

        // Exits only on a second press within 2000 ms. Example: a press at 10,000 stores that
        // time; a press at 11,500 exits because 12,000 > 11,500; a press at 12,500 would instead
        // show the toast and store 12,500.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            this.finish();
        } else {
            Toast.makeText(getBaseContext(), "Press BACK again to EXIT",
                    Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists indexed by page position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Always returns the instance in the list, never a new one. This is why casting the
         * result and mutating it in onPostExecute works.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * After the activity is recreated the pager shows the restored fragment, not the one
         * added, so the list takes the instance the pager shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, three after setupViewPager.
            return mFragmentList.size();
        }

        /**
         * Adds a fragment and its title together, so both lists keep the same index for each page.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
