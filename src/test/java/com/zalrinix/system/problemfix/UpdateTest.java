/*
 * Robolectric tests cover the software-update screens: the two app lists, the update check, the
 * updates list, the app details and the reminder settings. setUp installs three user apps, one
 * updated system app and one plain system app, each with an icon. It also turns Wi-Fi on and makes
 * AsyncTask work run at once, so the list scans finish during setup. start builds a screen and
 * idles so the posted results apply. list finds a fragment's RecyclerView, and rows binds each
 * position by hand so tests can read and click every row.
 */
package com.zalrinix.system.problemfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.ActivitySetting;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.DownLoadAppDetails;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.DownloadedAppsFragment;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.SoftwareUpdateActivity;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.SystemAppsFragment;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.UpdatesAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The application context, set before any install and shared by the helpers for the package,
     * connectivity and preference services.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The list scans run at once on the main thread; their results are posted to the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The labels mix case: apple is lowercase while Banana and Cherry are capitalised, which
        // the sort check relies on.
        install("com.example.banana", "Banana", 0);
        install("com.example.apple", "apple", 0);
        install("com.example.cherry", "Cherry", 0);
        // Of the two system apps, only this one, also flagged as updated, is expected in the
        // System tab; the plain one is expected absent.
        install("com.example.updated", "Updated Maps", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        install("com.example.plain", "Plain Phone", ApplicationInfo.FLAG_SYSTEM);
        network(true);
    }

    /** Installs an app with the given flags and an icon (Robolectric knows no icon otherwise). */
    private void install(String pkg, String label, int flags) throws Exception {
        PackageInfo pi = TestApps.app(pkg, label);
        // The flags are ORed onto those TestApps.app left, so passing 0 gives a plain user app.
        pi.applicationInfo.flags |= flags;
        TestApps.install(pi);
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On gives a connected Wi-Fi network. Off sets the active network to null, which the
        // screens are expected to treat as no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The 100 ms runs the results the immediate scans posted to the main looper, so the lists
        // are filled when start returns.
        TestApps.idleFor(100);
        return activity;
    }

    private static RecyclerView list(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Both fragments use the same list id, so the search runs inside the matching
                // fragment's own view; if no fragment matches, the test fails.
                return f.getView().findViewById(R.id.listdownloadedapp);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Binds every row of the list and returns the row views. */
    @SuppressWarnings("unchecked")
    private static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of view type 0, bound directly with no layout
            // pass. Rows past what the screen would show are still bound and clickable, though
            // they are not attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.listViewAppDisplay));
        }
        return names;
    }

    /** Checks the prompt's message and presses OK. */
    private static void okDialog() {
        // The latest dialog is cast to the AppCompat AlertDialog. After OK, the clock advances 100
        // ms so that work the button posts has run before the caller checks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(R.string.softwareprompt_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApps.idleFor(100);
    }

    @Test
    public void updateScreenShowsTabsThenRefreshIconAndBackOpensDash() {
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.softwareupdate), toolbar.getTitle().toString());
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.downloadedapps), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.systemapps), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        // The refresh action view is absent at first and, after 800 ms, is an animated ImageView,
        // so it is installed only after a delay.
        assertNull(toolbar.getMenu().findItem(R.id.update).getActionView());
        TestApps.idleFor(800);
        View refresh = toolbar.getMenu().findItem(R.id.update).getActionView();
        assertTrue(refresh instanceof ImageView);
        assertNotNull(refresh.getAnimation());

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.setting);
        assertEquals(ActivitySetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Dash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadedTabListsUserAppsSortedByName() throws Exception {
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        List<View> rows = rows(list(activity, DownloadedAppsFragment.class));
        // The order ignores case. A plain String compare would give Banana, Cherry, apple, since
        // capitals sort before lowercase letters.
        assertEquals(Arrays.asList("apple", "Banana", "Cherry"), names(rows));
        View apple = rows.get(0);
        // TestApps.app writes a 4096-byte file as the APK, shown here as 4 KB.
        assertEquals("4 KB", text(apple, R.id.listViewApkSize));
        assertEquals(date("com.example.apple"), text(apple, R.id.listViewInstallationDate));
        assertEquals(activity.getString(R.string.check_now), text(apple, R.id.listViewClickUpdate));
        assertNotNull(((ImageView) apple.findViewById(R.id.iconList)).getDrawable());
    }

    /** The APK file's date as the lists and the details show it. */
    private String date(String pkg) throws Exception {
        File apk = new File(context.getPackageManager().getApplicationInfo(pkg, 0).sourceDir);
        // The date comes from the temp APK file's lastModified, formatted in the default time
        // zone. The expectation therefore follows the file, not the install times TestApps sets.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(apk.lastModified()));
    }

    @Test
    public void systemTabListsOnlyUpdatedSystemApps() {
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        RecyclerView list = list(activity, SystemAppsFragment.class);
        assertEquals(Arrays.asList("Updated Maps"), names(rows(list)));
        // The toolbar found in the system list's parent is expected to stay hidden in this tab.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void listsDoNotRepeatWhenTheirViewsAreRebuilt() {
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        // The loop walks a copy, since detach and attach change the manager's live fragment list.
        // commitNow runs each step at once, so every view is destroyed and rebuilt.
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        TestApps.idleFor(100);
        // The same names after the rebuild show that the reloaded lists replaced their earlier
        // contents rather than extending them.
        assertEquals(Arrays.asList("apple", "Banana", "Cherry"), names(rows(list(activity, DownloadedAppsFragment.class))));
        assertEquals(Arrays.asList("Updated Maps"), names(rows(list(activity, SystemAppsFragment.class))));
    }

    @Test
    public void backDuringTheScanLeavesQuietly() {
        List<Runnable> scans = new ArrayList<>();
        // Collecting the scans instead of running them lets them run after the activity is
        // destroyed. The test passes if that raises nothing and two scans were queued.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<SoftwareUpdateActivity> controller = Robolectric.buildActivity(SoftwareUpdateActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        for (Runnable scan : scans) {
            scan.run();
        }
        TestApps.idleFor(100);
        assertEquals(2, scans.size());
    }

    @Test
    public void checkWithConnectionOpensUpdatesScreen() {
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        TestApps.idleFor(800);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.update).getActionView().performClick();
        okDialog();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Started for result with request code 73 and the title text in the _data extra.
        assertEquals(73, started.requestCode);
        assertEquals(UpdatesAppsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Update Found", started.intent.getStringExtra("_data"));
    }

    @Test
    public void checkAndRowTapWithoutConnectionShowToast() {
        // The network is turned off before the screen starts, so both the check and the row tap
        // see no connection.
        network(false);
        SoftwareUpdateActivity activity = start(SoftwareUpdateActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.update);
        okDialog();
        assertEquals(activity.getString(R.string.internetConnetion), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check prove that the row tap showed its own toast.
        ShadowToast.reset();
        rows(list(activity, DownloadedAppsFragment.class)).get(0).performClick();
        assertEquals(activity.getString(R.string.internetConnetion), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updatesScreenRowsOfferUpdateAndOpenDetails() {
        UpdatesAppsActivity activity = start(UpdatesAppsActivity.class,
                new Intent(context, UpdatesAppsActivity.class).putExtra("_data", "Update Found"));
        assertEquals("Update Found", activity.getTitle().toString());
        List<View> rows = rows(list(activity, DownloadedAppsFragment.class));
        // Index 1 is Banana under the sorted order apple, Banana, Cherry.
        View banana = rows.get(1);
        assertEquals(activity.getString(R.string.update_now), text(banana, R.id.listViewClickUpdate));
        View system = rows(list(activity, SystemAppsFragment.class)).get(0);
        assertEquals(activity.getString(R.string.update_now), text(system, R.id.listViewClickUpdate));

        ((Button) banana.findViewById(R.id.listViewClickUpdate)).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The update button starts the details screen for result with request code 74 and the
        // row's package in the PackageName extra.
        assertEquals(74, started.requestCode);
        assertEquals(DownLoadAppDetails.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("com.example.banana", started.intent.getStringExtra("PackageName"));
    }

    @Test
    public void detailsShowThePackageAndOpenItsStorePage() throws Exception {
        DownLoadAppDetails activity = start(DownLoadAppDetails.class,
                new Intent(context, DownLoadAppDetails.class).putExtra("PackageName", "com.example.cherry"));
        // Name, version and size come from what TestApps.app set: the label, versionName 1.0 and
        // the 4096-byte file.
        assertEquals("Cherry", text(activity.getWindow().getDecorView(), R.id.update_detail_name));
        assertEquals(activity.getString(R.string.update_detail_version, "1.0"),
                text(activity.getWindow().getDecorView(), R.id.update_detail_version));
        assertEquals(activity.getString(R.string.update_detail_size, "4 KB"),
                text(activity.getWindow().getDecorView(), R.id.update_detail_size));
        assertEquals(activity.getString(R.string.update_detail_date, date("com.example.cherry")),
                text(activity.getWindow().getDecorView(), R.id.update_detail_date));
        activity.findViewById(R.id.update_detail_store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store button opens a VIEW intent whose data is the store page address carrying the
        // package id.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cherry", store.getDataString());

        DownLoadAppDetails gone = start(DownLoadAppDetails.class,
                new Intent(context, DownLoadAppDetails.class).putExtra("PackageName", "com.example.removed"));
        // A package that is not installed makes the details screen finish during setup.
        assertTrue(gone.isFinishing());
    }

    @Test
    public void reminderSettingsShowAndSaveTheChoice() {
        ActivitySetting activity = start(ActivitySetting.class, null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SwitchCompat toggle = activity.findViewById(R.id.toggleButton);
        // With no stored choice, the screen is expected to start with the reminder on, the choice
        // group shown and the first option selected.
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioGroup).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton1)).isChecked());

        toggle.performClick();
        // The default true means false can only come from a stored value; the next check uses
        // false in the same way.
        assertFalse(prefs.getBoolean("key_checked", true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.radioGroup).getVisibility());
        toggle.performClick();
        assertTrue(prefs.getBoolean("key_checked", false));
        activity.findViewById(R.id.radioButton3).performClick();
        // Each option stores its number under key_selected and a duration under time_key, and the
        // next click shows time_key being overwritten.
        assertEquals(3, prefs.getInt("key_selected", -1));
        assertEquals(1296000000L, prefs.getLong("time_key", 0));
        activity.findViewById(R.id.radioButton4).performClick();
        assertEquals(2592000000L, prefs.getLong("time_key", 0));
    }

    @Test
    public void reminderChoiceSurvivesLeavingAndComingBack() {
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting activity = controller.get();
        activity.findViewById(R.id.radioButton3).performClick();
        // The same instance goes through pause, stop, restart, start and resume, so the checks
        // show that returning keeps the saved choice instead of resetting to the first option.
        controller.pause().stop().restart().start().resume();
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton3)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioButton1)).isChecked());
    }
}
