package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.R;

/**
 * The updates screen started from SoftwareUpdateActivity's check with the "_data" extra: the same
 * two tabs, whose fragments read that extra so every row offers update_now. The extra's value
 * ("Update Found") is the title.
 */
public class UpdatesAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatesapps);
        setTitle(getIntent().getStringExtra(UpdateUtils.KEY_DATA));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.downloadedapps)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.systemapps)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TabsPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
