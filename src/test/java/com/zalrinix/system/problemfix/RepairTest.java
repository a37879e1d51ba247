/*
 * Robolectric tests drive the repair scans, the scan result, the rocket animation, the file
 * helpers and the system and sensor screens, checking what each one shows, starts and finishes.
 * The scan tests poll with waitFor, which idles the main looper while background threads post
 * their results. The animation and tab tests instead step the clock with TestApps.idleFor.
 * installApps adds two apps before each test, and the sensor tests register fake sensors before
 * building the screen that reads them.
 */
package com.zalrinix.system.problemfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.device.SensorDataFragment;
import com.zalrinix.system.problemfix.fixsystem.ActivityFinish;
import com.zalrinix.system.problemfix.fixsystem.NextRepair;
import com.zalrinix.system.problemfix.rocketanimation.RocketActivity;
import com.zalrinix.system.problemfix.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Before
    public void installApps() throws Exception {
        // Notes and Maps join the packages Robolectric already reports, giving the scan two labels
        // the first test can look for by name.
        TestApps.install(TestApps.app("com.example.notes", "Notes"));
        TestApps.install(TestApps.app("com.example.maps", "Maps"));
    }

    /** Runs the main looper while the scan threads work, until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one that already holds returns at once. Otherwise
        // idling runs the work the scan threads posted to the main looper, and the short sleep
        // lets those threads advance. The final assertion turns a timeout into a failure instead
        // of letting the test go on with stale views.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String toastText() {
        // The toast carries a custom layout, so its text is read from the txtvw view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw)).getText().toString();
    }

    @Test
    public void systemRepairListsEachPackageFillsBarsAndOpensSystemInfo() throws Exception {
        // setup() runs create, start and resume, so the scan is already running when the hidden
        // button and the waiting text are checked.
        SystemRepair activity = Robolectric.buildActivity(SystemRepair.class).setup().get();
        // Counted after installApps, so the count includes Notes, Maps and every other reported
        // package; the scan is expected to show one row per package.
        int packages = activity.getPackageManager().getInstalledPackages(0).size();
        View button = activity.findViewById(R.id.button_showinfo_device);
        TextView status = activity.findViewById(R.id.text_statuandroid);
        LinearLayout results = activity.findViewById(R.id.scanner_result);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(activity.getString(R.string.wait), status.getText().toString());

        // Both parts must hold, because the button alone says nothing about the row count and the
        // count alone says nothing about the button.
        waitFor(() -> button.getVisibility() == View.VISIBLE && results.getChildCount() == packages);
        String last = ((TextView) activity.findViewById(R.id.tv_showScannerInfo)).getText().toString();
        // The newest scanner line is expected as the first child, so rows are added at the top of
        // the result list.
        assertEquals(last, ((TextView) results.getChildAt(0)).getText().toString());
        assertTrue(last, last.startsWith("Repairing : "));
        ArrayList<String> lines = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            lines.add(((TextView) results.getChildAt(i)).getText().toString());
        }
        assertTrue(lines.contains("Repairing : Notes") && lines.contains("Repairing : Maps"));
        // Each bar ends at the last zero-based package index: with 5 packages reported, every bar
        // shows 4.
        for (int id : new int[]{R.id.progressBar, R.id.progressBar1, R.id.progressBar2}) {
            ProgressBar bar = activity.findViewById(id);
            assertEquals(packages - 1, bar.getProgress());
        }
        for (int id : new int[]{R.id.action_check, R.id.action_check1, R.id.action_check2}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(activity.getString(R.string.textstatutandroid), status.getText().toString());
        assertEquals(Color.parseColor("#26e70c"), status.getCurrentTextColor());

        button.performClick();
        assertEquals(SystemInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.please), toastText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void repairScanOpensExactlyOneResultScreen() throws Exception {
        NextRepair activity = Robolectric.buildActivity(NextRepair.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.chart_cpu_usage).getVisibility());
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        ProgressBar bar1 = activity.findViewById(R.id.progressBar1);
        ProgressBar bar2 = activity.findViewById(R.id.progressBar2);
        // bar.getMax() > 0 stops the check from passing at the start, when all bars sit at 0 and 0
        // == 3 * 0. If the three bars share a max M, the sum reaches 3M only when each bar is
        // full, since no bar's progress passes its max.
        waitFor(() -> bar.getMax() > 0 && bar.getProgress() + bar1.getProgress() + bar2.getProgress() == 3 * bar.getMax()
                && activity.findViewById(R.id.action_check2).getVisibility() == View.VISIBLE);
        // Every package but the middle one queues its own loop; let the later loops reach their end step too.
        long end = System.currentTimeMillis() + 1500;
        // A fixed stretch of time rather than a condition, because the test looks for a start that
        // must not happen, and no condition can wait for an absence.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        int results = 0;
        // getNextStartedActivity removes each intent it returns and gives null once the queue is
        // empty. The loop therefore counts every ActivityFinish start and skips starts of other
        // screens.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (ActivityFinish.class.getName().equals(started.getComponent().getClassName())) {
                results++;
            }
        }
        assertEquals(1, results);
    }

    @Test
    public void scanResultShowsCleanResultAndLeadsOn() {
        ActivityFinish activity = Robolectric.buildActivity(ActivityFinish.class).setup().get();
        assertEquals(activity.getString(R.string.anti_virus), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.repair_no_threat),
                ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());

        // The reboot button opens Dash and keeps the screen open. The result button, clicked after
        // it, opens SystemInfoActivity and finishes, so the isFinishing checks depend on this
        // order.
        activity.findViewById(R.id.btn_reboot).performClick();
        assertEquals(Dash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_result).performClick();
        assertEquals(SystemInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rocketRisesShowsToastAndCloses() {
        // Clouds and gas keep running; a paused choreographer draws frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // The pause is set before the activity is built, so animations started during setup move
        // only as idleFor advances the clock.
        RocketActivity activity = Robolectric.buildActivity(RocketActivity.class).setup().get();
        View rocket = activity.findViewById(R.id.rocket);
        TestApps.idleFor(1500);
        assertTrue(rocket.getTranslationY() < 0);
        assertFalse(activity.isFinishing());
        // At 7 s in total the rocket sits one screen height above its start, within half a pixel.
        // The ram_optimized toast has shown and the activity is finishing.
        TestApps.idleFor(5500);
        float screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(-screenHeight, rocket.getTranslationY(), 0.5f);
        assertEquals(activity.getString(R.string.ram_optimized), toastText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rocketCloudsStopWhenTheUserLeaves() {
        ShadowChoreographer.setPaused(true);
        ActivityController<RocketActivity> controller = Robolectric.buildActivity(RocketActivity.class).setup();
        View cloud = controller.get().findViewById(R.id.clouds1);
        TestApps.idleFor(1500);
        // The cloud is read only after destroy. A further second of clock time, checked with zero
        // tolerance, fails if its animation moves it at all.
        controller.pause().stop().destroy();
        float stopped = cloud.getTranslationY();
        TestApps.idleFor(1000);
        assertEquals(stopped, cloud.getTranslationY(), 0f);
    }

    @Test
    public void fileHelpersLeaveADirectoryTheyCannotList() throws Exception {
        File dir = Files.createTempDirectory("unlisted").toFile();
        // listFiles gives null when the listing fails, as on an I/O error.
        File unlisted = new File(dir.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        // Both helpers are expected to take the null listing as nothing to do and return 0, and
        // the real directory must still exist afterwards.
        assertEquals(0, FileUtil.deleteFileOrDirectory(unlisted));
        assertEquals(0, FileUtil.getFileOrDirectorySize(unlisted));
        assertTrue(dir.exists());
    }

    @Test
    public void systemInfoShowsFourTabsAndOpensASensor() {
        // The accelerometer is added before the activity is built, so the Sensors tab finds
        // exactly one sensor.
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Accelerometer");
        sensors.addSensor(accelerometer);
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        TestApps.idleFor(100);
        TabLayout tabs = activity.findViewById(R.id.repair_tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Overview", "SOC", "System", "Sensors"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("Phone model: " + Build.MANUFACTURER + " " + Build.MODEL,
                ((TextView) activity.findViewById(R.id.textView8)).getText().toString());
        assertEquals("Cores: " + Runtime.getRuntime().availableProcessors(),
                ((TextView) activity.findViewById(R.id.textView16)).getText().toString());
        assertEquals("IMEI: " + activity.getString(R.string.repair_needs_privilege),
                ((TextView) activity.findViewById(R.id.textView11)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.repair_view_pager);
        // Each tab is selected and the looper idled before its list is looked up, so that page's
        // views exist when findViewById runs.
        tabs.getTabAt(1).select();
        TestApps.idleFor(100);
        assertEquals(8, ((ListView) activity.findViewById(R.id.socListView)).getAdapter().getCount());
        tabs.getTabAt(2).select();
        TestApps.idleFor(100);
        assertEquals(11, ((ListView) activity.findViewById(R.id.systemListView)).getAdapter().getCount());
        tabs.getTabAt(3).select();
        TestApps.idleFor(100);
        assertEquals(3, pager.getCurrentItem());
        ListView list = activity.findViewById(R.id.list_sensors);
        assertEquals(1, list.getAdapter().getCount());
        // A click with a null view at position 0 picks the only sensor. The started intent must
        // name the sensor screen and carry the accelerometer's type.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorDataFragment.class.getName(), started.getComponent().getClassName());
        assertEquals(Sensor.TYPE_ACCELEROMETER, started.getIntExtra("selected_sensor_type", -1));
    }

    @Test
    public void sensorReadingsShowLiveValuesWhileInFront() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Light sensor");
        sensors.addSensor(light);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorDataFragment.class)
                .putExtra("selected_sensor_type", Sensor.TYPE_LIGHT);
        ActivityController<SensorDataFragment> controller = Robolectric.buildActivity(SensorDataFragment.class, intent).setup();
        Activity activity = controller.get();
        assertEquals("Light sensor", ((TextView) activity.findViewById(R.id.repair_sensor_name)).getText().toString());
        // After setup the activity itself is the registered listener; the cast shows it implements
        // SensorEventListener.
        assertTrue(sensors.hasListener((android.hardware.SensorEventListener) activity, light));

        // One event with the single value 120 must read Value 1: 120.0, so values are numbered
        // from 1 and printed as floats.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{120f}).build());
        assertEquals("Value 1: 120.0", ((TextView) activity.findViewById(R.id.repair_sensor_values)).getText().toString());

        controller.pause();
        // Without a sensor argument, hasListener asks about any sensor, so pausing must unregister
        // the activity entirely.
        assertFalse(sensors.hasListener((android.hardware.SensorEventListener) activity));
    }

    @Test
    public void randomAppsFallsBackWhenFewerAppsThanTheTarget() throws Exception {
        // Without setup(), onCreate does not run and no scan starts; the instance only receives
        // the reflective calls.
        SystemRepair activity = Robolectric.buildActivity(SystemRepair.class).get();
        // The private method is found by its exact ArrayList parameter type and opened with
        // setAccessible.
        Method randomApps = SystemRepair.class.getDeclaredMethod("randomApps", ArrayList.class);
        randomApps.setAccessible(true);
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            apps.add(new ApplicationInfo());
        }
        // The target is 10 to 29, always more than 9, so only the fallback can pick: 5 to 8 apps.
        for (int run = 0; run < 20; run++) {
            int picked = ((ArrayList<?>) randomApps.invoke(activity, apps)).size();
            assertTrue("picked " + picked, picked >= 5 && picked <= 8);
        }
        // Clearing indexes 5 to 8 leaves five apps, for which an empty list is expected.
        apps.subList(5, 9).clear();
        assertEquals(0, ((ArrayList<?>) randomApps.invoke(activity, apps)).size());
    }
}
