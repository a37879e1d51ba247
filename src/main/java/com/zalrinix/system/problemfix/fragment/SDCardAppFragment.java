/*
 * Shows the apps held in a shared list as a three-column grid, sorted by a stored preference, and
 * lets the user act on each one. Two touch listeners handle input: while the activity's shared
 * selection list is empty, a tap saves the position and opens an action dialog; otherwise taps
 * toggle selection, and long presses add to it. The activity's move menu items are enabled to
 * match the selection. The dialog turns the chosen entry into an intent that moves, opens, shows
 * details for, uninstalls or shares the package. onCreateView must run first, since it sets the
 * preferences and views that the other methods use.
 */
package com.zalrinix.system.problemfix.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.zalrinix.system.problemfix.adapter.SDCardAppAdapter;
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

public class SDCardAppFragment extends Fragment {

    /**
     * Static, so every instance of this fragment and any other class see one list; onCreateView
     * points it at ReloadApp's list, so sorting here also reorders that list.
     */
    public static ArrayList<AppManagerDataNew> appListData = new ArrayList<>();
    AppManagerDataNew appManager;
    RecyclerView recyclerView;
    RelativeLayout layNotFound;
    ImageView img;
    private GridLayoutManager lLayout;
    TextView txtNoData;

    String appName;
    String appPackage;
    public SDCardAppAdapter adapter;
    List appPackageList;
    SharedPreferences preferences;

