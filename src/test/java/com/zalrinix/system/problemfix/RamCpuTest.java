/*
 * Robolectric tests for the phone boost, RAM saver, boosting, CPU cooler and CPU kill screens.
 * Each test installs fake apps or running processes, starts a screen and waits until its
 * background work, timers and animations bring a button, panel or next screen into view.
 * AsyncTasks run their background work inline, so only main-thread results need the looper. await
 * is the shared wait: it alternates idling the clock with short real sleeps, since some screens
 * post from Timer threads. Timestamps stored in BatteryPreference decide whether a screen acts or
 * reports that it is already optimised, and the last test checks back and up on screens that were
 * only created.
 */
package com.zalrinix.system.problemfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.cpucooler.CPUCoolerActivity;
import com.zalrinix.system.problemfix.cpucooler.CPUKillActivity;
import com.zalrinix.system.problemfix.preference.BatteryPreference;
import com.zalrinix.system.problemfix.rambooster.SaverActivity;
import com.zalrinix.system.problemfix.rambooster.SaverFinishActivity;
import com.zalrinix.system.problemfix.rocketanimation.RocketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

@RunWith(RobolectricTestRunner.class)
public class RamCpuTest {

    /**
     * Application context used to seed preferences, read strings and reach the ActivityManager
     * shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Background work runs inline at execute(); results still arrive through the main looper. */
    @Before
    public void inlineAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Idles the main looper while background tasks and timers run, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, 40 s of looper time and about 6 s of real sleep that lets Timer
        // threads post between idles; the loop exits as soon as the condition holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            TestApps.idleFor(100);
            Thread.sleep(15);
        }
        // Checks once more so a timeout fails with a message instead of letting the test go on.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static boolean started(Activity a, Class<?> next) {
        // peek leaves the intent queued, so a later getNextStartedActivity still returns it; null
        // means nothing has started yet.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && next.getName().equals(i.getComponent().getClassName());
    }

    private static View visibleButton(Activity a) {
        // Returns the view whatever its visibility; callers wait for or assert that themselves.
        return a.findViewById(R.id.btnoptimizeSaver);
    }

    @Test
    public void phoneBoost_iconsSlideIn_optimizeStampsTimeAndOpensRocket() throws Exception {
        TestApps.installLaunchable(30);
        RAMCleanerActivity a = start(RAMCleanerActivity.class);
        assertEquals(a.getString(R.string.phoneboost), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) a.findViewById(R.id.totalRam)).getText().toString().contains("/"));
        View button = visibleButton(a);
        // The button's appearance is the signal that loading is done; only then is the grid read.
        await(() -> button.getVisibility() == View.VISIBLE);
        GridView grid = a.findViewById(R.id.runningAppsLayout);
        int icons = grid.getAdapter().getCount();
        // The target is random, so only its range is checked: 10 to 29 icons from 31 launchable
        // apps.
        assertTrue("icons " + icons, icons >= 10 && icons <= 29);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Stamping, starting the rocket screen and finishing all happen within the click, so no
        // wait is needed.
        button.performClick();
        assertTrue(new BatteryPreference(app).getLastRamExitTime() > 0);
        assertTrue(started(a, RocketActivity.class));
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneBoost_withinAMinute_showsAlreadyOptimizedAfterTicker() throws Exception {
        TestApps.installLaunchable(30);
        // A stamp of now falls within the one-minute window, so the screen shows the already
        // optimised panel instead of loading icons.
        new BatteryPreference(app).setLastRamTimeStamp(System.currentTimeMillis());
        RAMCleanerActivity a = start(RAMCleanerActivity.class);
        View panel = a.findViewById(R.id.rlRamOptimized);
        await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibleButton(a).getVisibility());
        // A null adapter shows the grid was never filled on this path.
        assertNull(((GridView) a.findViewById(R.id.runningAppsLayout)).getAdapter());
    }

    @Test
    public void phoneBoost_fewerAppsThanTarget_stillShowsFiveToSizeMinusOne() throws Exception {
        // Own launcher + 6 apps = 7, below every random target (10..29): the fallback gives 5 or 6.
        TestApps.installLaunchable(6);
        RAMCleanerActivity a = start(RAMCleanerActivity.class);
        GridView grid = a.findViewById(R.id.runningAppsLayout);
        // Waits for the adapter rather than the button, since the fallback count is what is
        // checked.
        await(() -> grid.getAdapter() != null);
        int icons = grid.getAdapter().getCount();
        assertTrue("icons " + icons, icons >= 5 && icons <= 6);
    }

    private void runProcesses(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (String p : packages) {
            // Each process gets a distinct pid, 1000 plus its index, and lists only its own
            // package.
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(p, 1000 + list.size(), new String[]{p});
            list.add(info);
        }
        // Replaces the shadow's process list that the saver reads when counting running apps.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    @Test
    public void ramSaver_countsRunningApps_optimizeFadesOutAndOpensBoosting() throws Exception {
        TestApps.installLaunchable(12);
        PackageInfo system = TestApps.app("com.example.system", "System");
        // The flag is set before installing, so the package is known as a system app.
        system.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        TestApps.install(system);
        // The system app is filtered out; the unknown process has no package.
        runProcesses(app.getPackageName(), "com.example.app1", "com.example.app2", "com.example.app3",
                "com.example.system", "com.example.gone");
        SaverActivity a = start(SaverActivity.class);
        View button = visibleButton(a);
        await(() -> button.getVisibility() == View.VISIBLE);
        GridView grid = a.findViewById(R.id.runningAppsLayout);
        // Six processes minus the system app and the one with no package leave 4: this app and
        // app1 to app3.
        assertEquals(4, grid.getAdapter().getCount());
        // The running-apps counter is awaited on its own, since it need not be set when the button
        // appears.
        await(() -> "4".contentEquals(((TextView) a.findViewById(R.id.nameOfAppsRunning)).getText()));
        // Expected text comes from the same string resource with 4 and an empty second argument.
        assertEquals(app.getString(R.string.manage_saver_apps, "4", ""),
                ((TextView) a.findViewById(R.id.appCount)).getText().toString());

        button.performClick();
        // Optimising runs over time, so the boosting screen's start is awaited before the first
        // icon is checked.
        await(() -> started(a, SaverFinishActivity.class));
        assertTrue(a.isFinishing());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        // For these 4 apps the boosting screen is passed 15 mins in its timeleft extra.
        assertEquals("15 mins", shadowOf(a).getNextStartedActivity().getStringExtra("timeleft"));
    }

    @Test
    public void ramSaver_onlyThisAppRunning_optimizeFromDashOpensBoosting() throws Exception {
        runProcesses(app.getPackageName());
        Dash dash = start(Dash.class);
        dash.findViewById(R.id.dash_ram_saver).performClick();
        // Built from the dash's own intent, so the screen runs with exactly what the button sends.
        SaverActivity a = Robolectric.buildActivity(SaverActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        View button = visibleButton(a);
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        await(() -> started(a, SaverFinishActivity.class));
    }

    @Test
    public void boosting_toastCloseAndIconTimerStops() throws Exception {
        TestApps.installLaunchable(3);
        SaverFinishActivity a = start(SaverFinishActivity.class);
        ViewGroup parent = a.findViewById(R.id.parent);
        await(a::isFinishing);
        assertEquals("Ram Boosted", ShadowToast.getTextOfLatestToast());
        TestApps.idleFor(100);
        // Child count once the screen has finished, the baseline for the timer check.
        int after = parent.getChildCount();
        // The icon timer ticks every 500 ms of real time.
        Thread.sleep(1200);
        TestApps.idleFor(200);
        assertEquals("icons were added after the screen finished", after, parent.getChildCount());
    }

    @Test
    public void cpuCooler_scanOpensKillList() throws Exception {
        CPUCoolerActivity a = start(CPUCoolerActivity.class);
        View bar = a.findViewById(R.id.updownLine);
        // The scan opens the kill list and finishes the cooler by itself, with no click.
        await(() -> started(a, CPUKillActivity.class));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cpuKill_showsTemperatureAndTwelveApps_coolingStampsAndEmptiesList() throws Exception {
        TestApps.installLaunchable(14);
        // Sticky, so it is delivered inside registerReceiver: the label must already exist.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 352));
        CPUKillActivity a = start(CPUKillActivity.class);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 352 shows as 35.2°C.
        assertEquals("35.2°C", ((TextView) a.findViewById(R.id.cpuTemp)).getText().toString());
        RecyclerView list = a.findViewById(R.id.listVIew);
        View button = visibleButton(a);
        await(() -> button.getVisibility() == View.VISIBLE);
        // 14 apps plus this one make 15, and the list is capped at 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(list.getItemAnimator() instanceof SlideInRightAnimator);

        button.performClick();
        // Disabled during the click itself, and the exit time is stored before it returns.
        assertFalse(button.isEnabled());
        assertTrue(new BatteryPreference(app).getLastCPUExitTime() > 0);
        await(a::isFinishing);
        assertEquals(0, list.getAdapter().getItemCount());
        // The confirmation uses a custom toast layout, so its text is read from the txtvw view
        // inside it.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw);
        assertEquals(app.getString(R.string.cpu_optimized), text.getText().toString());

        // Reopened within a minute of cooling: nothing is loaded and the button stays hidden.
        CPUKillActivity again = start(CPUKillActivity.class);
        // Idles, lets real threads run, then idles again; the list must still have no adapter and
        // the button stay hidden.
        TestApps.idleFor(3000);
        Thread.sleep(200);
        TestApps.idleFor(200);
        assertNull(((RecyclerView) again.findViewById(R.id.listVIew)).getAdapter());
        assertEquals(View.INVISIBLE, visibleButton(again).getVisibility());
    }

    @Test
    public void cpuKill_fewerThanTwelveApps_listsThemAllAndCools() throws Exception {
        // Own launcher + 5 apps = 6.
        TestApps.installLaunchable(5);
        CPUKillActivity a = start(CPUKillActivity.class);
        RecyclerView list = a.findViewById(R.id.listVIew);
        View button = visibleButton(a);
        await(() -> button.getVisibility() == View.VISIBLE);
        // Below the cap of 12 every app is listed: 5 installed plus this one.
        assertEquals(6, list.getAdapter().getItemCount());

        button.performClick();
        await(a::isFinishing);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void assertDoubleBack(Activity a, int hint) {
        a.onBackPressed();
        // Recorded between presses, since after the second one the screen is finishing either way.
        boolean finishedAtFirst = a.isFinishing();
        a.onBackPressed();
        assertFalse(finishedAtFirst);
        assertEquals(a.getString(hint), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private static void assertUpFinishes(ActivityController<? extends Activity> c) {
        MenuItem home = new RoboMenuItem(android.R.id.home);
        c.get().onOptionsItemSelected(home);
        assertTrue(c.get().isFinishing());
    }

    /** Only created: idling would run the screens' animations, and the scan would close CPUCoolerActivity by itself. */
    private static <T extends Activity> ActivityController<T> created(Class<T> cls) {
        // create alone leaves the looper idle, so no animation or scan runs before the back and up
        // checks.
        return Robolectric.buildActivity(cls).create();
    }

    @Test
    public void upAndDoubleBack() {
        // The kill list uses a different exit hint from the other two screens.
        assertDoubleBack(created(RAMCleanerActivity.class).get(), R.string.alert_exit);
        assertDoubleBack(created(CPUCoolerActivity.class).get(), R.string.alert_exit);
        assertDoubleBack(created(CPUKillActivity.class).get(), R.string.exit_after_clean);

        assertUpFinishes(created(RAMCleanerActivity.class));
        // Going up from phone boost also shows the RAM optimised toast.
        assertEquals(app.getString(R.string.ram_optimized), ShadowToast.getTextOfLatestToast());
        assertUpFinishes(created(CPUKillActivity.class));
    }
}
