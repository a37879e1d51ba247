/*
 * Shows a list of AppManagerDataNew entries in a RecyclerView as cards, each with an app name, an
 * icon and a size. The adapter holds the caller's list and reads it only at bind time, so edits to
 * that list appear after the owner notifies the adapter. onCreateViewHolder inflates the shared
 * custom_app_manager_activity row, MyViewHolder looks up its child views once, and
 * onBindViewHolder fills those cached views for each position.
 */
package com.zalrinix.system.problemfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.util.AppSize;
import com.zalrinix.system.problemfix.util.ImageUtil;

import java.util.ArrayList;

public class MovableAppAdapter extends RecyclerView.Adapter<MovableAppAdapter.MyViewHolder> {

    /**
     * The caller's list reference, not a copy; getItemCount and onBindViewHolder both index into
     * it.
     */
    ArrayList<AppManagerDataNew> appStructureList;
    Context context;

    public MovableAppAdapter(Context context, ArrayList<AppManagerDataNew> appStructureList) {
        this.appStructureList = appStructureList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // gives the row layout params of the right type.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_app_manager_activity, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AppManagerDataNew amdn = appStructureList.get(position);
        holder.txtAppName.setText(amdn.apkName);
        // ImageUtil.convert turns the model's stored icon into a Bitmap, and AppSize.sizeString
        // turns the numeric size into display text.
        holder.imgAppIcon.setImageBitmap(ImageUtil.convert(amdn.appIcon));
        holder.txtAppSize.setText(AppSize.sizeString(amdn.appSize));
    }

    @Override
    public int getItemCount() {
        return appStructureList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView txtAppName, txtAppSize;
        protected ImageView imgAppIcon;
        public RelativeLayout selectedItems;
        protected CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row needs no new
            // lookups.
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppSize = itemView.findViewById(R.id.txtAppSize);
            selectedItems = itemView.findViewById(R.id.selectedItems);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