    public SDCardAppFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.app_manager_fragment, container, false);
        // Assigns the reference without copying, so the adapter, the sort and the tap handlers all
        // work on the same list object as ReloadApp.sdCardAppListData.
        appListData = ReloadApp.sdCardAppListData;
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        initView(v);

        // Tap handler: whether the shared selection list is empty decides if a tap selects or
        // opens the action dialog.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // With any selection active, a tap toggles this item, using the selectedItems
                // overlay inside the row as the visible mark.
                if (AppManagerActivity.selectedPositions.size() > 0) {
                    appManager = appListData.get(position);
                    RelativeLayout selectedItems = view.findViewById(R.id.selectedItems);

                    if (AppManagerActivity.selectedPositions.contains(position)) {
                        selectedItems.setVisibility(View.GONE);
                        // The cast to Integer makes remove drop the matching value rather than the
                        // element at index position.
                        AppManagerActivity.selectedPositions.remove((Integer) position);

                        // Clearing the last selection returns the menu to move-all mode, reversing
                        // what the long press set.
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
                    // commit writes synchronously, so AppIconPosition is stored before the dialog
                    // can start another screen.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("AppIconPosition", position);
                    editor.commit();
                    appName = appListData.get(position).apkName;
                    appPackage = appListData.get(position).appPackageName;
                    AppFunctionDialog(appPackage, appName);
                }
            }
        }));
        // Only long presses act here; each one marks the row, adds its position to the shared
        // selection and switches the menu to move-selected mode.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
                appManager = appListData.get(position);
                RelativeLayout selectedItems = view.findViewById(R.id.selectedItems);

                selectedItems.setVisibility(View.VISIBLE);
                AppManagerActivity.selectedPositions.add(position);
                appListData.set(position, appManager);
                AppManagerActivity.menu.findItem(R.id.action_move_all).setEnabled(false);
                AppManagerActivity.menu.findItem(R.id.action_move_selected).setEnabled(true);

            }
        }));


        // Queries every activity in the launcher category; the resulting list is kept in
        // appPackageList.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appPackageList = getContext().getPackageManager().queryIntentActivities(mainIntent, 0);

        adapter = new SDCardAppAdapter(getContext(), appListData);

        // An empty list shows the not-found layout instead of the grid, and tab 1's badge reads 0.
        if (appListData.size() == 0) {
            AppManagerActivity.tabLayout.setBadgeText(1, String.valueOf(appListData.size()));
            layNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Sorting happens before the adapter is attached, so the first layout already shows
            // the stored order.
            SortingAction();
            AppManagerActivity.tabLayout.setBadgeText(1, String.valueOf(appListData.size()));
            adapter.notifyDataSetChanged();
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // This three-column grid replaces the linear manager set above and is the one in
            // effect.
            lLayout = new GridLayoutManager(getContext(), 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(lLayout);
        }

        return v;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layNotFound = view.findViewById(R.id.layNotFound);
        img = view.findViewById(R.id.img);
        txtNoData = view.findViewById(R.id.txtNoData);
    }

    /**
     * Returns false only for a non-system package carrying the external-storage flag; system
     * packages, even with that flag, and internal packages give true.
     */
    private boolean isSdcardPackage(PackageInfo p) {
        if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        } else if ((p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)
                != 0) {
            return false;
        }
        return true;
    }

    /**
     * Reads the file length at sourceDir and divides it by the largest power of 1024 it strictly
     * exceeds: 1536 bytes gives 1.5 KB, while exactly 1024 stays 1024 Bytes. A missing file gives
     * 0 Bytes.
     */
    private String calculateSize(String sourceDir) {
        String appSize;
        File file = new File(sourceDir);
        double sizeDouble = 0;
        String suffix = "Bytes";
        if (file.exists()) {
            sizeDouble = file.length();

            if (sizeDouble > 1024 * 1024 * 1024) {
                sizeDouble = sizeDouble / (1024 * 1024 * 1024);
                suffix = "GB";
            } else if (sizeDouble > 1024 * 1024) {
                sizeDouble = sizeDouble / (1024 * 1024);
                suffix = "MB";
            } else if (sizeDouble > 1024) {
                sizeDouble = sizeDouble / (1024);
                suffix = "KB";
            }
        }
        // At most two decimals, with trailing zeros dropped, so 2.0 prints as 2 and 1.456 as 1.46.
        DecimalFormat sizeFormatter = new DecimalFormat("###.##");
        appSize = sizeFormatter.format(sizeDouble) + " " + suffix;
        return appSize;
    }

    /**
     * Builds a list dialog from R.array.movable_dialog_data and dispatches on the chosen entry's
     * text, so the array entries must match the literal labels below exactly; any other label does
     * nothing.
     */
    private void AppFunctionDialog(final String appPackage, final String appName) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setTitle(appName);
        final String appsFunction[] = getResources().getStringArray(R.array.movable_dialog_data);
        mBuilder.setItems(appsFunction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedValue = Arrays.asList(appsFunction).get(which);
                if (selectedValue.equals("Move App")) {
                    // The move settings are committed synchronously, alongside the AppIconPosition
                    // saved on tap, before the move screen starts.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    editor.putString("MoveType", "Single");
                    editor.putString("AppFrom", "SDcard");
                    editor.commit();
                    Intent intent2 = new Intent(getContext(), MoveAppActivity.class);
                    startActivity(intent2);
                } else if (selectedValue.equals("Open App")) {
                    Intent intent2 = getContext().getPackageManager().getLaunchIntentForPackage(appPackage);
                    // Packages without a launcher activity have no launch intent
                    if (intent2 != null) {
                        startActivity(intent2);
                    }
                } else if (selectedValue.equals("Info App")) {
                    // If no activity handles the per-app details screen, the
                    // ActivityNotFoundException path opens the general apps settings list instead.
                    try {
                        Intent startAppDetailActivity = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        startAppDetailActivity.setData(Uri.parse("package:" + appPackage));
                        startActivity(startAppDetailActivity);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                    }
                } else if (selectedValue.equals("View on Play Store")) {
                    // Opens the store page for this package in whatever app handles the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                    startActivity(intent);
                } else if (selectedValue.equals("Uninstall App")) {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + appPackage));
                    // FLAG_ACTIVITY_NEW_TASK runs the uninstall screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (selectedValue.equals("Recommended to Friends")) {
                    // Shares plain text holding the app name, the store link and the R.string.here
                    // text, through a chooser titled by R.string.share_app.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "Hi,\n\nI found an interesting app " + appName + "\n\nClick on the following URL to Download it from Google Store: https://play.google.com/store/apps/details?id="
                                    + appPackage + " \n\n" + "- " + getResources().getString(R.string.here));
                    startActivity(Intent.createChooser(sharingIntent, getContext().getResources().getString(R.string.share_app)));
                }
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Shows the more item. Move-all is disabled when the list is empty and made visible otherwise.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem more = menu.findItem(R.id.action_more);
        more.setVisible(true);

        if (appListData.size() == 0) {
            MenuItem moveAll = menu.findItem(R.id.action_move_all);
            moveAll.setEnabled(false);
        } else {
            MenuItem moveAll = menu.findItem(R.id.action_move_all);
            moveAll.setVisible(true);
        }
    }


    /**
     * Sorts appListData in place by the SortType preference: 0 by name A to Z, which is also the
     * default when the value is unset; 1 by name Z to A; 2 by size ascending; 3 by size
     * descending; 4 by lastUpdateApp ascending; 5 by lastUpdateApp descending. Any other value
     * leaves the order unchanged.
     */
    public void SortingAction() {
        int sorting_Type = preferences.getInt("SortType", 0);
        switch (sorting_Type) {
            case 0:
                Collections.sort(appListData, new appNameComparator());
                break;
            case 1:
                Collections.sort(appListData, new appNameReverseComparator());
                break;
            case 2:
                Collections.sort(appListData, new appSizeComparator());
                break;
            case 3:
                Collections.sort(appListData, new appSizeReverseComparator());
                break;
            case 4:
                Collections.sort(appListData, new appLastUpdateComparator());
                break;
            case 5:
                Collections.sort(appListData, new appLastUpdateReverseComparator());
                break;
        }
    }


    /**
     * Ignores case, so "apple" sorts before "Banana" even though 'B' comes before 'a' by code
     * point.
     */
    class appNameComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew s1, AppManagerDataNew s2) {
            return s1.apkName.compareToIgnoreCase(s2.apkName);
        }
    }

    /**
     * Same rule as appNameComparator with the arguments swapped, which reverses the order.
     */
    class appNameReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew s1, AppManagerDataNew s2) {
            return s2.apkName.compareToIgnoreCase(s1.apkName);
        }
    }

    /**
     * Double.compare orders by the numeric appSize field, smallest first.
     */
    class appSizeComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew s1, AppManagerDataNew s2) {
            return Double.compare(s1.appSize, s2.appSize);
        }
    }

    /**
     * Swapped arguments give the largest appSize first.
     */
    class appSizeReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew s1, AppManagerDataNew s2) {
            return Double.compare(s2.appSize, s1.appSize);
        }
    }

    /**
     * Long.compare avoids the overflow that subtracting two long values could cause, and puts
     * smaller lastUpdateApp values first.
     */
    class appLastUpdateComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew s1, AppManagerDataNew s2) {
            return Long.compare(s1.lastUpdateApp, s2.lastUpdateApp);
        }
    }

    /**
     * Swapped arguments put the largest lastUpdateApp first.
     */
    class appLastUpdateReverseComparator implements Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew p1, AppManagerDataNew p2) {
            return Long.compare(p2.lastUpdateApp, p1.lastUpdateApp);
        }
    }
}
