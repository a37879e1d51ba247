/*
 * Robolectric tests for the app manager and the screens around it: fake installed packages are
 * sorted by ReloadApp into the Movable, SD Card and Phone tabs, rows are tapped and held with
 * synthesized touch events, and dialogs, menu items, preferences and started intents are checked.
 * Further tests cover the move screen and its overlay-permission path, the floating note service,
 * the storage screen, install and uninstall broadcasts and the unused-APK filter. Much of what the
 * tests read is static (tabLayout, menu, selectedPositions, btnMoveApp, the ReloadApp lists), so
 * setUp resets it before each test.
 */
package com.zalrinix.system.problemfix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.adapter.UserMoveAppAdapter;
import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.ActivitySetting;
import com.zalrinix.system.problemfix.cleaner.UnusedApkInfoProvider;
import com.zalrinix.system.problemfix.dialog.StickyNoteView;
import com.zalrinix.system.problemfix.fragment.MovableAppFragment;
import com.zalrinix.system.problemfix.model.AppManagerData;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.receiver.UninstallReceiver;
import com.zalrinix.system.problemfix.receivers.AppInUnReceiver;
import com.zalrinix.system.problemfix.util.ReloadApp;
import com.zalrinix.system.problemfix.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Static selection would otherwise carry over from a test that long-pressed rows.
        AppManagerActivity.selectedPositions.clear();
        // Fresh lists, so assertions on them see only what the current test installs.
        ReloadApp.movableAppListData = new ArrayList<>();
        ReloadApp.sdCardAppListData = new ArrayList<>();
        ReloadApp.phoneOnlyAppListData = new ArrayList<>();
    }

    /** An installed user app with a sourceDir file of the given size. */
    private static PackageInfo install(String pkg, String label, int location, int flags, int size) throws IOException {
        // TestApps.app builds the PackageInfo, including the sourceDir path written below.
        PackageInfo pi = TestApps.app(pkg, label);
        pi.installLocation = location;
        // ORs the flags in, keeping those already set; FLAG_EXTERNAL_STORAGE here sends an app to
        // the SD card list.
        pi.applicationInfo.flags |= flags;
        // Writes size zero bytes at sourceDir, so AppSize.getSize gives each test app a different
        // size.
        try (FileOutputStream out = new FileOutputStream(pi.applicationInfo.sourceDir)) {
            out.write(new byte[size]);
        }
        return TestApps.install(pi);
    }

    /** Three movable apps (Beta is largest), one on the SD card, one with no install location. */
    private static void installApps() throws IOException {
        // Through ReloadApp's rules: Alpha, beta and Gamma are non-system with install location
        // auto, giving three movable apps; Sd App has the same location but FLAG_EXTERNAL_STORAGE,
        // and the SD check comes first; Phone App has no install location and joins the Phone list
        // when it has a launcher entry.
        install("com.example.alpha", "Alpha", PackageInfo.INSTALL_LOCATION_AUTO, 0, 1000);
        install("com.example.beta", "beta", PackageInfo.INSTALL_LOCATION_AUTO, 0, 3000);
        install("com.example.gamma", "Gamma", PackageInfo.INSTALL_LOCATION_AUTO, 0, 2000);
        install("com.example.sd", "Sd App", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_EXTERNAL_STORAGE, 100);
        install("com.example.phone", "Phone App", PackageInfo.INSTALL_LOCATION_UNSPECIFIED, 0, 100);
    }

    private static AppManagerActivity openManager() {
        // setup() runs create, start, resume and makes the activity visible, so its tabs and pages
        // are laid out; the short idle after it lets work posted while opening run before any
        // check.
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        TestApps.idleFor(100);
        return activity;
    }

    private static RecyclerView page(Activity activity, int index) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        // Takes the existing view of the fragment the pager adapter returns for index, so that
        // page must already have been created.
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page.findViewById(R.id.recyclerView);
    }

    private static List<String> names(List<AppManagerDataNew> list) {
        List<String> names = new ArrayList<>();
        for (AppManagerDataNew app : list) {
            names.add(app.apkName);
        }
        return names;
    }

    private static String badge(AppManagerActivity activity, int index) {
        TextView badge = AppManagerActivity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.txtBadge);
        // null when the badge is hidden, matching BadgedTabLayout.showBadge, which hides the badge
        // for null text.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static void touch(RecyclerView rv, int position, long holdMillis) {
        View child = rv.getLayoutManager().findViewByPosition(position);
        // Aims at the centre of the row, which must be laid out for findViewByPosition to find it.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // Both events share this down time; the up event's own time is read after the hold.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 1000 ms makes the list report a long press and 0 a tap, as the tests below
        // rely on.
        TestApps.idleFor(holdMillis);
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        TestApps.idleFor(100);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String[] items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        // Entries are read from the list adapter in order, as their toString text.
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getAdapter().getItem(i).toString();
        }
        return items;
    }

    /** Clicks the dialog entry with this text and returns the activity it started. */
    private static Intent choose(Activity activity, AlertDialog dialog, String entry) {
        ListView list = dialog.getListView();
        // Clicks by the position found from the entry text, so the tests name entries rather than
        // counting them.
        list.performItemClick(null, java.util.Arrays.asList(items(dialog)).indexOf(entry), 0);
        TestApps.idleFor(50);
        // getNextStartedActivity removes the oldest started intent from Robolectric's queue, so
        // each call reads the activity this click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstOpenShowsThreeTabsWithAppsAndBadges_backTwiceLeaves() throws IOException {
        installApps();
        AppManagerActivity activity = openManager();

        TabLayout tabs = AppManagerActivity.tabLayout;
        // Three movable apps and one SD app give badges 3 and 1; the Phone badge is compared with
        // the list size, and the list is only required to contain Phone App.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Movable", tabs.getTabAt(0).getText());
        assertEquals("SD Card", tabs.getTabAt(1).getText());
        assertEquals("Phone", tabs.getTabAt(2).getText());
        assertEquals("3", badge(activity, 0));
        assertEquals("1", badge(activity, 1));
        assertEquals(String.valueOf(ReloadApp.phoneOnlyAppListData.size()), badge(activity, 2));
        assertTrue(names(ReloadApp.phoneOnlyAppListData).contains("Phone App"));
        assertEquals(3, page(activity, 0).getAdapter().getItemCount());
        // Before any sort, the first movable row is Alpha.
        assertEquals("Alpha", ((TextView) page(activity, 0).getChildAt(0).findViewById(R.id.txtAppName)).getText());
        assertEquals("Sd App", names(ReloadApp.sdCardAppListData).get(0));

        // The first Back only shows a toast and keeps the screen; a second Back finishes it.
        activity.onBackPressed();
        assertEquals("Press BACK again to EXIT", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabTapOpensAppDialogWhoseEntriesDoTheirJobs() throws IOException {
        installApps();
        AppManagerActivity activity = openManager();
        // A tap with no hold on the first movable row, Alpha, opens the app dialog and stores its
        // position 0 under AppIconPosition.
        touch(page(activity, 0), 0, 0);
        AlertDialog dialog = latestDialog();
        assertArrayEquals(new String[]{"Move App", "Open App", "Info App", "View on Play Store", "Uninstall App",
                "Recommended to Friends"}, items(dialog));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("AppIconPosition", -1));

        // Each choose clicks an entry of the same dialog and reads the intent it started: launch
        // Alpha, its details settings page with a package: URI, the store page, the uninstall
        // request, and an intent whose EXTRA_INTENT carries the share text.
        assertEquals("com.example.alpha", choose(activity, dialog, "Open App").getComponent().getPackageName());
        Intent info = choose(activity, dialog, "Info App");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), info.getData());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha",
                choose(activity, dialog, "View on Play Store").getDataString());
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, choose(activity, dialog, "Uninstall App").getAction());
        Intent share = choose(activity, dialog, "Recommended to Friends").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("- System Problem Fix (here.)"));
        // Move App opens MoveAppActivity and records a single move from the Movable tab in
        // preferences, the values openMove below also writes before building the move screen.
        assertEquals(MoveAppActivity.class.getName(), choose(activity, dialog, "Move App").getComponent().getClassName());
        assertEquals("Single", PreferenceManager.getDefaultSharedPreferences(context).getString("MoveType", ""));
        assertEquals("Moveable", PreferenceManager.getDefaultSharedPreferences(context).getString("AppFrom", ""));

        // After switching to the Phone tab, the row is found from Phone App's index in the phone
        // list rather than a fixed position.
        AppManagerActivity.tabLayout.getTabAt(2).select();
        TestApps.idleFor(100);
        int phone = names(ReloadApp.phoneOnlyAppListData).indexOf("Phone App");
        touch(page(activity, 2), phone, 0);
        dialog = latestDialog();
        // Phone apps get no Move App entry, and their uninstall uses ACTION_DELETE with the
        // package URI instead of ACTION_UNINSTALL_PACKAGE.
        assertArrayEquals(new String[]{"Open App", "Info App", "View on Play Store", "Uninstall App",
                "Recommended to Friends"}, items(dialog));
        Intent uninstall = choose(activity, dialog, "Uninstall App");
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.phone"), uninstall.getData());
    }

    @Test
    public void sortSavesTypeAndResortsShownTab() throws IOException {
        installApps();
        AppManagerActivity activity = openManager();
        // The handler is called directly with the static menu's item, without opening the
        // overflow.
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_sorting));
        AlertDialog dialog = latestDialog();
        assertEquals(6, items(dialog).length);
        // Chooses the fourth of six sort options; it is saved as SortType 3 and gives the order
        // beta, Gamma, Alpha instead of the default Alpha first.
        dialog.getListView().performItemClick(null, 3, 0);
        TestApps.idleFor(50);

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("SortType", 0));
        // Both the fragment's static list and the first visible row must show the new order.
        assertEquals(java.util.Arrays.asList("beta", "Gamma", "Alpha"), names(MovableAppFragment.appListData));
        assertEquals("beta", ((TextView) page(activity, 0).getChildAt(0).findViewById(R.id.txtAppName)).getText());
    }

    /** Mend: after a rotation the pager's restored pages are the ones sorted. */
    @Test
    public void sortAfterRotationResortsShownTab() throws IOException {
        installApps();
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        // recreate tears the activity down and builds a new instance from its saved state, as a
        // rotation does.
        controller.recreate();
        TestApps.idleFor(100);
        AppManagerActivity activity = controller.get();
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_sorting));
        latestDialog().getListView().performItemClick(null, 3, 0);
        TestApps.idleFor(50);

        assertEquals(java.util.Arrays.asList("beta", "Gamma", "Alpha"), names(MovableAppFragment.appListData));
        assertEquals("beta", ((TextView) page(activity, 0).getChildAt(0).findViewById(R.id.txtAppName)).getText());
    }

    @Test
    public void longPressSelectsTapTogglesAndMoveActionsOpenMoveScreen() throws IOException {
        installApps();
        AppManagerActivity activity = openManager();
        RecyclerView rv = page(activity, 0);
        // Holding the first row selects it: its overlay shows at full row height, Move Selected
        // turns on and Move All off.
        touch(rv, 0, 1000);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.selectedItems).getVisibility());
        assertEquals(rv.getChildAt(0).getHeight(), rv.getChildAt(0).findViewById(R.id.selectedItems).getHeight());
        assertTrue(AppManagerActivity.menu.findItem(R.id.action_move_selected).isEnabled());
        assertFalse(AppManagerActivity.menu.findItem(R.id.action_move_all).isEnabled());
        // While a row is selected, taps toggle rows instead of opening the dialog: row 2 is added
        // and row 0 removed, leaving selectedPositions as [2] and no dialog shown.
        touch(rv, 2, 0);
        touch(rv, 0, 0);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.selectedItems).getVisibility());
        assertEquals(java.util.Collections.singletonList(2), AppManagerActivity.selectedPositions);
        assertNull(ShadowDialog.getLatestDialog());

        // The handler is called directly, so the disabled Move All item still runs; each action
        // opens MoveAppActivity and writes its own MoveType.
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_move_selected));
        assertEquals(MoveAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Selected", PreferenceManager.getDefaultSharedPreferences(context).getString("MoveType", ""));
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_move_all));
        assertEquals(MoveAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Multi", PreferenceManager.getDefaultSharedPreferences(context).getString("MoveType", ""));
        assertEquals("Moveable", PreferenceManager.getDefaultSharedPreferences(context).getString("AppFrom", ""));
    }

    private MoveAppActivity openMove(String moveType, String appFrom) throws IOException {
        installApps();
        openManager();
        // commit writes synchronously, so MoveAppActivity reads these values when it is created
        // next; AppIconPosition 1 is the row a single move ticks.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("MoveType", moveType)
                .putString("AppFrom", appFrom).putInt("AppIconPosition", 1).commit();
        MoveAppActivity move = Robolectric.buildActivity(MoveAppActivity.class).setup().get();
        TestApps.idleFor(100);
        return move;
    }

    private static CheckBox check(MoveAppActivity move, int position) {
        RecyclerView rv = move.findViewById(R.id.recyclerView);
        // The box in the move list row at position, found through the layout manager, so only
        // laid-out rows work.
        return rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.appCheck);
    }

    @Test
    public void moveScreenWithoutOverlayPermissionAsksForIt() throws IOException {
        // Overlay drawing refused; the single move of position 1 ticks row 1 only and leaves the
        // button enabled.
        ShadowSettings.setCanDrawOverlays(false);
        MoveAppActivity move = openMove("Single", "Moveable");
        assertFalse(check(move, 0).isChecked());
        assertTrue(check(move, 1).isChecked());
        assertTrue(MoveAppActivity.btnMoveApp.isEnabled());

        // Pressing move shows a dialog whose OK asks, for a result, for overlay permission for
        // this package, and the screen stays open.
        MoveAppActivity.btnMoveApp.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        Intent settings = shadowOf(move).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());
        assertFalse(move.isFinishing());
    }

    @Test
    public void moveScreenWithOverlayPermissionOpensInfoPagesStartsNoteAndCloses() throws IOException {
        // Overlay drawing allowed; a multi move starts with every row ticked, and row 1, beta, is
        // then unticked.
        ShadowSettings.setCanDrawOverlays(true);
        MoveAppActivity move = openMove("Multi", "Moveable");
        assertTrue(check(move, 0).isChecked() && check(move, 1).isChecked() && check(move, 2).isChecked());
        check(move, 1).performClick();
        assertFalse(check(move, 1).isChecked());

        // Moving opens one details settings page per ticked app; the loop drains every started
        // intent and sorts the names, since their order is not checked, then the note service
        // starts and the screen finishes.
        MoveAppActivity.btnMoveApp.performClick();
        List<String> opened = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(move).getNextStartedActivity()) != null) {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            // The scheme-specific part of package:name is the package name.
            opened.add(next.getData().getSchemeSpecificPart());
        }
        java.util.Collections.sort(opened);
        assertEquals(java.util.Arrays.asList("com.example.alpha", "com.example.gamma"), opened);
        assertEquals(StickyNoteView.class.getName(), shadowOf(move).getNextStartedService().getComponent().getClassName());
        assertTrue(move.isFinishing());
    }

    /** Mend: an unticked box stays unticked when its row is bound again. */
    @Test
    public void untickedBoxSurvivesRebind() throws IOException {
        MoveAppActivity move = openMove("Multi", "Moveable");
        // Unticking row 0 and rebinding all rows must not tick it again.
        check(move, 0).performClick();
        RecyclerView rv = move.findViewById(R.id.recyclerView);
        rv.getAdapter().notifyDataSetChanged();
        TestApps.idleFor(100);
        assertFalse(check(move, 0).isChecked());
        check(move, 1).performClick();
        check(move, 2).performClick();
        // With all three unticked the move button turns off; ticking row 0 again and rebinding
        // keeps it ticked and the button on.
        assertFalse(MoveAppActivity.btnMoveApp.isEnabled());
        check(move, 0).performClick();
        rv.getAdapter().notifyDataSetChanged();
        TestApps.idleFor(100);
        assertTrue(check(move, 0).isChecked() && MoveAppActivity.btnMoveApp.isEnabled());
    }

    /** Mend: the older move list keeps a tick when its row is bound again. */
    @Test
    public void tickedBoxSurvivesRebindInOlderMoveList() throws IOException {
        MoveAppActivity move = openMove("Single", "Moveable");
        // A one-row list in the AppManagerData model for UserMoveAppAdapter, swapped in for the
        // move screen's own adapter.
        AppManagerData app = new AppManagerData();
        app.apkName = "Alpha";
        app.appPackageName = "com.example.alpha";
        RecyclerView rv = move.findViewById(R.id.recyclerView);
        rv.setAdapter(new UserMoveAppAdapter(move, new ArrayList<>(java.util.Collections.singletonList(app))));
        TestApps.idleFor(100);
        // Clicking the only row's box must keep its tick and the enabled button through a rebind.
        check(move, 0).performClick();
        rv.getAdapter().notifyDataSetChanged();
        TestApps.idleFor(100);
        assertTrue(check(move, 0).isChecked() && MoveAppActivity.btnMoveApp.isEnabled());
    }

    @Test
    public void selectedMoveTicksOnlyTheSelectedApps() throws IOException {
        installApps();
        openManager();
        // Row 2 is marked selected before the move screen opens with MoveType Selected.
        AppManagerActivity.selectedPositions.add(2);
        MoveAppActivity move = openMove("Selected", "Moveable");
        // Only the selected row is ticked, while all three movable apps are still listed.
        assertFalse(check(move, 0).isChecked() || check(move, 1).isChecked());
        assertTrue(check(move, 2).isChecked());
        assertEquals(3, ((RecyclerView) move.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void stickyNoteFloatsOverAppsAndCloseStopsIt() {
        // Only created, not started: creation alone is expected to add the note view, and destroy
        // below to remove it.
        ServiceController<StickyNoteView> controller = Robolectric.buildService(StickyNoteView.class).create();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        // The shadow window manager lists the views added to it; there must be exactly one,
        // showing the note text.
        List<View> views = shadowWm.getViews();
        assertEquals(1, views.size());
        assertEquals(context.getString(R.string.app_manager_note_text),
                ((TextView) views.get(0).findViewById(R.id.txtNote)).getText().toString());
        // The close button makes the service stop itself; destroying it then leaves no view in the
        // window manager.
        views.get(0).findViewById(R.id.btnCloseNote).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(shadowWm.getViews().isEmpty());
    }

    @Test
    public void storageScreenShowsInternalAndExternalFigures() {
        // Fake figures for the data and external storage paths, given as total, free and available
        // block counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 500, 500);
        Activity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        // Sizes are block counts times ShadowStatFs.BLOCK_SIZE; internal has 1000 total and 250
        // free, so 750 used, which is 75%.
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals("Total: " + Utility.getFileSize(1000 * block) + "\nUsed: " + Utility.getFileSize(750 * block)
                + " (75%)\nFree: " + Utility.getFileSize(250 * block),
                ((TextView) storage.findViewById(R.id.txtInternal)).getText().toString());
        // External: 2000 total, 500 free, 1500 used, also 75%.
        assertEquals("Total: " + Utility.getFileSize(2000 * block) + "\nUsed: " + Utility.getFileSize(1500 * block)
                + " (75%)\nFree: " + Utility.getFileSize(500 * block),
                ((TextView) storage.findViewById(R.id.txtExternal)).getText().toString());
    }

    @Test
    public void menuOpensStorageAndSettingsScreens() throws IOException {
        // No test apps are installed here; the storage and settings items each start their screen.
        AppManagerActivity activity = openManager();
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_storage));
        assertEquals(StorageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(AppManagerActivity.menu.findItem(R.id.action_setting));
        assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void broadcastInstall(String pkg) {
        // Runs AsyncTask work inline on the calling thread, so anything the receiver starts that
        // way is done before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The package: URI carries the package name, as the system's own added-package broadcast
        // does.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // The system delivers package broadcasts to the manifest receiver.
        assertEquals(AppInUnReceiver.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        // onReceive is called directly on a new receiver with the same intent the manifest entry
        // matches.
        new AppInUnReceiver().onReceive(context, added);
        TestApps.idleFor(300);
    }

    /** Also the mend: the Movable tab was empty (no adapter) before the install. */
    @Test
    public void installBroadcastRefreshesTabsIncludingAnEmptyOne() throws IOException {
        // Only an SD card app at first, so the Movable tab opens with badge 0 and no apps.
        install("com.example.sd", "Sd App", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_EXTERNAL_STORAGE, 100);
        AppManagerActivity activity = openManager();
        assertEquals("0", badge(activity, 0));
        // Two more apps are installed while the screen is open but only Alpha's broadcast is sent;
        // both badges still become 1 and 2, so the receiver refreshes every tab, not only the
        // named app's.
        install("com.example.alpha", "Alpha", PackageInfo.INSTALL_LOCATION_AUTO, 0, 1000);
        install("com.example.sd2", "Sd Two", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_EXTERNAL_STORAGE, 100);
        broadcastInstall("com.example.alpha");

        assertEquals("1", badge(activity, 0));
        assertEquals("2", badge(activity, 1));
        RecyclerView rv = page(activity, 0);
        // The Movable list is shown and bound with Alpha after being empty.
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Alpha", ((TextView) rv.getChildAt(0).findViewById(R.id.txtAppName)).getText());
        assertEquals(2, page(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void freshMovableInstallPostsNoticeThatOpensAppManager() throws IOException {
        // An app that lands in the Phone list posts nothing.
        install("com.example.phone", "Phone App", PackageInfo.INSTALL_LOCATION_UNSPECIFIED, 0, 100);
        broadcastInstall("com.example.phone");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        install("com.example.alpha", "Alpha", PackageInfo.INSTALL_LOCATION_AUTO, 0, 1000);
        // A movable install posts notification 0 naming the app, with a large icon, a group and a
        // channel of the same name, and a content intent that opens AppManagerActivity.
        broadcastInstall("com.example.alpha");
        android.app.Notification notice = shadowOf(nm).getNotification(0);
        assertEquals("Alpha(System Problem Fix)", notice.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Your Alpha App Is Movable.", notice.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertNotNull(notice.getLargeIcon());
        assertEquals("System Problem Fix Group", notice.getGroup());
        assertEquals("System Problem Fix Group", nm.getNotificationChannel("12345").getName());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(AppManagerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void uninstallReceiverForwardsRemovalToItsListener() {
        UninstallReceiver receiver = new UninstallReceiver();
        String[] got = new String[2];
        // The listener records the package and action it is handed.
        receiver.setPackageListener((packName, action) -> {
            got[0] = packName;
            got[1] = action;
        });
        // Registered at run time, unlike the manifest receiver; sendBroadcast is delivered only
        // when the main looper idles below.
        receiver.register(context);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();
        // The package name comes from the data URI's scheme-specific part, the action unchanged.
        assertArrayEquals(new String[]{"com.example.gone", Intent.ACTION_PACKAGE_REMOVED}, got);
        receiver.unregister(context);
    }

    @Test
    public void unusedApkProviderMatchesReadableApkOfInstalledPackage() throws IOException {
        Properties config = new Properties();
        // Robolectric's test config names the resource APK built for this module; its package is
        // the app under test, so the copy is an APK of an installed package.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = Files.createTempDirectory("apks").toFile();
        File apk = new File(dir, "copy.apk");
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A ten-byte text file beside the APK.
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), new byte[10]);

        UnusedApkInfoProvider provider = new UnusedApkInfoProvider(dir, context);
        // The filter accepts the APK and rejects both the text file and the folder itself.
        assertTrue(provider.isFilteredFile(apk));
        assertFalse(provider.isFilteredFile(text));
        assertFalse(provider.isFilteredFile(dir));
    }
}
