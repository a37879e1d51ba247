/*
 * Robolectric test that opens the dashboard, clicks each button in turn and checks that the
 * activity started by that click is the matching screen. The two arrays are parallel, so a button
 * and its expected screen class must sit at the same index.
 */
package com.zalrinix.system.problemfix;

import android.content.Intent;

import com.zalrinix.system.problemfix.adapter.updat.softwareupdate.SoftwareUpdateActivity;
import com.zalrinix.system.problemfix.cpucooler.CPUCoolerActivity;
import com.zalrinix.system.problemfix.fixsystem.NextRepair;
import com.zalrinix.system.problemfix.rambooster.SaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashTest {

    @Test
    public void eachButtonOpensItsScreen() {
        Dash dash = Robolectric.buildActivity(Dash.class).setup().get();
        int[] buttons = {R.id.dash_system_repair, R.id.dash_repair_scan, R.id.dash_app_manager,
                R.id.dash_battery_optimiser, R.id.dash_phone_boost, R.id.dash_ram_saver, R.id.dash_cpu_cooler,
                R.id.dash_software_update};
        Class<?>[] screens = {SystemRepair.class, NextRepair.class, AppManagerActivity.class,
                BatteryOptimiserActivity.class, RAMCleanerActivity.class, SaverActivity.class, CPUCoolerActivity.class,
                SoftwareUpdateActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dash.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own click's intent; a click that started nothing gives null and fails on
            // getComponent.
            Intent started = shadowOf(dash).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
