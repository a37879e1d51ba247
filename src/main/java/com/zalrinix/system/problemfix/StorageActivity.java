/*
 * Fills two text lines from the app_manager_storage_details string, one for the data partition and
 * one for external storage, each giving total, used, percent used and free in that order. The
 * internal figures come from Utility's kB totals scaled to bytes; the external ones come from
 * Utility.getExternalDetails.
 */
package com.zalrinix.system.problemfix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.util.Utility;

/**
 * Shows total, used and free space of the internal (data) and external storage.
 */
public class StorageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manager_storage_activity);

        // The data partition figures come in kB.
        long total = Utility.getTotalMemory() * 1024;
        // Used space is total minus free: 32,000,000 kB total and 12,000,000 kB free become
        // 32,768,000,000 and 12,288,000,000 bytes, which leaves 20,480,000,000 bytes used.
        long free = Utility.getFreeMemory() * 1024;
        ((TextView) findViewById(R.id.txtInternal)).setText(getString(R.string.app_manager_storage_details,
                Utility.getFileSize(total), Utility.getFileSize(total - free), Utility.getMemoryPerent(),
                Utility.getFileSize(free)));

        ((TextView) findViewById(R.id.txtExternal)).setText(getString(R.string.app_manager_storage_details,
                Utility.getFileSize(Utility.getExternalDetails(Utility.TOTAL)),
                Utility.getFileSize(Utility.getExternalDetails(Utility.USED)),
                (int) Utility.getExternalDetails(Utility.PERCENT),
                Utility.getFileSize(Utility.getExternalDetails(Utility.FREE))));
    }
}
