/*
 * Shows the result of a check and sends the user on from it. initData reads a serialized Virus
 * list from the launching intent. With no entries, the result views stay as laid out, and the
 * button opens SystemInfoActivity. Otherwise it shows the count in red, and the button asks the
 * system to uninstall each listed package. Both paths use views that initView must have looked up
 * first.
 */
package com.zalrinix.system.problemfix.fixsystem;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.Dash;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.SystemInfoActivity;
import com.zalrinix.system.problemfix.fixsystem.bat.BaseActivityUpEnable;
import com.zalrinix.system.problemfix.fixsystem.fros.Virus;

import java.util.ArrayList;

public class ActivityFinish extends BaseActivityUpEnable {
    /**
     * getClass() is called on the string literal, so this holds the simple name of String, which
     * is "String".
     */
    private final String TAG = "NextRepair".getClass().getSimpleName();
    private TextView tvResult;
    private Button btnResult;
    private Button btn_reboot;
    private ArrayList<Virus> viruses;

    public ActivityFinish() {
        super(R.string.anti_virus);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_finish);
        AdsController.LoadAdmobBan(this);
        tvResult = findViewById(R.id.tv_result);
        btnResult = findViewById(R.id.btn_result);
        btn_reboot=findViewById(R.id.btn_reboot);
        // Until clearFinish replaces it, this listener opens Dash but leaves this screen on the
        // back stack.
        btn_reboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(), Dash.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        viruses = (ArrayList<Virus>) getIntent().getSerializableExtra("extra_viruses");
        // A missing extra and an empty list are handled the same way, and the early return keeps
        // the red count and clear action from being set.
        if (viruses == null || viruses.size() == 0) {

            btnResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
startActivity(new Intent(ActivityFinish.this, SystemInfoActivity.class));




                    // The interstitial is requested after SystemInfoActivity starts, and finish
                    // removes this screen so Back does not return to it.
                    AdsController.showInterestial(ActivityFinish.this);
                    finish();
                }
            });
            return;
        }
        tvResult.setText(getString(R.string.found_virus, viruses.size()));
        tvResult.setTextColor(Color.RED);
        btnResult.setText(R.string.clear_right_now);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uninstall prompts are launched first, so the rebound OK button is ready when
                // the user returns from them.
                clearViruses();
                clearFinish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Unlike the listener set in initView, this one also finishes the activity after opening Dash.
     */
    private void clearFinish() {
        btn_reboot.setText(R.string.ok);
        btn_reboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityFinish.this,Dash.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * clear viruses
     */
    private void clearViruses() {
        // Each entry gets one ACTION_DELETE intent, so two entries start two uninstall prompts,
        // and startActivity does not wait for the user's answer.
        for (Virus virus : viruses) {
            Uri pkgUri = Uri.parse("package:" + virus.getPackageName());
            Intent intent = new Intent(Intent.ACTION_DELETE, pkgUri);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
