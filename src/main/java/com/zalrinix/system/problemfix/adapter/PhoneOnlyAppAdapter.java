/*
 * Binds AppManagerDataNew entries to cards in a RecyclerView, showing each app's name, icon and
 * size. The list passed to the constructor is kept by reference and read on every bind, so the row
 * count follows that list's current size. Rows use the custom_app_manager_activity layout, and
 * MyViewHolder caches its views so that onBindViewHolder only sets values.
 */
package com.zalrinix.system.problemfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;
import com.zalrinix.system.problemfix.util.AppSize;
import com.zalrinix.system.problemfix.util.ImageUtil;

import java.util.ArrayList;

public class PhoneOnlyAppAdapter extends RecyclerView.Adapter<PhoneOnlyAppAdapter.MyViewHolder> {

    /**
     * Shared with the caller; an empty list gives zero rows and onBindViewHolder is never called.
     */
    ArrayList<AppManagerDataNew> appStructureList;
    Context context;

    public PhoneOnlyAppAdapter(Context context, ArrayList<AppManagerDataNew> appStructureList) {
        this.appStructureList = appStructureList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout params; RecyclerView adds the row itself because
        // attachToRoot is false.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_app_manager_activity, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1 for the current list.
        AppManagerDataNew amdn = appStructureList.get(position);
        holder.txtAppName.setText(amdn.apkName);
        // The stored icon becomes a Bitmap through ImageUtil.convert, and the size becomes text
        // through AppSize.sizeString.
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
        protected CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppSize = itemView.findViewById(R.id.txtAppSize);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
