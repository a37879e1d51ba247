/*
 * Runs a three-bar progress display while a background thread walks the installed packages, then
 * opens ActivityFinish. scanPackages sets each bar's maximum from the package count. For each
 * package it calls update, which either bumps one bar directly or queues a loop that advances a
 * randomly chosen bar every 100 ms until all three are full. The first loop to find all bars full
 * starts ActivityFinish once, guarded by the shared finishStarted flag. Each package's label and
 * name also go to a handler as a Bundle.
 */
package com.zalrinix.system.problemfix.fixsystem;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.ui.customview.LineChartFull;

import java.util.List;

public class NextRepair extends AppCompatActivity {
    private final String TAG = "NextRepair";
    private ProgressBar progressBar;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ImageView actionCheck;
    private ImageView actionCheck1;
    private ImageView actionCheck2;
    private TextView action;
    private TextView action1;
    private Button button_showinfo_device;
    private TextView action2;
    /**
     * Created in the constructor with the no-argument Handler, so it is tied to the looper of the
     * thread that constructs the activity, normally the main thread.
     */
    private Handler handler;
    /**
     * Read and set only on the UI thread, so just one of the queued loops starts ActivityFinish,
     * even though each package can queue its own loop.
     */
    private boolean finishStarted;

    private PackageManager packageManager;

    LineChartFull lineChartCpu;
    LineChartFull lineChartMemory;

    public NextRepair() {
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                // Reads the label under the same name_software resource key that scanPackages uses
                // when filling the bundle.
                String curname = bundle.getString(getString(R.string.name_software));
                TextView toastText = new TextView(NextRepair.this);
                toastText.setText(getString(R.string.repair_ing) + " : " + curname);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        AdsController.LoadAdmobBan(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "font/Fontin-Regular.ttf");
        AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.mytransition);


        progressBar = findViewById(R.id.progressBar);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        actionCheck = findViewById(R.id.action_check);
        actionCheck1 = findViewById(R.id.action_check1);
        actionCheck2 = findViewById(R.id.action_check2);
        action = findViewById(R.id.action_txt);
        action1 = findViewById(R.id.action_txt1);
        action2 = findViewById(R.id.action_txt2);

        // Checkmarks start hidden and are shown only when their bar reaches its maximum.
        actionCheck.setVisibility(View.GONE);
        actionCheck1.setVisibility(View.GONE);
        actionCheck2.setVisibility(View.GONE);
        action.setTypeface(font);
        action1.setTypeface(font);
        action2.setTypeface(font);




