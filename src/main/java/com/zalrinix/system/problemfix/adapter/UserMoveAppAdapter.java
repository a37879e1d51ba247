/*
 * Lists AppManagerData entries with a checkbox each and keeps the package names of checked rows in
 * selectedAppList, which controls MoveAppActivity's shared btnMoveApp. Binding reads each model's
 * isSelected flag and a checkbox tap writes it, and both keep selectedAppList in step with that
 * flag; every change to the list calls CheckValue to enable or disable the button. Each bind also
 * sets the button's click handler. Without overlay permission, the handler shows a dialog that
 * leads to the overlay settings screen. With it, the handler opens the app-details settings for
 * the selected packages, starts StickyNoteView and finishes the activity.
 * MoveAppActivity.btnMoveApp must exist before any row binds.
 */
package com.zalrinix.system.problemfix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.MoveAppActivity;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.dialog.StickyNoteView;
import com.zalrinix.system.problemfix.model.AppManagerData;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class UserMoveAppAdapter extends RecyclerView.Adapter<UserMoveAppAdapter.MyViewHolder> {

    /**
     * The caller's list; each item's isSelected flag decides the checkbox state whenever a row is
     * bound again.
     */
    ArrayList<AppManagerData> userMoveAppList;
    Context context;
    /**
     * Package names of checked rows; every add is guarded by contains, so a name appears at most
     * once.
     */
    ArrayList<String> selectedAppList;

    public UserMoveAppAdapter(Context context, ArrayList<AppManagerData> userMoveAppList) {
        this.userMoveAppList = userMoveAppList;
        this.context = context;
        selectedAppList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_move_app_activity, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AppManagerData appManagerData = userMoveAppList.get(position);
        holder.txtAppName.setText(appManagerData.apkName);
        // The model already holds a Drawable and a size string here, so no conversion is needed.
        holder.imgAppIcon.setBackground(appManagerData.icons);
        holder.txtAppSize.setText(appManagerData.appSize);

        // Binding reconciles selectedAppList with the flag: a row bound with isSelected 1 adds its
        // package once, and a later bind with 0 removes it; CheckValue runs only when the list
        // actually changed.
        if (appManagerData.isSelected == 1) {
            holder.appCheck.setChecked(true);
            if (!selectedAppList.contains(appManagerData.appPackageName)) {
                selectedAppList.add(appManagerData.appPackageName);
                CheckValue();
            }
        } else {
            holder.appCheck.setChecked(false);
            if (selectedAppList.contains(appManagerData.appPackageName)) {
                selectedAppList.remove(appManagerData.appPackageName);
                CheckValue();
            }
        }
        // A new listener is attached on every bind, so a recycled checkbox acts on the item it
        // currently shows; by the time onClick runs, the box has already toggled, so isChecked
        // gives the new state.
        holder.appCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CheckBox) view).isChecked()) {
                    // The model flag is updated too, so a later rebind keeps this tap.
                    appManagerData.isSelected = 1;
                    if (!selectedAppList.contains(appManagerData.appPackageName)) {
                        selectedAppList.add(appManagerData.appPackageName);
                        CheckValue();
                    }
                } else {
                    appManagerData.isSelected = 0;
                    if (selectedAppList.contains(appManagerData.appPackageName)) {
                        selectedAppList.remove(appManagerData.appPackageName);
                        CheckValue();
                    }
                }
            }
        });

        // Replaced on every bind, so the most recent bind's listener is the active one; each
        // listener captures the same selectedAppList and context.
        MoveAppActivity.btnMoveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is opened or started until the app may draw overlays; the user is first
                // sent to the permission screen.
                if (!Settings.canDrawOverlays(context)) {

                    final Dialog drawOverDialog = new Dialog(context);
                    drawOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    drawOverDialog.setContentView(R.layout.draw_over_apps_dialog);
                    Button btnOk = drawOverDialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The context is cast to Activity, so the adapter must be built with
                            // an Activity; the package: URI opens the overlay setting for this
                            // app, with request code 0.
                            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221((Activity) context,
                                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), 0);
                            drawOverDialog.dismiss();
                        }
                    });
                    // A transparent window background lets only the dialog layout's own shape
                    // show.
                    drawOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    drawOverDialog.show();

                } else {
                    // Each selected package gets its details screen; if no activity handles that
                    // action, the general application list opens instead.
                    for (int i = 0; i < selectedAppList.size(); i++) {
                        try {
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + selectedAppList.get(i))));
                        } catch (ActivityNotFoundException e) {
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                        // These two calls sit inside the loop, so they run once per selected
                        // package; with an empty list the loop does nothing, and CheckValue keeps
                        // the button disabled in that case.
                        context.startService(new Intent(context, StickyNoteView.class));
                        ((Activity) context).finish();
                    }

                }
            }
        });
    }

    // Logs the call, then launches the intent if there is one.
    private static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity p0, Intent p1, int p2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (p1 == null) {
            return;
        }
        p0.startActivityForResult(p1, p2);
    }

    // Logs the call, then launches the intent if there is one.
    private static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    /**
     * Keeps the button in step with the selection: a size of 1 enables it with the active
     * drawable, and a size of 0 disables it with the default one.
     */
    private void CheckValue() {
        if (selectedAppList.size() > 0) {
            MoveAppActivity.btnMoveApp.setEnabled(true);
            MoveAppActivity.btnMoveApp.setBackgroundResource(R.drawable.ic_app_move_active);

        } else {
            MoveAppActivity.btnMoveApp.setEnabled(false);
            MoveAppActivity.btnMoveApp.setBackgroundResource(R.drawable.ic_app_move_default);

        }
    }

    @Override
    public int getItemCount() {
        return userMoveAppList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView txtAppName, txtAppSize;
        protected CheckBox appCheck;
        protected ImageView imgAppIcon;

        /**
         * Each holder resolves its views once, including the checkbox whose listener is set again
         * on each bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppSize = itemView.findViewById(R.id.txtAppSize);
            appCheck = itemView.findViewById(R.id.appCheck);
        }
    }
}
