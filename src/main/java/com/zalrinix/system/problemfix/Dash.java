/*
 * Builds the launcher screen: after inflating activity_dash, it wires each of eight buttons to
 * start one activity, so a tap opens that screen over this one. onCreate pairs each button id with
 * its target class and hands both to open, which attaches a listener that keeps the class for
 * later.
 */
package com.zalrinix.system.problemfix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.SoftwareUpdateActivity;
import com.zalrinix.system.problemfix.cpucooler.CPUCoolerActivity;
import com.zalrinix.system.problemfix.fixsystem.NextRepair;
import com.zalrinix.system.problemfix.rambooster.SaverActivity;

/**
 * The launcher screen: one button for each screen that nothing else starts.
 */
public class Dash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);
        open(R.id.dash_system_repair, SystemRepair.class);
        open(R.id.dash_repair_scan, NextRepair.class);
        open(R.id.dash_app_manager, AppManagerActivity.class);
        open(R.id.dash_battery_optimiser, BatteryOptimiserActivity.class);
        open(R.id.dash_phone_boost, RAMCleanerActivity.class);
        open(R.id.dash_ram_saver, SaverActivity.class);
        open(R.id.dash_cpu_cooler, CPUCoolerActivity.class);
        open(R.id.dash_software_update, SoftwareUpdateActivity.class);
    }

    /**
     * Must run after setContentView, because findViewById finds nothing before the layout is set
     * and setOnClickListener would then throw; a button id that activity_dash lacks fails the same
     * way.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dash.this, screen));
            }
        });
    }
}