        // The scan thread starts before the chart views are looked up, and it only updates the
        // bars.
        scanPackages();
        lineChartCpu = findViewById(R.id.chart_cpu_usage);
        lineChartMemory = findViewById(R.id.chart_memory_usage);
        lineChartCpu.setVisibility(View.GONE);
        lineChartMemory.setVisibility(View.GONE);


    }



    // id == -1 starts a background loop that randomly advances the three bars until all are full
    private void update(int id) {
        // Scales a value in [0,10) by 1/8 and truncates it, so rand here is 0 below 8 and 1 from 8
        // up; for example, 9.3 gives 1.16, which becomes 1.
        int rand = (int) ((Math.random() * 10) / 8);
        Log.d(TAG, "rand value: " + String.valueOf(rand));
        Log.d(TAG, "progress: " + progressBar.getProgress());
        if (id == -1) {
            // AsyncTask.execute runs the loop on AsyncTask's serial executor, so loops queued by
            // successive calls run one after another, not at the same time.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // Dividing by 4 spreads [0,10) over 0, 1 and 2: for example, 5.2 gives
                        // 1.3, which picks progressBar1, and 9.0 gives 2.25, which picks
                        // progressBar2.
                        int rand = (int) ((Math.random() * 10) / 4);
                        if(rand == 0){
                            if(progressBar.getProgress() != progressBar.getMax()) {
                                // The next value is computed here and posted to the UI thread,
                                // where view setters run; a bar that is already full gets its
                                // checkmark shown instead.
                                int progress = progressBar.getProgress()+1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(progress);
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionCheck.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }else if(rand == 1){
                            if(progressBar1.getProgress() != progressBar1.getMax()) {
                                int progress = progressBar1.getProgress()+1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.setProgress(progress);
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionCheck1.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }else if(rand == 2){
                            if(progressBar2.getProgress() != progressBar2.getMax()) {
                                int progress = progressBar2.getProgress()+1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar2.setProgress(progress);
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionCheck2.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        // Compares the sum with three times the first bar's maximum, which works
                        // because scanPackages gives all three bars the same maximum; with 40
                        // packages each maximum is 39, so the loop ends at a sum of 117.
                        if ((progressBar.getProgress() + progressBar1.getProgress() + progressBar2.getProgress()) == (3*progressBar.getMax())) {
                            Log.d(TAG, "END REACHED");
                                 runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Later queued loops also reach this point, so the flag
                                        // lets only the first one start ActivityFinish; that
                                        // intent carries no extra_viruses, so ActivityFinish takes
                                        // its empty-list branch.
                                        if (finishStarted) return;
                                        finishStarted = true;
                                        startActivity(new Intent(NextRepair.this, ActivityFinish.class));
                                        AdsController.showInterestial(NextRepair.this);
                                        actionCheck.setVisibility(View.VISIBLE);
                                        actionCheck1.setVisibility(View.VISIBLE);
                                        actionCheck2.setVisibility(View.VISIBLE);
                                    }
                                });




                            // Leaving the loop frees the serial executor, and the next queued loop
                            // finds the bars already full and ends on its first pass.
                            break;
                        }
                        // Each pass advances at most one bar by one step, so three bars with a
                        // maximum of 39 need at least 117 passes, about 12 seconds.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "THREAD INTERRUPT");
                        }
                    }
                }
            });
        } else {
            // Without a loop, a single bar gains one step right away on the calling thread.
            if (rand == 0) {
                int progress = progressBar.getProgress();
                progressBar.setProgress(progress + 1);
            } else if (rand == 1) {
                int progress1 = progressBar1.getProgress();

                progressBar1.setProgress(progress1 + 1);

            } else if (rand == 2) {
                int progress2 = progressBar2.getProgress();
                progressBar2.setProgress(progress2 + 1);

            }
        }
    }
    private void scanPackages() {
        packageManager = getPackageManager();
        Thread thread = new Thread() {
            public void run() {
                List<PackageInfo> apps = packageManager.getInstalledPackages(0);
                // The maximum is the count minus one, so 40 packages give 39, and update's end
                // test relies on all three maximums being equal.
                progressBar.setMax(apps.size() - 1);
                progressBar1.setMax(apps.size() - 1);
                progressBar2.setMax(apps.size() - 1);
                int curApp = 0;
                for (PackageInfo packageInfo : apps) {
                    String curname = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    String package_name = packageInfo.applicationInfo.packageName;
                    // This uses integer halves: with 5 packages only index 4 gives 2 == 2 and
                    // calls update(0), but with 6 packages the highest index 5 gives 2, never 3,
                    // so every package queues a loop.
                    if(curApp/2 == apps.size()/2){
                        update(0);
                    }else{
                        update(-1);
                    }
                    curApp+=1;
                    Message msg = Message.obtain();
                    if(progressBar.getProgress()==apps.size()){
                        msg.what = 0;
                        Log.d(TAG, "TIME TO SET STUFF VISIBLE");
                    }else{
                        msg.what = 1;
                    }
                    // The bundle keys come from string resources, and the handler looks up the
                    // label with the same name_software key.
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.name_software), curname);
                    bundle.putString(getString(R.string.name_package), package_name);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    try {
                        // The 50 ms pause per package means 40 packages take about 2 seconds to
                        // queue, while their loops keep running after this thread ends.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Does not call super, so Back shows the please message in a long custom toast instead of
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_container));

        // set a message
        TextView text = layout.findViewById(R.id.txtvw);
        text.setText(getString(R.string.please));

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
