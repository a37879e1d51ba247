/*
 * Shows the movable apps as a three-column grid and lets the user act on one app or select several
 * to move. onCreateView takes the list held by ReloadApp into the static appListData, sorts it by
 * the saved SortType and binds it to MovableAppAdapter, or shows the empty layout when the list
 * has no entries. Two touch listeners share AppManagerActivity.selectedPositions and its menu. A
 * long press adds a position and switches the menu to moving the selected apps. A tap toggles a
 * position while any are selected, and otherwise opens a dialog of actions for that app that
 * starts the move screen, launch, settings, store, uninstall or share intents.
 */
package com.zalrinix.system.problemfix.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.AppManagerActivity;
import com.zalrinix.system.problemfix.MoveAppActivity;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.adapter.MovableAppAdapter;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.util.RecyclerItemClickListener;
import com.zalrinix.system.problemfix.util.RecyclerTouchListener;
import com.zalrinix.system.problemfix.util.ReloadApp;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MovableAppFragment extends Fragment {

    RecyclerView recyclerView;
    RelativeLayout layNotFound;
    TextView txtNoData;
    public MovableAppAdapter adapter;
    /**
     * Static, so every instance and any class reading it see the same list; onCreateView assigns
     * the ReloadApp list to it, so the empty list from the static initializer only stands until
     * then.
     */
    public static ArrayList<AppManagerDataNew> appListData;

    AppManagerDataNew appManager;
    List appPackageList;
    SharedPreferences preferences;
    private GridLayoutManager lLayout;

    String appName, appPackage;
    Bitmap bitmap;
    ImageView img;

    static {
        appListData = new ArrayList<AppManagerDataNew>();
    }

    public MovableAppFragment() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        View view = inflater.inflate(R.layout.app_manager_fragment, container, false);
        // Assignment shares the list object, so sorting and setting items below also changes
        // ReloadApp.movableAppListData.
        appListData = ReloadApp.movableAppListData;
        initView(view);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A nonempty selection means selection mode: a tap toggles the tapped item instead
                // of opening the action dialog.
                if (AppManagerActivity.selectedPositions.size() > 0) {
                    appManager = appListData.get(position);
                    RelativeLayout selectedItems = view.findViewById(R.id.selectedItems);
                    if (AppManagerActivity.selectedPositions.contains(position)) {
                        selectedItems.setVisibility(View.GONE);
                        // Integer.valueOf makes this remove the stored value rather than the
                        // element at index position; with [2, 5] and position 5 the list becomes
                        // [2].
                        AppManagerActivity.selectedPositions.remove(Integer.valueOf(position));
                        // Once the last selection is cleared, the menu goes back to offering Move
                        // All instead of Move Selected.
                        if (AppManagerActivity.selectedPositions.size() == 0) {
                            AppManagerActivity.menu.findItem(R.id.action_move_all).setEnabled(true);
                            AppManagerActivity.menu.findItem(R.id.action_move_selected).setEnabled(false);
                        }
                        appListData.set(position, appManager);
                    } else {
                        selectedItems.setVisibility(View.VISIBLE);
                        AppManagerActivity.selectedPositions.add(position);
                        appListData.set(position, appManager);
                    }
                } else {
                    // The tapped position is saved with commit, which writes synchronously, before
                    // the dialog for that app opens.
                    SharedPreferences.Editor putPosition = preferences.edit();
                    putPosition.putInt("AppIconPosition", position);
                    putPosition.commit();

                    appName = appListData.get(position).apkName;
                    appPackage = appListData.get(position).appPackageName;
                    AppFunctionDialog(appPackage, appName);
                }
            }
        }));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        appManager = appListData.get(position);
                        RelativeLayout selectedItems = view.findViewById(R.id.selectedItems);
                        selectedItems.setVisibility(View.VISIBLE);
                        // Long-pressing a position that is already selected adds it a second time;
                        // selectedPositions.remove on a tap removes only one occurrence.
                        AppManagerActivity.selectedPositions.add(position);

                        appListData.set(position, appManager);
                        // Any long press, even on an item already selected, disables Move All and
                        // enables Move Selected.
                        AppManagerActivity.menu.findItem(R.id.action_move_all).setEnabled(false);
                        AppManagerActivity.menu.findItem(R.id.action_move_selected).setEnabled(true);

                    }
                }));

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appPackageList = getContext().getPackageManager().queryIntentActivities(mainIntent, 0);

        // Both branches set the badge of tab 0 to the list size, so an empty list shows 0 and the
        // grid stays hidden.
        if (appListData.size() == 0) {
            AppManagerActivity.tabLayout.setBadgeText(0, String.valueOf(appListData.size()));
            layNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Sorting runs before the adapter is built so the first binding already shows the
            // saved order.
            SortingAction();
            AppManagerActivity.tabLayout.setBadgeText(0, String.valueOf(appListData.size()));
            adapter = new MovableAppAdapter(getContext(), appListData);
            adapter.notifyDataSetChanged();
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // This grid replaces the linear manager set above, so items are laid out three per
            // row.
            lLayout = new GridLayoutManager(getContext(), 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(lLayout);
        }

        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layNotFound = view.findViewById(R.id.layNotFound);
        img = view.findViewById(R.id.img);
        txtNoData = view.findViewById(R.id.txtNoData);
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.installLocation != 0) || (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    /**
     * @param fileUrl = file path of app.
     * @return return file size of the target app.
     */
    public String calculateSize(String fileUrl) {
        // Each branch divides by the unit it names and the checks are strict, so exactly 1024
        // bytes prints as 1024 Bytes, while 1,572,864 bytes passes the MB check and prints as 1.5
        // MB.
        double size;

        File file = new File(fileUrl);
        if (file.exists()) {
            size = file.length();
            String readableSize = "Bytes";
            if (size > 1024 * 1024 * 1024) {
                size = size / (1024 * 1024 * 1024);
                readableSize = "GB";
            } else if (size > 1024 * 1024) {
                size = size / (1024 * 1024);
                readableSize = "MB";
            } else if (size > 1024) {
                size = size / 1024;
                readableSize = "KB";
            }
            // The pattern keeps at most two decimals and drops trailing zeros, so 2.0 prints as 2
            // and 1.234 as 1.23.
            DecimalFormat format = new DecimalFormat("###.##");

            return format.format(size) + " " + readableSize;
        } else {
            // A path with no file yields 0 Bytes rather than an exception.
            size = 0;
            return new DecimalFormat("###.##").format(size) + " Bytes";
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The move entries are only made visible here; whether they are enabled is switched by the
        // touch listeners as selections change.
        menu.findItem(R.id.action_more).setVisible(true);
        menu.findItem(R.id.action_move_all).setVisible(true);
        menu.findItem(R.id.action_move_selected).setVisible(true);
    }

    /**
     * Builds a list dialog titled with the app name from the movable_dialog_data array; the click
     * listener captures appPackage and appName for the intents it starts.
     */
    private void AppFunctionDialog(String appPackage, String appName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(appName);
        final String[] appsFunction = getResources().getStringArray(R.array.movable_dialog_data);
        alertDialog.setItems(appsFunction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                String item = Arrays.asList(appsFunction).get(position);
                // Each action is chosen by comparing the item text with fixed English strings, so
                // an array item whose text matches none of them does nothing when tapped.
                if (item.equals("Move App")) {
                    // MoveType and AppFrom are committed synchronously before MoveAppActivity
                    // starts, so they are already stored when it opens.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    editor.putString("MoveType", "Single");
                    editor.putString("AppFrom", "Moveable");
                    editor.commit();
                    Intent intent = new Intent(getContext(), MoveAppActivity.class);
                    startActivity(intent);
                } else if (item.equals("Open App")) {
                    // The launch intent is looked up by package name, so it opens whichever
                    // activity the package manager reports as that app's entry point.
                    Intent openApp = getContext().getPackageManager().getLaunchIntentForPackage(appPackage);
                    // Apps without a launcher entry give no intent
                    if (openApp != null) {
                        startActivity(openApp);
                    }
                } else if (item.equals("Info App")) {
                    // If no activity handles the details screen for this package, the general
                    // application list in Settings opens instead.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + appPackage));
                        startActivity(intent);
                    } catch (ActivityNotFoundException exx) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                } else if (item.equals("View on Play Store")) {
                    // The store page is addressed only by package name, so the link works for any
                    // app with that id on the store.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                    startActivity(intent);
                } else if (item.equals("Uninstall App")) {
                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                    intent.setData(Uri.parse("package:" + appPackage));
                    // NEW_TASK starts the system uninstall screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (item.equals("Recommended to Friends")) {
                    Intent intent=new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    // The message names the app, links its store page by package name and ends
                    // with this app's own name from resources.
                    String body="Hi,\n\nI found an interesting app "+appName + "\n\nClick on the following URL to Download it from Google Store: " +
                            "https://play.google.com/store/apps/details?id="+appPackage+" " +
                            "\n\n- " + getString(R.string.app_name) + " (here.)";

                    intent.putExtra(Intent.EXTRA_TEXT,body);
                    // The chooser lets the user pick which installed app sends the plain text.
                    startActivity(Intent.createChooser(intent,getContext().getResources().getString(R.string.share_app)));
                }
            }
        });
        final AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void SortingAction(){

        // A SortType with no matching case leaves the list in its current order; the default 0
        // sorts by name from A to Z, and 3 puts an app of size 40 before one of size 10.
        int sortType=preferences.getInt("SortType",0);
        switch (sortType){
            // Cases 0 and 1 order by name ignoring case, 2 and 3 by appSize, and 4 and 5 by
            // lastUpdateApp; each odd case reverses the even one before it by swapping the
            // arguments.
            case 0: Collections.sort(appListData, new appNameComparator());
                break;
            case 1: Collections.sort(appListData, new appNameReverseComparator());
                break;
            case 2: Collections.sort(appListData, new appSizeComparator());
                break;
            case 3: Collections.sort(appListData, new appSizeReverseComparator());
                break;
            case 4: Collections.sort(appListData, new appLastUpdateComparator());
                break;
            case 5: Collections.sort(appListData, new appLastUpdateReverseComparator());
                break;
        }
    }

    //       List will show by first letter  //
    class appNameComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            // Ignoring case puts "alpha" before "Beta", where a plain compareTo would place every
            // uppercase first letter ahead of any lowercase one.
            return appDataFirst.apkName.compareToIgnoreCase(appDataSecond.apkName);
        }
    }

    //       List will show in reverse alphabetical order  //
    class appNameReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            return appDataSecond.apkName.compareToIgnoreCase(appDataFirst.apkName);
        }
    }

    //       List will show by smallest size  //
    class appSizeComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            // Double.compare gives a consistent order even for NaN and negative zero, keeping the
            // sort contract that Collections.sort relies on.
            return Double.compare(appDataFirst.appSize,appDataSecond.appSize);
        }
    }

    //       List will show by largest size  //
    class appSizeReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            return Double.compare(appDataSecond.appSize,appDataFirst.appSize);
        }
    }

    //       List will show by oldest  //
    class appLastUpdateComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            // Long.compare returns the sign without subtracting, so widely apart timestamps cannot
            // overflow into the wrong order.
            return Long.compare(appDataFirst.lastUpdateApp,appDataSecond.lastUpdateApp);
        }
    }

    //       List will show by latest  //
    class appLastUpdateReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew appDataFirst, AppManagerDataNew appDataSecond) {
            return Long.compare( appDataSecond.lastUpdateApp,appDataFirst.lastUpdateApp);
        }
    }

}
