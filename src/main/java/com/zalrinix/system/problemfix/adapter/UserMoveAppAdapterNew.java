/*
 * Shows AppManagerDataNew entries with a checkbox each and collects the package names of checked
 * rows in selectedAppList, which enables or disables MoveAppActivity's shared btnMoveApp. Checked
 * state is stored outside the model, in MoveAppActivity.movePosition, as adapter positions.
 * Binding reads movePosition, and checkbox taps update it together with selectedAppList, calling
 * CheckValue after each change. Every bind also sets the button's click handler, which either asks
 * for overlay permission through a dialog or opens the app-details settings for each selected
 * package, starts StickyNoteView and finishes the activity. Both static members of MoveAppActivity
 * must be initialized before the first bind.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.MoveAppActivity;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.dialog.StickyNoteView;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.util.AppSize;
import com.zalrinix.system.problemfix.util.ImageUtil;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class UserMoveAppAdapterNew extends RecyclerView.Adapter<UserMoveAppAdapterNew.MyViewHolder> {

    /**
     * The caller's list by reference; positions stored in movePosition index into it.
     */
    ArrayList<AppManagerDataNew> userMoveAppList;
    Context context;
    /**
     * Package names of checked rows, kept free of duplicates by the contains check before each
     * add.
     */
    ArrayList<String> selectedAppList;

    public UserMoveAppAdapterNew(Context context, ArrayList<AppManagerDataNew> userMoveAppList) {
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
        final AppManagerDataNew appManagerDataNew = userMoveAppList.get(position);
        holder.txtAppName.setText(appManagerDataNew.apkName);
        // The icon field is converted to a string before ImageUtil.convert builds the Bitmap, and
        // AppSize.sizeString formats the numeric size.
        holder.imgAppIcon.setImageBitmap(ImageUtil.convert(appManagerDataNew.appIcon.toString()));
        holder.txtAppSize.setText(AppSize.sizeString(appManagerDataNew.appSize));

        // Checked state is keyed by row index, not by package, so it is tied to each entry's place
        // in userMoveAppList.
        if (MoveAppActivity.movePosition.contains(position)) {
            holder.appCheck.setChecked(true);
            if (!selectedAppList.contains(appManagerDataNew.appPackageName)) {
                selectedAppList.add(appManagerDataNew.appPackageName);
                CheckValue();
            }
        } else {
            holder.appCheck.setChecked(false);
            if (selectedAppList.contains(appManagerDataNew.appPackageName)) {
                selectedAppList.remove(appManagerDataNew.appPackageName);
                CheckValue();
            }
        }
        holder.appCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is added to movePosition only when the package is newly selected,
                // so both lists grow together and neither gets a duplicate.
                if (((CheckBox) view).isChecked()) {
                    if (!selectedAppList.contains(appManagerDataNew.appPackageName)) {
                        selectedAppList.add(appManagerDataNew.appPackageName);
                        MoveAppActivity.movePosition.add(position);
                        CheckValue();
                    }
                } else {
                    // movePosition is updated too, so a later rebind keeps this tap.
                    if (selectedAppList.contains(appManagerDataNew.appPackageName)) {
                        selectedAppList.remove(appManagerDataNew.appPackageName);
                        // The cast selects remove(Object), which deletes the entry equal to
                        // position; remove(int) would treat it as an index instead. For example,
                        // with entries [5] and position 5, the cast removes the 5, whereas index 5
                        // does not exist.
                        MoveAppActivity.movePosition.remove((Integer) position);
                        CheckValue();
                    }
                }
            }
        });

        // Replaced on every bind, so the latest listener handles the click; all of them share this
        // adapter's selectedAppList and context.
        MoveAppActivity.btnMoveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay permission is checked first, and without it no settings screen for
                // the selected apps is opened.
                if (!Settings.canDrawOverlays(context)) {

                    final Dialog drawOverDialog = new Dialog(context);
                    drawOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    drawOverDialog.setContentView(R.layout.draw_over_apps_dialog);
                    Button btnOk = drawOverDialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This needs an Activity context for the cast; the package: URI
                            // targets this app's own overlay setting, with request code 0.
                            safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221((Activity) context,
                                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), 0);
                            drawOverDialog.dismiss();
                        }
                    });
                    // The window background is cleared so the dialog layout supplies its own
                    // visible shape.
                    drawOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    drawOverDialog.show();

                } else {
                    // For each selected package the details screen opens; an
                    // ActivityNotFoundException falls back to the general application list.
                    for (int i = 0; i < selectedAppList.size(); i++) {
                        try {
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + selectedAppList.get(i))));
                        } catch (ActivityNotFoundException e) {
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                        // Runs once per loop pass, so the service start and finish repeat for each
                        // selected package; an empty selection skips the loop entirely.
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
     * The button is enabled while at least one package is selected, for example one selection
     * enables it with the active drawable and none disables it with the default one.
     */
    private void CheckValue() {
        if (selectedAppList.size() > 0) {
            MoveAppActivity.btnMoveApp.setEnabled(true);
            // The drawable is loaded through the context's Resources and set as the background,
            // rather than passed as a resource id.
            MoveAppActivity.btnMoveApp.setBackground(context.getResources().getDrawable(R.drawable.ic_app_move_active));

        } else {
            MoveAppActivity.btnMoveApp.setEnabled(false);
            MoveAppActivity.btnMoveApp.setBackground(context.getResources().getDrawable(R.drawable.ic_app_move_default));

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
        protected CardView cardView;

        /**
         * The views, including the checkbox and card, are resolved once per holder and reused on
         * every rebind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppSize = itemView.findViewById(R.id.txtAppSize);
            appCheck = itemView.findViewById(R.id.appCheck);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
