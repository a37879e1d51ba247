/*
 * Robolectric tests for the battery optimiser screen. Each test opens it against a sticky 58 %
 * battery broadcast, runs its queued background work by hand and advances the paused clock. It
 * then checks the toolbar, the time estimates, the app grid and how the screen closes. setUp
 * collects background tasks instead of running them, open builds the activity, scan adds the
 * background work and one frame, and idleUntilFinishing drives the animations until the activity
 * finishes.
 */
package com.zalrinix.system.problemfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.robinhood.ticker.TickerView;
import com.zalrinix.system.problemfix.holocircularprogressbar.HoloCircularProgressBar;
import com.zalrinix.system.problemfix.preference.BatteryPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /**
     * Background halves of the screen's AsyncTasks, run by {@link #scan} after onCreate. Animation frames
     * run only as the clock is advanced.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        // Queues each AsyncTask's background runnable instead of running it, so onCreate returns
        // before any scan work and scan decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // With the choreographer paused, frames advance only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Sticky, so the screen's receiver gets it as soon as it registers: level 58 of scale 100
        // is the 58 % every estimate below is computed from.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 58).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** A phone whose power profile reports a 5000 mAh battery. */
    @Implements(className = "com.android.internal.os.PowerProfile", isInAndroidSdk = false)
    public static class BigBattery {
        @Implementation
        protected double getAveragePower(String group) {
            // Every group gets 5000, so the capacity the screen reads lands in the band above 4000
            // mAh.
            return 5000;
        }
    }

    private BatteryOptimiserActivity open() {
        // setup runs create, start, resume and visible, so onCreate has queued its AsyncTasks by
        // the time this returns.
        return Robolectric.buildActivity(BatteryOptimiserActivity.class).setup().get();
    }

    /** Opens the screen and lets its app scan finish, so onPostExecute has run. */
    private BatteryOptimiserActivity scan() {
        BatteryOptimiserActivity activity = open();
        // Runs the queued background halves in order on the test thread; their results reach the
        // main thread only once the looper is idled.
        for (Runnable task : background) {
            task.run();
        }
        TestApps.idleFor(50); // one frame, so the layout pass lifts its barrier off onPostExecute
        return activity;
    }

    /** Advances the clock half a second at a time until the screen finishes, 20 s at most (23 apps take about 12 s). */
    private static void idleUntilFinishing(BatteryOptimiserActivity a) {
        // At most 40 steps of 500 ms, stopping once isFinishing is true; hitting the limit does
        // not fail here, the caller's assertion does.
        for (int t = 0; t < 20000 && !a.isFinishing(); t += 500) {
            TestApps.idleFor(500);
        }
    }

    private static String text(BatteryOptimiserActivity a, int id) {
        View v = a.findViewById(id);
        // The hour and minute counters are TickerViews and are read directly; any other view is
        // cast to TextView.
        return v instanceof TickerView ? ((TickerView) v).getText() : ((TextView) v).getText().toString();
    }

    private static int gridCount(BatteryOptimiserActivity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.gv)).getAdapter();
        // -1 tells a missing adapter apart from an empty grid.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void opensWithTitledToolbarRingAndTickersWhileTheBackgroundTurnsRed() {
        BatteryOptimiserActivity a = open();
        assertEquals("Battery optimiser", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        HoloCircularProgressBar ring = a.findViewById(R.id.holoCircularProgressBar);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tickerLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageLayout).getVisibility());
        assertTrue(((TickerView) a.findViewById(R.id.hourText)).getTypeface() != null);

        // A little over five seconds of frames lets the background change to red.
        TestApps.idleFor(5100);
        assertEquals(ContextCompat.getColor(a, R.color.battery_boosterred),
                ((ColorDrawable) a.findViewById(R.id.batteryLayout).getBackground()).getColor());
    }

    /** 58 % in the ≤2000 mAh band is 58 / 5 = 11.6 h = 696 min: 11 h 36 min, not 12 h (hours from the minutes). */
    @Test
    public void estimateTakesHoursFromTheRoundedMinutesOfTheCapacityBand() throws Exception {
        TestApps.installLaunchable(30);
        BatteryOptimiserActivity a = scan();
        assertTrue("Robolectric's power profile falls in the first band", a.batteryCapacity <= 2000);
        assertEquals("Extended time: 11 hr 36 min", text(a, R.id.extendTime));
        // Each app in the grid takes 5 min off the 696: with 12 apps, 696 - 60 = 636 min, shown as
        // 10 on the hour ticker and 36 on the minute ticker.
        int before = 696 - 5 * gridCount(a);
        assertEquals(String.valueOf(before / 60), text(a, R.id.hourText));
        assertEquals(String.valueOf(before % 60), text(a, R.id.minText));
        assertEquals("Boosted time: " + 5 * gridCount(a) + " min", text(a, R.id.extTime));
    }

    /** 58 % above 4000 mAh takes the last band: 58 / 3 h = 1160 min. */
    @Test
    @Config(shadows = BigBattery.class)
    public void batteryAboveFourThousandMahUsesTheLastBand() throws Exception {
        TestApps.installLaunchable(30);
        BatteryOptimiserActivity a = scan();
        assertEquals(5000, a.batteryCapacity, 0);
        // 1160 min splits into 19 h and 1160 - 1140 = 20 min.
        assertEquals("Extended time: 19 hr 20 min", text(a, R.id.extendTime));
    }

    /** The minute tick carries no battery extras, so it must not read as 100 % (20 h); closing drops the receiver. */
    @Test
    public void minuteTickKeepsTheBatteryLevelAndClosingUnregistersTheReceiver() throws Exception {
        TestApps.installLaunchable(30);
        // Baseline receiver count before the screen exists, compared again after it is destroyed.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        ActivityController<BatteryOptimiserActivity> screen = Robolectric.buildActivity(BatteryOptimiserActivity.class).setup();
        // A tick with no level or scale extras, sent before the scan finishes; reading missing
        // extras as full would show 20 h instead of 11 h 36 min.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Same steps as scan, done by hand because this test keeps the controller to destroy the
        // screen later.
        for (Runnable task : background) {
            task.run();
        }
        TestApps.idleFor(50);
        assertEquals("Extended time: 11 hr 36 min", text(screen.get(), R.id.extendTime));

        // Up first, then the remaining lifecycle steps; the count matching the baseline shows the
        // receiver was released.
        screen.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        screen.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void fullRunFillsTheGridExplodesItAndClosesWithTheResult() throws Exception {
        TestApps.installLaunchable(30);
        BatteryOptimiserActivity a = scan();
        int apps = gridCount(a);
        // The number picked varies between runs, so only its range is checked.
        assertTrue("picked " + apps, apps >= 10 && apps <= 23);
        assertEquals(View.VISIBLE, a.findViewById(R.id.slideLayout).getVisibility());

        // Up to 500 rounds, each sleeping 10 ms of real time so the Timer thread can post, then
        // idling 10 ms so the post runs.
        for (int i = 0; i < 500 && !text(a, R.id.scanning).startsWith("Boosting: "); i++) {
            Thread.sleep(10); // the label is posted from a Timer thread
            TestApps.idleFor(10);
        }
        assertTrue(text(a, R.id.scanning), text(a, R.id.scanning).length() > "Boosting: ".length());

        TestApps.idleFor(2700);
        assertFalse(a.isFinishing());

        idleUntilFinishing(a);
        HoloCircularProgressBar ring = a.findViewById(R.id.holoCircularProgressBar);
        assertEquals(View.GONE, ring.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.extendTime).getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test
    public void runWithinFiveMinutesShowsTheEstimateWithoutGridAndCloses() throws Exception {
        TestApps.installLaunchable(30);
        // A stamp of now falls within the five-minute window, so the screen skips the grid and
        // shows the time left.
        new BatteryPreference(RuntimeEnvironment.getApplication()).setLastTimeStamp(System.currentTimeMillis());
        BatteryOptimiserActivity a = scan();
        assertEquals("Time left: 11 hr 36 min", text(a, R.id.extendTime));
        assertEquals(View.GONE, a.findViewById(R.id.extTime).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.slideLayout).getVisibility());
        // No adapter at all, not an empty one: the grid is never filled on this path.
        assertNull(((RecyclerView) a.findViewById(R.id.gv)).getAdapter());

        idleUntilFinishing(a);
        assertEquals(1f, ((HoloCircularProgressBar) a.findViewById(R.id.holoCircularProgressBar)).getProgress(), 0.001);
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_view).getVisibility());
        assertTrue(a.isFinishing());
    }

    /** 7 apps (8 with this one) are fewer than the smallest target of 10: the fallback picks 5 to size - 1. */
    @Test
    public void fewerAppsThanTheTargetStillFillTheGrid() throws Exception {
        // Seven apps plus this one make 8, so picks range from 5 to 7, all under the usual minimum
        // of 10.
        TestApps.installLaunchable(7);
        BatteryOptimiserActivity a = scan();
        int apps = gridCount(a);
        assertTrue("picked " + apps, apps >= 5 && apps < 10);
    }

    @Test
    public void upClosesAndBackLeavesOnlyOnTheSecondPress() {
        BatteryOptimiserActivity up = open();
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());

        BatteryOptimiserActivity back = open();
        // The first press only shows the hint toast; the second finishes.
        back.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
