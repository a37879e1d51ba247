/*
 * Hosts the software-update screen: a toolbar, a two-tab TabLayout and a ViewPager fed by
 * TabsPageAdapter, kept in step in both directions. Shortly after each resume, the update menu
 * item is replaced by a rotating refresh image. Tapping that image, or choosing the update item,
 * asks for confirmation. If ServicesUtils then reports a connection, it starts UpdatesAppsActivity
 * with the "_data" extra "Update Found" and request code 73. The settings item opens
 * ActivitySetting, and Back leaves this screen and opens Dash.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.Dash;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.adapter.updat.notification.ServicesUtils;

public class SoftwareUpdateActivity extends AppCompatActivity implements  View.OnClickListener{
private TabsPageAdapter tAdapter;
private ViewPager viewPager;
private Toolbar toolbar;
private ImageView menuImage;
private Menu menu;
private final String TAG = SoftwareUpdateActivity.class.getSimpleName();
private  ServicesUtils servicesUtils;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_softwareupdate);
     toolbar= findViewById(R.id.toolbar);
     toolbar.setTitle(getApplicationContext().getResources().getString(R.string.softwareupdate));
     toolbar.setTitleTextColor(Color.WHITE);
     setSupportActionBar(toolbar);
     getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    final TabLayout tabLayout = findViewById(R.id.tab_layout);
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.downloadedapps)));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.systemapps)));
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    LayoutInflater inflater = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

     // Inflated with no parent; refresh later makes it the update item's action view, and its taps
     // go to this activity's onClick.
     menuImage = (ImageView) inflater.inflate(
            R.layout.action_refresh, null);
     menuImage.setOnClickListener(this);
     viewPager = findViewById(R.id.pager);
     // The tab count, two here, tells the adapter how many pages to supply.
     tAdapter = new TabsPageAdapter(getSupportFragmentManager(),tabLayout.getTabCount());
     viewPager.setAdapter(tAdapter);

     viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));// page change updates the selected tab.

    // Tab taps move the pager, which complements the listener above that moves the tab on a swipe.
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    });
    // Only the dialogs' positive buttons use this, to test the connection before starting the
    // update screen.
    servicesUtils = new ServicesUtils(this);
}

@Override
public boolean onCreateOptionsMenu(Menu menu2) {
    getMenuInflater().inflate(R.menu.toolbar_menu, menu2);
    // Kept so refresh can look up the update item later; it stays null until the menu has been
    // created.
    menu = menu2;
    return super.onCreateOptionsMenu(menu2);
}

@Override
public boolean onOptionsItemSelected(final MenuItem item) {

    // If the selected item has an animated icon, it plays on every selection, whichever item was
    // chosen.
    final Drawable drawable = item.getIcon();
    if (drawable instanceof Animatable) {
        ((Animatable)drawable).start();
    }

    if(item.getItemId() == android.R.id.home){
        finish();
    }
    else if(item.getItemId() == R.id.update){
         // Not cancelable, so the dialog closes only through OK or Cancel; Cancel has no listener
         // and simply dismisses.
         new AlertDialog.Builder(this)
                 .setMessage(getResources().getString(R.string.softwareprompt_msg))
                 .setCancelable(false)
                 .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                        if(servicesUtils.checkConnection()) {
                            // The dialog's own context is used for the intent and the toast;
                            // "_data" is the same extra name that DownloadedAppsFragment reads
                            // from its host activity.
                            startActivityForResult(new Intent(((Dialog)dialogInterface).getContext(),UpdatesAppsActivity.class).putExtra("_data","Update Found"),UpdateUtils.REQUEST_CODE_ONE);
                        }else {
                            Toast.makeText(((Dialog)dialogInterface).getContext(),getApplicationContext().getResources().getString(R.string.internetConnetion),Toast.LENGTH_SHORT).show();
                        }

                     }
                 })
                 .setNegativeButton(getResources().getString(R.string.cancel),null)
                 .show();
    }else if(item.getItemId() == R.id.setting){

      startActivity(new Intent(this,ActivitySetting.class));

    }

    return super.onOptionsItemSelected(item);
}
@Override
protected void onResume() {
    // Each resume schedules the icon swap again, so returning to this screen restarts the
    // rotation.
    buttonAnimation();

    super.onResume();
}
/**
 * Needs menu to be set. It starts the rotation on the image and installs it as the update item's
 * action view, replacing the item's icon.
 */
public void refresh(){
    Animation rotateAnimation = AnimationUtils.loadAnimation(this,
            R.anim.rotate);
    menuImage.startAnimation(rotateAnimation);
    MenuItemCompat.setActionView(menu.findItem(R.id.update),menuImage);

}
public void buttonAnimation(){
    Handler handler = new Handler();
    // The Handler is bound to the main thread's looper, so refresh runs there, 800 ms after each
    // resume.
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {
            refresh();
            System.out.println("Meenu i m here " );
        }
    },800);
}

@Override
public void onClick(View view) {

    // Same confirmation flow as the update menu item, reached by tapping the rotating image.
    new AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.softwareprompt_msg))
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(servicesUtils.checkConnection()) {
                        startActivityForResult(new Intent(((Dialog)dialogInterface).getContext(),UpdatesAppsActivity.class).putExtra("_data","Update Found"),UpdateUtils.REQUEST_CODE_ONE);
                    }else {
                        Toast.makeText(((Dialog)dialogInterface).getContext(),getApplicationContext().getResources().getString(R.string.internetConnetion),Toast.LENGTH_SHORT).show();
                    }

                }
            })
            .setNegativeButton(getResources().getString(R.string.cancel),null)
            .show();
}
@Override
protected void onDestroy() {
    super.onDestroy();
}

@Override
public void onBackPressed() {
    super.onBackPressed();
    // Runs after super has finished this activity, so Back from this screen always opens Dash.
    startActivity(new Intent(this,Dash.class));
}
}
