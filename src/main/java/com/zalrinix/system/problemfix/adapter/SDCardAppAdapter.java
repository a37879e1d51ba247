/*
 * Fills RecyclerView cards with the name, icon and size of each AppManagerDataNew entry in a list
 * supplied by the caller. The adapter reads the list by reference, so the count and contents
 * reflect that list whenever RecyclerView asks. onCreateViewHolder inflates
 * custom_app_manager_activity, and MyViewHolder resolves the row's views a single time.
 * onBindViewHolder writes one entry into those views each time a row scrolls into use.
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

public class SDCardAppAdapter extends RecyclerView.Adapter<SDCardAppAdapter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy; getItemCount returns its size and onBindViewHolder
     * reads from it.
     */
    ArrayList<AppManagerDataNew> appStructureList;
    Context context;

    public SDCardAppAdapter(Context context,ArrayList<AppManagerDataNew> appStructureList){
        this.appStructureList = appStructureList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Because attachToRoot is false, the inflated row is returned unattached and RecyclerView
        // adds it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_app_manager_activity, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AppManagerDataNew amdn = appStructureList.get(position);
        holder.txtAppName.setText(amdn.apkName);
        // ImageUtil.convert produces the Bitmap from the stored icon, and AppSize.sizeString
        // formats the numeric size as text.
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
            // Each holder looks up its views once, including the selectedItems container, so
            // binding a recycled row only sets values.
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppSize = itemView.findViewById(R.id.txtAppSize);
            selectedItems = itemView.findViewById(R.id.selectedItems);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }
}
