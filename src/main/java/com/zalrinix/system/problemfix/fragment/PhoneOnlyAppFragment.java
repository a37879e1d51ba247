/*
 * Shows a list of apps, taken from ReloadApp.phoneOnlyAppListData, in a three-column grid, ordered
 * by the saved "SortType" preference. When the list is empty it shows a not-found layout instead.
 * Tapping an app saves its position and opens a dialog to launch it, show its settings page, open
 * its Play Store page, uninstall it or share a link to it. appListData is the same object as the
 * static list, so sorting here reorders that list for every other reader. onCreateView must assign
 * preferences before SortingAction runs.
 */
package com.zalrinix.system.problemfix.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.AppManagerActivity;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.adapter.PhoneOnlyAppAdapter;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.util.RecyclerItemClickListener;
import com.zalrinix.system.problemfix.util.ReloadApp;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PhoneOnlyAppFragment extends Fragment {

    ImageView img;
    RelativeLayout layNotFound;
    TextView txtNoData;
    RecyclerView recyclerView;

    /**
     * Starts as an empty list, but onCreateView replaces it with the shared static list; the
     * adapter and the tap handler both index into this same list.
     */
    public ArrayList<AppManagerDataNew> appListData = new ArrayList<>();
    String appName;
    String appPackage;
    AppManagerDataNew appManager;

    /**
     * The three-column grid that ends up as the RecyclerView's layout manager.
     */
    private GridLayoutManager lLayout;
    public PhoneOnlyAppAdapter adapter;
    /**
     * Default shared preferences: SortingAction reads "SortType" from them, and a tap writes
     * "AppIconPosition"; null until onCreateView runs.
     */
    SharedPreferences preferences;

    public PhoneOnlyAppFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_manager_fragment, container, false);

        // This assigns a reference and does not copy, so the in-place sort below also reorders
        // ReloadApp.phoneOnlyAppListData.
        appListData = ReloadApp.phoneOnlyAppListData;
        // Without this the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
        // Must be set before SortingAction, which reads the sort type from these preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Runs first because the touch listener and the empty check below use recyclerView and
        // layNotFound.
        initView(view);


        // The position is an index into appListData, which the adapter also displays, so it names
        // the tapped app in its sorted order.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("AppIconPosition", position);
                        // commit writes synchronously, so the stored position is saved before the
                        // dialog opens.
                        editor.commit();

                        appName = appListData.get(position).apkName;
                        appPackage = appListData.get(position).appPackageName;
                        AppFunctionDialog(appPackage, appName);


                    }
                }));
        // With no apps the badge reads "0", the not-found layout replaces the list, and no adapter
        // is created, so adapter stays null.
        if (appListData.size() == 0) {
            AppManagerActivity.tabLayout.setBadgeText(2, String.valueOf(appListData.size()));
            layNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {

            // The sort runs before the adapter is built, so the first draw already uses the chosen
            // order.
            SortingAction();

            // Tab index 2 shows the app count; for example, 37 apps give the badge "37".
            AppManagerActivity.tabLayout.setBadgeText(2, String.valueOf(appListData.size()));
            adapter = new PhoneOnlyAppAdapter(getContext(), appListData);
            adapter.notifyDataSetChanged();
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Three columns per row; this manager replaces the one set just above.
            lLayout = new GridLayoutManager(getContext(), 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(lLayout);
        }


        return view;
    }

    /**
     * Finds the views in the inflated layout; it must run before any of these fields are used.
     */
    private void initView(View view) {
        img = view.findViewById(R.id.img);
        layNotFound = view.findViewById(R.id.layNotFound);
        txtNoData = view.findViewById(R.id.txtNoData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }


    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.installLocation != PackageInfo.INSTALL_LOCATION_UNSPECIFIED) || (getContext().getPackageManager().getLaunchIntentForPackage(pkgInfo.applicationInfo.packageName) == null);
    }

    private String calculateSize(String apkPath) {
        String[] sizeUnits = new String[]{"Bytes", "KB", "MB", "GB"};
        File apk = new File(apkPath);
        double size = (apk).exists() ? apk.length() : 0;
        String sizeStr = sizeUnits[0];


        if (size > 1024 * 1024 * 1024) {
            size /= 1024 * 1024 * 1024;
            sizeStr = sizeUnits[3];
        } else if (size > 1024 * 1024) {
            size /= 1024 * 1024;
            sizeStr = sizeUnits[2];
        } else if (size > 1024) {
            size /= 1024;
            sizeStr = sizeUnits[1];
        }

        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(size) + " " + sizeStr;
    }

    /**
     * Builds a list dialog titled with the app name, with items from R.array.phone_dialog_data,
     * and dispatches on the text of the chosen item. Only the five exact English labels below
     * trigger an action; any other text closes the dialog and does nothing.
     */
    private void AppFunctionDialog(String appPackage, String appName) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(appName);
        final String appsFunction[] = getResources().getStringArray(R.array.phone_dialog_data);


        builder.setItems(appsFunction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // which is the index of the tapped row in the same array that filled the dialog,
                // so this recovers its label.
                String item = Arrays.asList(appsFunction).get(which);
                if (item.equals("Open App")) {
                    Intent intent1 = getContext().getPackageManager()
                            .getLaunchIntentForPackage(appPackage);
                    // No launch intent for apps without a launcher activity
                    if (intent1 != null) {
                        startActivity(intent1);
                    }
                } else if (item.equals("Info App")) {
                    try {
                        // Opens the system details screen for this one package, using a "package:"
                        // URI.
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + appPackage));
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {

                        // If no activity handles the details screen, the general app-management
                        // list opens instead.
                        startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                    }

                } else if (item.equals("View on Play Store")) {
                    // Builds the store's web URL; for package com.example.app the link ends in
                    // ?id=com.example.app, and any app that handles such links can open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackage));
                    startActivity(intent);
                } else if (item.equals("Uninstall App")) {
                    Uri packageUri = Uri.parse("package:" + appPackage);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    // The uninstall screen starts in a new task.
                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(uninstallIntent);
                } else if (item.equals("Recommended to Friends")) {
                    // Shares a plain-text message with the app name, its store link and this app's
                    // name through a chooser titled with the share_app string.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi," +
                            "\n\nI found an interesting app " + appName +
                            "\n\nClick on the following URL to Download it from Google Store: https://play.google.com/store/apps/details?id=" + appPackage + " \n\n- " + getContext().getResources().getString(R.string.app_name) + " (here.)");
                    startActivity(Intent.createChooser(shareIntent, getContext().getResources().getString(R.string.share_app)));
                }
            }
        });

        builder.create().show();
    }

    /**
     * Shows action_more and hides the two move actions; each item must already be in the menu,
     * because findItem returns null for an absent id.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        menu.findItem(R.id.action_more).setVisible(true);
        menu.findItem(R.id.action_move_all).setVisible(false);
        menu.findItem(R.id.action_move_selected).setVisible(false);

    }


    /**
     * Sorts appListData in place by SortType: 0 is name A–Z, 1 is name Z–A, 2 is smallest size
     * first, 3 is largest first, 4 is oldest update first and 5 is newest first. Any other value
     * leaves the order as it is. Collections.sort is stable, so ties keep their previous order.
     * Called after the adapter exists, the list still needs a refresh to show the new order.
     */
    public void SortingAction() {
        switch (preferences.getInt("SortType", 0)) {
            case 0:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appNameComparator());
                break;
            case 1:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appNameReverseComparator());
                break;
            case 2:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appSizeComparator());
                break;
            case 3:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appSizeReverseComparator());
                break;
            case 4:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appLastUpdateComparator());
                break;

            case 5:
                Collections.sort(appListData, new PhoneOnlyAppFragment.appLastUpdateReverseComparator());
                break;
        }
    }

    /**
     * Swapping the arguments gives newest-first order; Long.compare avoids the overflow that
     * subtracting two longs could cause.
     */
    class appLastUpdateReverseComparator implements java.util.Comparator<AppManagerDataNew> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public int compare(AppManagerDataNew o1, AppManagerDataNew o2) {
            return Long.compare(o2.lastUpdateApp, o1.lastUpdateApp);
        }
    }

    /**
     * Largest first; Double.compare also gives a total order for NaN and for -0.0 against 0.0.
     */
    class appSizeReverseComparator implements java.util.Comparator<AppManagerDataNew> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public int compare(AppManagerDataNew o1, AppManagerDataNew o2) {
            return Double.compare(o2.appSize, o1.appSize);
        }
    }

    /**
     * Case-insensitive Z–A order, so "beta" comes before "Alpha"; apkName must not be null or the
     * call throws.
     */
    class appNameReverseComparator implements java.util.Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew e1, AppManagerDataNew e2) {
            return e2.apkName.compareToIgnoreCase(e1.apkName);
        }
    }

    /**
     * Oldest first, from the lastUpdateApp values.
     */
    class appLastUpdateComparator implements java.util.Comparator<AppManagerDataNew> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public int compare(AppManagerDataNew o1, AppManagerDataNew o2) {
            return Long.compare(o1.lastUpdateApp, o2.lastUpdateApp);
        }
    }

    /**
     * Smallest first, from the appSize values.
     */
    class appSizeComparator implements java.util.Comparator<AppManagerDataNew> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public int compare(AppManagerDataNew o1, AppManagerDataNew o2) {
            return Double.compare(o1.appSize, o2.appSize);
        }
    }

    /**
     * Case-insensitive A–Z order, so "alpha" and "Alpha" count as equal and keep their previous
     * order.
     */
    class appNameComparator implements java.util.Comparator<AppManagerDataNew> {
        @Override
        public int compare(AppManagerDataNew e1, AppManagerDataNew e2) {
            return e1.apkName.compareToIgnoreCase(e2.apkName);
        }
    }
}
