/*
 * Binds a list of AppDetail entries to rows that show an icon, a name, a size text and an install
 * date, each with a button whose label depends on the type string given at construction. Tapping
 * the button or the whole row first checks for an active network. With a network it starts
 * DownLoadAppDetails for that row's package with request code 74; without one it shows a short
 * toast. Rows slide in with an animation the first time each new, higher position is bound. The
 * context passed in must be an Activity, because the click handlers cast it to start the activity
 * for a result.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.adapter.updat.outfour.AppDetail;

import java.util.List;

public class DownloadedAppListViewAdapter extends RecyclerView.Adapter<DownloadedAppListViewAdapter.ViewHolder> {

private Context context;
private List<AppDetail> dataList;
private List<AppDetail> fullList;
private PackageManager packageManager;
private String type;
/**
 * Highest position animated so far; -1 means none, so row 0 animates on its first bind.
 */
int lastPosition=-1;

public DownloadedAppListViewAdapter(Context context, List<AppDetail> dataList, String type){
    this.context = context;

    this.dataList = dataList;
    this.fullList = dataList;
    this.type = type;
}
/**
 * Swaps in the given list reference and redraws every row.
 */
public void setListMenu(List<AppDetail> dataListMenu){
    this.dataList = dataListMenu;
    notifyDataSetChanged();

}
@NonNull
@Override
public DownloadedAppListViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final View adapterLayout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.updatedownloadedapplistview, parent, false);

    return new ViewHolder(adapterLayout);



}

@Override
public void onBindViewHolder(ViewHolder holder, final int position) {


    holder.imageView.setImageDrawable(dataList.get(position).getImage());
    holder.appName.setText(dataList.get(position).getAppName());

    holder.apkSize.setText(String.valueOf(dataList.get(position).getAppSize()));
    holder.installDate.setText(dataList.get(position).getInstallDate());
    System.out.println("here is button text change " + type);

    // The label is reset on every bind before the type check, so a recycled holder never keeps a
    // label from an earlier row.
    holder.appUpdateButton.setText(R.string.check_now);

    // A non-null type, such as the "_data" extra forwarded by DownloadedAppsFragment, turns every
    // row's label to update_now; null keeps check_now.
    if(type != null){
        System.out.println("here is button text change >> " + type);
        holder.appUpdateButton.setText(R.string.update_now);

    }





    // The listener captures the bind-time position and reads dataList only when clicked, passing
    // that entry's package name as the "PackageName" extra.
    holder.appUpdateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
               if(isInternetConnected()){
                   final Intent intent = new Intent(context,DownLoadAppDetails.class);
                   intent.putExtra("PackageName",dataList.get(position).getPkgName());
                   System.out.println("package name is here "+dataList.get(position).getPkgName());
                   ((Activity)context).startActivityForResult(intent,UpdateUtils.REQUEST_CODE_TWO);
               }else {
                   Toast.makeText(context,R.string.internetConnetion,Toast.LENGTH_SHORT).show();
               }


        }
    });
    // A tap anywhere on the row does the same as the button.
    holder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isInternetConnected()){
                final Intent intent = new Intent(context,DownLoadAppDetails.class);
                intent.putExtra("PackageName",dataList.get(position).getPkgName());
                System.out.println("package name is here "+dataList.get(position).getPkgName());
                ((Activity)context).startActivityForResult(intent,UpdateUtils.REQUEST_CODE_TWO);
            }else {
                Toast.makeText(context,R.string.internetConnetion,Toast.LENGTH_SHORT).show();
            }


        }
    });

    // Example: scrolling down binds 0, 1 and 2, and each animates. Scrolling back rebinds 1, which
    // is not above lastPosition 2, so it appears without animation.
    if(position > lastPosition){
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.up_from_bottom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

    }

}

@Override
public int getItemCount() {
    // dataList must be non-null here, since its size is read directly.
    System.out.println("DownloadedAppsAdapter datalist size "  +dataList.size());
    return dataList.size();
}

public class ViewHolder extends RecyclerView.ViewHolder{
    private ImageView imageView;
    private TextView appName;
    private TextView appUpdate;
    private TextView apkSize;
    private TextView installDate;
    private TextView version;
    private Button appUpdateButton;
    private RelativeLayout layout;


    public ViewHolder(View itemView){
        super(itemView);
        imageView = itemView.findViewById(R.id.iconList);
        appName = itemView.findViewById(R.id.listViewAppDisplay);
        appUpdate = itemView.findViewById(R.id.listViewClickUpdate);
        apkSize  = itemView.findViewById(R.id.listViewApkSize);
        installDate = itemView.findViewById(R.id.listViewInstallationDate);
        appUpdateButton = itemView.findViewById(R.id.listViewClickUpdate);
        layout = itemView.findViewById(R.id.holeLayoutClick);
    }
}

/**
 * Returns true only when there is an active network that reports itself connected; no active
 * network gives null and thus false.
 */
private boolean isInternetConnected() {

    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo information = manager.getActiveNetworkInfo();
    return null != information && information.isConnected();
}
}
