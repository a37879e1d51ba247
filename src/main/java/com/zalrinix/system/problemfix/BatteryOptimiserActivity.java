/*
 * Runs a battery saver screen that estimates the remaining battery time and plays an optimisation
 * animation over a random set of launchable apps. onCreate wires the views and registers one
 * receiver, whose battery readings fill the shared fields remainhour, remainMi and roundOfTime.
 * isFiveMin then starts one of two runs. The full run scans apps, explodes an icon grid six at a
 * time, animates the progress ring and cycles app names, showing a time lowered by five minutes
 * per app that ticks back up. The short run just shows the estimate. Both end through
 * animateHoloCir's ring chain, then zoomAnimation, an interstitial ad and finish.
 */
package com.zalrinix.system.problemfix;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.holocircularprogressbar.HoloCircularProgressBar;
import com.zalrinix.system.problemfix.listeners.TickerListener;
import com.zalrinix.system.problemfix.preference.BatteryPreference;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Fields are used on the main thread, except appList, randomAppsList and adapter, which the
 * AsyncTask background methods assign before onPostExecute reads them.
 */
public class BatteryOptimiserActivity extends AppCompatActivity {
    /**
     * Raw battery extras from the last received intent, or from the sticky battery status when
     * that intent carries no such extras.
     */
    private int scale = 0, level = 0;
    private float percentage = 0;
    /**
     * roundOfTime is the whole estimate in minutes, and remainhour and remainMi are its display
     * parts; MyBroadCast writes them and its ticker listener writes them again.
     */
    private int mProgressStatus = 0, remainhour = 0, remainMi = 0, roundOfTime = 0;
    private double remainingTime = 0;
    private ExplosionField explosionField;
    private BatteryPreference preferences;
    private RelativeLayout batteryLayout;
    private TickerView tickerMin, tickerHour;
    private TextView mExtTime, mExtendTime, scanningAppName;
    private LinearLayout linearLayout, timeLayout, slideLayout;
    private FrameLayout layout;
    private ImageView my_view;
    /**
     * Kept so a second back press can cancel the exit toast it showed.
     */
    private Toast toast;
    private PackageManager packageManager = null;
    private ArrayList<ApplicationInfo> appList = new ArrayList<>();
    private ArrayList<ApplicationInfo> randomApps = new ArrayList<>();

    /**
     * Step value for the ring chain. It starts at 0.25 in onCreate and animateHoloCir adds 0.25
     * per call. Reaching exactly 1.25 marks the last animation, and quarter steps are exact in
     * float, so the equality test there holds.
     */
    private float TruitonProgress;
    /**
     * Time of the last back press that showed the exit toast; the starting 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    private HoloCircularProgressBar holoCircularProgressBar;
    private Context mContext;
    private MyBroadCast myBroadCast;
    private Animation zoomin, zoomout;
    AnimatorSet set;


    //grid for exploding apps icon
    private RecyclerView gridView;
    private LoadingAdapter adapter;
    private BatteykillAdapter batteykillAdapter;
    /**
     * handler is created by setTick and shared with setScanningText, which posts to it, and with
     * explodeAnimation, which removes timedTask from it to stop the counter.
     */
    private Handler myHandler, handler;
    private Runnable myRunnable, timedTask;
    // timer
    private Timer timer;
    /**
     * Apps chosen in the background task, at most 23. They drive the grid, the explosion rows, the
     * ring durations and the five-minutes-per-app arithmetic.
     */
    private ArrayList<ApplicationInfo> randomAppsList;

    /**
     * Estimate in minutes after subtracting five per app, split into hours and minutes by
     * doPostWork.
     */
    int extendTimeBefore = 0;
    int extendBhour = 0;
    int extendBMint = 0;
    private int animType = 0;
    private int counter = 0;
    /**
     * Set only when the full run starts the scanning Timer, so the final step cancels timer only
     * when it exists.
     */
    private Boolean checkTimer = false;
    /**
     * Position in randomAppsList for the scanning label, advanced every 500 ms by setScanningText.
     */
    int index = 0;
    /**
     * Counters for setTick: extendhour starts from the hour passed in, and extendmint starts at 5
     * and grows by 7 per tick.
     */
    int extendhour = 0;
    int extendmint = 5;
    /**
     * Filled by getBatteryCapacity through reflection; it keeps its last value, 0 at first, when
     * the lookup fails.
     */
    double batteryCapacity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_optimiser);
        AdsController.LoadAdmobBan(BatteryOptimiserActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.batterysaver));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*Font*/
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");

        packageManager = getPackageManager();
        // Attaches the explosion overlay to the window so explodeAnimation can shatter grid cells
        // drawn beneath it.
        explosionField = ExplosionField.attach2Window(BatteryOptimiserActivity.this);
        batteryLayout = findViewById(R.id.batteryLayout);
        holoCircularProgressBar = findViewById(R.id.holoCircularProgressBar);
        layout = findViewById(R.id.tickerLayout);
        linearLayout = findViewById(R.id.imageLayout);
        timeLayout = findViewById(R.id.timeLayout);
        slideLayout = findViewById(R.id.slideLayout);
        tickerHour = findViewById(R.id.hourText);
        tickerHour.setTypeface(typeface);
        tickerHour.setTextColor(getResources().getColor(R.color.White));
        tickerMin = findViewById(R.id.minText);
        tickerMin.setTypeface(typeface);
        tickerMin.setTextColor(getResources().getColor(R.color.White));
        mExtendTime = findViewById(R.id.extendTime);
        mExtendTime.setTypeface(typeface);
        mExtTime = findViewById(R.id.extTime);
        mExtTime.setTypeface(typeface);
        scanningAppName = findViewById(R.id.scanning);
        scanningAppName.setTypeface(typeface);
        gridView = findViewById(R.id.gv);

        mContext = getApplicationContext();
        // Starts the background app load. The later doPostWork reads roundOfTime, which only the
        // receiver registered below sets.
        isFiveMin();

        // One receiver serves all three filters, so every intent it gets goes through the same
        // level and scale calculation.
        myBroadCast = new MyBroadCast();
        // The listener copies the receiver's values into the same fields again and gives both
        // TickerViews the digit list they need to animate between numbers.
        myBroadCast.setBroadCastTickerListener(new TickerListener() {
            @Override
            public void setTimeTicker(int hour, int mint, int rMint) {
                System.out.println("here is the time " + hour + " " + mint);
                tickerHour.setCharacterList(TickerUtils.getDefaultNumberList());
                tickerMin.setCharacterList(TickerUtils.getDefaultNumberList());
                remainhour = hour;
                remainMi = mint;
                roundOfTime = rMint;
            }
        });
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state without waiting for a change.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(myBroadCast, batteryFilter);
        // ACTION_TIME_TICK arrives once a minute, so the estimate is recomputed each minute while
        // registered.
        IntentFilter intentTime = new IntentFilter(Intent.ACTION_TIME_TICK);
        mContext.registerReceiver(myBroadCast, intentTime);
        IntentFilter usageFilter = new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY);
        mContext.registerReceiver(myBroadCast, usageFilter);

        my_view = findViewById(R.id.my_view);
        //animate battery layout background colour
        ObjectAnimator anim = ObjectAnimator.ofObject(batteryLayout, "backgroundColor", new ArgbEvaluator(), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.battery_boostergreen),
                getResources().getColor(R.color.battery_boosterorange), getResources().getColor(R.color.battery_boosterred));
        // Over five seconds the background blends from the primary colour through green and orange
        // to red, interpolated per ARGB channel.
        anim.setDuration(5000);
        anim.start();
        // Starting step for animateHoloCir; its chain of calls stops once this passes 1.0.
        TruitonProgress = 0.25f;
        holoCircularProgressBar.setProgressColor(getResources().getColor(R.color.White));
        holoCircularProgressBar.setProgressBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen; every item still falls through to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts a runnable to a new main-thread Handler after 100 ms, and the runnable reschedules
     * itself every 500 ms. Its bound 60 - remainMi is between 1 and 60, because remainMi is a
     * minute-of-hour value, so nextInt always gets a positive argument.
     */
    public void setRandomText() {
        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                Random randomMin = new Random();
                int min = randomMin.nextInt(60 - remainMi);
                myHandler.postDelayed(this, 500);
            }
        };
        myHandler.postDelayed(myRunnable, 100);

    }

    /**
     * Counts the displayed minutes up by 7 every 500 ms until explodeAnimation or onDestroy removes
     * timedTask. The handler created here is also the one setScanningText posts to, so this must
     * run before that method.
     */
    public void setTick(int hour, int mint) {
        extendhour = hour;
        handler = new Handler();
        timedTask = new Runnable() {
            @Override
            public void run() {
                // From the starting 5 the values go 12, 19 and on to 61, so the first hour
                // rollover comes on the eighth tick, about 3.6 s after the 100 ms start.
                extendmint = extendmint + 7;
                // The raw count is shown before the rollover check, so a value such as 61 is
                // written just before it is replaced.
                tickerMin.setText(String.valueOf(extendmint));
                if (extendmint > 60) {
                    extendhour++;
                    System.out.println("extendhour" + extendhour);
                    extendmint = 0;
                    // After a rollover the minute display shows the mint argument, while
                    // extendmint itself restarts from 0 for the next ticks.
                    tickerMin.setText("" + mint);
                    tickerHour.setText("" + extendhour);
                }
                handler.postDelayed(this, 500);
            }
        };
        handler.postDelayed(timedTask, 100);
    }

    /**
     * Spins the view about its vertical axis from 290 to 360 degrees over one second, easing in
     * and out.
     */
    private void flipIt(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotationY", 290, 360);
        oa.setDuration(1000);
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.start();
    }

    /**
     * Loads the flip animator set from resources, aims it at my_view and keeps it in set.
     */
    private void flip() {
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip);
        set.setTarget(my_view);
        set.start();
    }

    /**
     * Reads the battery design capacity by reflection from the framework PowerProfile class, using
     * its Context constructor and getAveragePower. Each failure is printed and leaves
     * batteryCapacity unchanged. If construction fails, invoking the instance method on the null
     * target throws as well, so the second step also falls through.
     */
    public void getBatteryCapacity(Context context) {
        Object powerProfile = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);

        } catch (Exception e) {
            // Some problem accessings
            e.printStackTrace();
        }
        try {
            // getAveragePower returns a boxed Double for the key, unboxed here into
            // batteryCapacity.
            batteryCapacity = (Double) Class.forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps only apps the package manager can give a launch intent for; an app whose lookup throws
     * is skipped.
     */
    private ArrayList<ApplicationInfo> checkForLaunchIntent(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                    applist.add(info);
                    System.out.println("<<< applist Size" + applist.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Shuffling here is what makes randomApps' pick of the first N apps a random one.
        Collections.shuffle(applist);
        return applist;
    }


    /**
     * Explodes the grid icons one row of six at a time, 1.5 s apart. At a chosen index it stops
     * setTick's counter and shows remainhour and remainMi again. fullRows counts full rows and mod the
     * leftovers: 14 apps give fullRows 2 and mod 2, so icons 0–5 go now, 6–11 after 1.5 s and 12–13
     * after 3 s, resetting the ticker at index 12.
     */
    private void explodeAnimation() {
        int fullRows;
        try {
            fullRows = randomAppsList.size() / 6;
            int mod = randomAppsList.size() % 6;
            System.out.println("Hello meenu check here list size after " + randomAppsList.size() + " num " + fullRows + " mod " + mod);

            // Exact multiples of six: every row is full, and the ticker is reset inside the last
            // row, for example at index 11 for 12 apps.
            if (mod == 0) {
                // Six apps: a single row, with the estimate restored while handling icon 4.
                if (fullRows == 1) {
                    for (int i = 0; i < 6; i++) {
                        explosionField.explode(gridView.getChildAt(i));
                        if (i == 4) {
                            handler.removeCallbacks(timedTask);
                            tickerHour.setText("" + remainhour);
                            tickerMin.setText("" + remainMi);
                            System.out.println("Meenu " + randomAppsList.get(i).name);
                        }

                    }
                } else if (fullRows == 2) {
                    for (int i = 0; i < 6; i++) {
                        explosionField.explode(gridView.getChildAt(i));

                        if (i == 5) {
                            System.out.println("inside if if i" + i);
                            // Each later row is scheduled from the previous row's last index, so
                            // the delays add up: the second row at 1.5 s and the third at 3 s.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 6; i < 12; i++) {
                                        System.out.println("inside if if i 01" + i);
                                        explosionField.explode(gridView.getChildAt(i));
                                        if (i == 11) {
                                            System.out.println("inside if if i 04");
                                            handler.removeCallbacks(timedTask);
                                            tickerHour.setText("" + remainhour);
                                            tickerMin.setText("" + remainMi);
                                        }
                                    }
                                }
                            }, 1500);
                            System.out.println("inside if if i 02");
                        }
                    }
                    System.out.println("inside if if i 03");
                } else if (fullRows == 3) {
                    for (int i = 0; i < 6; i++) {
                        explosionField.explode(gridView.getChildAt(i));
                        if (i == 5) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 6; i < 12; i++) {
                                        explosionField.explode(gridView.getChildAt(i));
                                        if (i == 11) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 12; i < 18; i++) {
                                                        explosionField.explode(gridView.getChildAt(i));

                                                        if (i == 15) {
                                                            handler.removeCallbacks(timedTask);
                                                            tickerHour.setText("" + remainhour);
                                                            tickerMin.setText("" + remainMi);
                                                        }
                                                    }
                                                }
                                            }, 1500);

                                        }

                                    }

                                }
                            }, 1500);

                        }
                    }

                } else if (fullRows == 4) {
                    for (int i = 0; i < 6; i++) {
                        explosionField.explode(gridView.getChildAt(i));
                        if (i == 5) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 6; i < 12; i++) {
                                        explosionField.explode(gridView.getChildAt(i));
                                        if (i == 11) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 12; i < 18; i++) {
                                                        explosionField.explode(gridView.getChildAt(i));
                                                        if (i == 17) {
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    for (int i = 18; i < 24; i++) {
                                                                        explosionField.explode(gridView.getChildAt(i));
                                                                        if (i == 21) {
                                                                            handler.removeCallbacks(timedTask);
                                                                            tickerHour.setText("" + remainhour);
                                                                            tickerMin.setText("" + remainMi);
                                                                        }

                                                                    }

                                                                }
                                                            }, 1500);

                                                        }

                                                    }

                                                }
                                            }, 1500);

                                        }

                                    }

                                }
                            }, 1500);

                        }
                    }

                }

            } else if (fullRows == 0) {
                for (int i = 0; i < mod; i++) {
                    explosionField.explode(gridView.getChildAt(i));
                    if (i == 1) {
                        handler.removeCallbacks(timedTask);
                        tickerHour.setText("" + remainhour);
                        tickerMin.setText("" + remainMi);
                    }
                }
            } else if (fullRows == 1) {
                for (int i = 0; i < 6; i++) {
                    explosionField.explode(gridView.getChildAt(i));
                    if (i == 5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 6; i < mod + 6; i++) {
                                    explosionField.explode(gridView.getChildAt(i));
                                    if (i == 6) {
                                        handler.removeCallbacks(timedTask);
                                        tickerHour.setText("" + remainhour);
                                        tickerMin.setText("" + remainMi);
                                    }
                                }


                            }
                        }, 1500);


                    }

                }

            } else if (fullRows == 2) {
                for (int i = 0; i < 6; i++) {
                    explosionField.explode(gridView.getChildAt(i));
                    if (i == 5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 6; i < 12; i++) {
                                    explosionField.explode(gridView.getChildAt(i));
                                    if (i == 11) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i = 12; i < mod + 12; i++) {
                                                    explosionField.explode(gridView.getChildAt(i));
                                                    if (i == 12) {
                                                        handler.removeCallbacks(timedTask);
                                                        tickerHour.setText("" + remainhour);
                                                        tickerMin.setText("" + remainMi);
                                                    }
                                                }


                                            }
                                        }, 1500);

                                    }
                                }
                            }
                        }, 1500);

                    }
                }
            } else if (fullRows == 3) {
                for (int i = 0; i < 6; i++) {
                    explosionField.explode(gridView.getChildAt(i));
                    if (i == 5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 6; i < 12; i++) {
                                    explosionField.explode(gridView.getChildAt(i));
                                    if (i == 11) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i = 12; i < 18; i++) {
                                                    explosionField.explode(gridView.getChildAt(i));
                                                    if (i == 17) {
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                for (int i = 18; i < mod + 18; i++) {
                                                                    explosionField.explode(gridView.getChildAt(i));
                                                                    if (i == 18) {
                                                                        handler.removeCallbacks(timedTask);
                                                                        tickerHour.setText("" + remainhour);
                                                                        tickerMin.setText("" + remainMi);
                                                                    }
                                                                }


                                                            }
                                                        }, 1500);

                                                    }

                                                }
                                            }
                                        }, 1500);

                                    }
                                }
                            }
                        }, 1500);
                    }

                }

            }

        } catch (IndexOutOfBoundsException e) {
            // An index error in the immediate part of the sequence closes the screen.
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Every 500 ms a Timer thread posts to handler, so the label shows the next app name on the
     * main thread. handler must already exist, which doPostWork's call to setTick ensures. index
     * runs one past the list end and then stops. The get at that index throws and is silently
     * caught, so the label keeps the last name until the timer is cancelled.
     */
    private void setScanningText(final ArrayList<ApplicationInfo> arraylist) {
        try {
            timer = new Timer();

            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the view update is handed to the
                    // main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (arraylist != null && arraylist.size() != 0) {
                                try {
                                    scanningAppName.setText(getResources().getString(R.string.boost) + arraylist.get(index).loadLabel(packageManager));
                                } catch (Exception e) {
                                }
                            }
                            // Once index reaches size + 1 it stops growing, so later ticks change
                            // nothing.
                            if (index <= arraylist.size()) {
                                index++;
                            }
                        }
                    });

                }
            };
            // First run with no delay, then one every 500 ms.
            timer.schedule(timerTask, 0, 500);
        } catch (Exception e) {

        }

    }

    /**
     * Shows the estimate lowered by five minutes per chosen app and starts it counting up.
     * Example: roundOfTime 750 with 14 apps gives 750 − 70 = 680, shown as 11 h 20 min. The labels
     * meanwhile read remainhour and remainMi as the extended time and 70 min as the boosted time.
     */
    private void doPostWork() {
        // Stops at 0 when the estimate is shorter than the five-minute total, so the ticker shows
        // hour 0 and minute 0 rather than negative values.
        extendTimeBefore = Math.max(0, roundOfTime - (randomAppsList.size() * 5));
        System.out.println(roundOfTime + "extendTimeBefore" + extendTimeBefore);
        extendBhour = extendTimeBefore / 60;
        System.out.println("extendTimeBefore hour" + extendBhour);
        extendBMint = extendTimeBefore % 60;
        System.out.println("extendTimeBefore mint" + extendBMint);
        tickerHour.setText("" + extendBhour);
        tickerMin.setText("" + extendBMint);
        mExtendTime.setText(getString(R.string.extended_time) + remainhour + getString(R.string.hr) + remainMi + getString(R.string.min));
        System.out.println("randomAppsList extendTimeBefore after" + (remainhour) + ":" + (remainMi) + ">>" + (randomAppsList.size()));
        mExtTime.setText(getString(R.string.boosted_time) + (randomAppsList.size() * 5) + getString(R.string.min));
        // Starts the counter from the lowered hour; explodeAnimation later stops it and puts
        // remainhour and remainMi back.
        setTick(extendBhour, remainMi);
    }

    /**
     * Short-run display: the estimate unchanged, with the boosted-time label hidden because no
     * apps are counted.
     */
    private void doWork() {
        tickerHour.setText("" + remainhour);
        tickerMin.setText("" + remainMi);
        mExtendTime.setText(getString(R.string.time) + remainhour + getString(R.string.hr) + remainMi + getString(R.string.min));
        mExtTime.setVisibility(View.GONE);
    }

    /**
     * Animates the ring's progress property for size × 100 ms (1.4 s for 14 apps) and raises
     * TruitonProgress by 0.25 per call. The caller's listener calls this method again while
     * TruitonProgress is at most 1.0. From the starting 0.25 the chain therefore runs four
     * animations, with targets 0.75, 0.5, 0.75 and 1.0, and leaves TruitonProgress at 1.25.
     */
    private void animateHoloCir(float progress, final HoloCircularProgressBar holoCircularProgressBar, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(holoCircularProgressBar, "progress", progress);
        anim.setDuration(randomAppsList.size() * 100);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This listener is added before the caller's. So at each end it sees
                // TruitonProgress already raised by its own call but not yet by the next one, and
                // only the fourth animation's end sees 1.25.
                if (TruitonProgress == 1.25) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // timer exists only in the full run, which sets checkTimer; cancelling
                            // it stops the scanning label updates.
                            if (checkTimer) {
                                timer.cancel();
                            }
                            // Swaps the scan views for the result layout, then starts the zoom
                            // sequence that ends the activity.
                            scanningAppName.setVisibility(View.GONE);
                            holoCircularProgressBar.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            // zoom in zoom out animation
                            zoomAnimation();
                            my_view.setVisibility(View.VISIBLE);
                            mExtendTime.setVisibility(View.VISIBLE);
                        }
                    }, randomAppsList.size() + 200);

                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.addListener(listener);
        anim.reverse();
        anim.start();
        // Raised after start, so the caller's onAnimationEnd passes the next target value to the
        // next call.
        TruitonProgress = TruitonProgress + 0.25f;
    }


    /**
     * Plays zoom-out on my_view, starts zoom-in when zoom-out ends, and when zoom-in ends shows
     * the interstitial and closes the screen.
     */
    private void zoomAnimation() {
        Animation zoomin = AnimationUtils.loadAnimation(BatteryOptimiserActivity.this, R.anim.battery_zoomin);
        Animation zoomout = AnimationUtils.loadAnimation(BatteryOptimiserActivity.this, R.anim.battery_zoomout);
        my_view.startAnimation(zoomout);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                System.out.println("Zoom In Animation 1");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                System.out.println("Zoom In Animation 2");
                // checkTimer picks the texts: the full run passes the extended and boosted times,
                // and the short run passes a fixed title with the current estimate.
                if (checkTimer) {
                    new FullAdsUtil().showFullAdsCustom(BatteryOptimiserActivity.this, "battery_key", getString(R.string.extended_time) + " " + remainhour + " " + getString(R.string.hr) + " " + remainMi + " " + getString(R.string.min), ("" + getString(R.string.boosted_time) + (randomAppsList.size() * 5) + getString(R.string.min)), true);
                } else {
                    new FullAdsUtil().showFullAdsCustom(BatteryOptimiserActivity.this, "battery_key", "Battery Boosted", getString(R.string.time) + " " + remainhour + " " + getString(R.string.hr) + " " + remainMi + getString(R.string.min), true);
                }
                // finish is called right after the ad call returns, not from any ad callback.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("Zoom In Animation 3");
            }

            // shows the interstitial ad; the texts are not used
            class FullAdsUtil {
                public void showFullAdsCustom(BatteryOptimiserActivity activity, String key, String title, String message, boolean show) {
                    AdsController.showInterestial(BatteryOptimiserActivity.this);
                }
            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                System.out.println("Zoom out Animation 1");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the two animations so zoom-in only starts once zoom-out has finished.
                my_view.startAnimation(zoomin);
                System.out.println("Zoom out Animation 1");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("Zoom out Animation 1");
            }
        });
    }

    /**
     * Picks a random count from 10 to 23 (nextInt(14) + 10) and returns that many apps from the
     * front of the already shuffled list. When the list holds fewer apps than the count but more
     * than five, it returns a random 5 to size − 1 of them instead; with five or fewer it returns
     * an empty list.
     */
    private ArrayList<ApplicationInfo> randomApps(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> randomApp = new ArrayList<ApplicationInfo>();
        Random random = new Random();
        int num = random.nextInt(14) + 10;

        if (num <= list.size()) {
            for (int i = 0; i < num; i++) {
                randomApp.add(list.get(i));
                System.out.println("randomApps random apps result <=" + num + " >>" + randomApp.size());
            }
        } else if (list.size() > 5) {
            int fallbackNum = (random.nextInt(list.size() - 5)) + 5;
            for (int i = 0; i < fallbackNum; i++) {
                randomApp.add(list.get(i));
                System.out.println("randomApps random apps result >= " + fallbackNum + " >>" + randomApp.size());
            }
        }
        System.out.println("randomApps random apps size" + randomApp.size());
        return randomApp;
    }

    /**
     * BaseAdapter over the chosen apps that builds a new icon view for every position rather than
     * reusing the view it is handed.
     */
    private class LoadingAdapter extends BaseAdapter {
        private Context context;
        private PackageManager packageManager;
        private ArrayList<ApplicationInfo> randomAppsList;

        public LoadingAdapter(Context context, ArrayList<ApplicationInfo> randomAppsList) {
            this.context = context;
            packageManager = context.getPackageManager();
            this.randomAppsList = randomAppsList;
        }

        @Override
        public int getCount() {
            return randomAppsList.size();
        }

        @Override
        public Object getItem(int i) {
            return randomAppsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ImageView imageView;
            imageView = new ImageView(BatteryOptimiserActivity.this);
            imageView.setImageDrawable(randomAppsList.get(position).loadIcon(packageManager));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // AbsListView.LayoutParams sizes are raw pixels, so these 70 × 70 icons change
            // physical size with screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
            return imageView;
        }
    }

    /**
     * RecyclerView adapter the grid uses: one demo_layout cell per chosen app, showing its icon
     * and tagged with its position. explodeAnimation addresses these cells by child index, so
     * child order has to follow list order.
     */
    public class BatteykillAdapter extends RecyclerView.Adapter<BatteykillAdapter.ViewHolder> {

        private Context context;
        private ImageView imageView;
        private PackageManager packageManager;
        private ArrayList<ApplicationInfo> randomAppsList;

        public BatteykillAdapter(Context context, ArrayList<ApplicationInfo> randomAppsList) {
            this.context = context;
            packageManager = context.getPackageManager();
            this.randomAppsList = randomAppsList;
        }

        @Override
        public BatteykillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.demo_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BatteykillAdapter.ViewHolder holder, int position) {
            // Icons are loaded from the package manager on the main thread at each bind.
            holder.imageView.setImageDrawable(randomAppsList.get(position).loadIcon(packageManager));
            holder.imageView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return randomAppsList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.listView);
            }
        }
    }

    /**
     * Full run: the app scan and pick happen off the main thread. onPostExecute then drives the
     * grid, ring, scanning text and explosions.
     */
    private class LoadApplication extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holoCircularProgressBar.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            appList = checkForLaunchIntent((ArrayList<ApplicationInfo>) packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            System.out.println("applist size " + appList.size());
            // Assigned on the worker thread and read in onPostExecute, which AsyncTask runs on the
            // main thread after doInBackground returns.
            randomAppsList = randomApps(appList);
            adapter = new LoadingAdapter(BatteryOptimiserActivity.this, randomAppsList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            System.out.println("roundOfTime" + roundOfTime);
            // Must come before setScanningText, because it calls setTick, which creates the
            // handler the timer posts to.
            doPostWork();

            //grid view
            final Context context = getApplicationContext();
            // Six columns, matching the rows of six that explodeAnimation explodes together.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
            gridView.setLayoutManager(gridLayoutManager);
            batteykillAdapter = new BatteykillAdapter(BatteryOptimiserActivity.this, randomAppsList);
            gridView.setAdapter(batteykillAdapter);


            if (holoCircularProgressBar != null) {
                linearLayout.setVisibility(View.GONE);
                holoCircularProgressBar.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                // The listener calls animateHoloCir again with the current TruitonProgress until
                // that passes 1.0, giving the four-step chain.
                animateHoloCir(0.75f, holoCircularProgressBar, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (TruitonProgress <= 1.0f) {
                            animateHoloCir(TruitonProgress, holoCircularProgressBar, this);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                setScanningText(randomAppsList);
                // Marks the full run, so the final step cancels the timer and the ad call gets the
                // extended-time texts.
                checkTimer = true;
            }

            // Starts the row-by-row explosions 2 s after the grid adapter is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    explodeAnimation();
                }
            }, 2000);


        }
    }


    /**
     * Short run, chosen within five minutes: the same scan and pick, but onPostExecute only shows
     * the current estimate and runs the ring chain. No grid, explosion or scanning timer is
     * started, so checkTimer stays false.
     */
    private class LoadTaskApplication extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holoCircularProgressBar.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            appList = checkForLaunchIntent((ArrayList<ApplicationInfo>) packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            randomAppsList = randomApps(appList);
            adapter = new LoadingAdapter(BatteryOptimiserActivity.this, randomAppsList);
            System.out.println("randomAppsList in AsyncTask" + randomAppsList.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            doWork();
            if (holoCircularProgressBar != null) {
                linearLayout.setVisibility(View.GONE);
                holoCircularProgressBar.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                animateHoloCir(0.75f, holoCircularProgressBar, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (TruitonProgress <= 1.0f) {
                            animateHoloCir(TruitonProgress, holoCircularProgressBar, this);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    /**
     * Chooses the run by elapsed time. If more than 300000 ms (five minutes) have passed since the
     * value from getLastExitTime, it stores the current time through setLastTimeStamp and starts
     * the full run. Otherwise it starts the short run and hides slideLayout while keeping its
     * space.
     */
    private void isFiveMin() {
        preferences = new BatteryPreference(getApplicationContext());
        long timestamp = preferences.getLastExitTime();
        if ((System.currentTimeMillis() - timestamp) > (5 * 60 * 1000)) {
            preferences.setLastTimeStamp(System.currentTimeMillis());
            new LoadApplication().execute();
        } else {
            new LoadTaskApplication().execute();
            slideLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Turns each received intent into a remaining-time estimate and reports it through the
     * listener.
     */
    private class MyBroadCast extends BroadcastReceiver {
        private TickerListener tickerListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without these extras, such as the minute tick, take them from the sticky
            // battery status instead of reading -1 for both, which -1 / -1 would make 100 %.
            if (!intent.hasExtra(BatteryManager.EXTRA_LEVEL)) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // level over scale as a fraction; mProgressStatus truncates it to a whole percent, so
            // 57 of 100 gives 57.
            percentage = ((float) level / scale);
            mProgressStatus = (int) (percentage * 100);

            // Capacity is looked up again on every intent.
            getBatteryCapacity(context);
            System.out.println("battery capacity" + batteryCapacity);

            // Higher capacity divides the percent by a smaller number, giving more hours. At 50 %
            // the bands give 10 h (≤2000), about 11.1 h (≤2500), 12.5 h (≤3000) and about 16.7 h
            // (above 3000).
            if (batteryCapacity <= 2000) {
                remainingTime = mProgressStatus / 5.0;
                System.out.println("remain Timing in 2000" + remainingTime);
                roundOfTime = (int) Math.round(remainingTime * 60);
                System.out.println("remain in 2000" + roundOfTime);
                remainhour = roundOfTime / 60;
                System.out.println("remain in hour " + remainhour);
                remainMi = roundOfTime % 60;
                System.out.println("remain mint in 2000" + remainMi);
            } else if (batteryCapacity <= 2500) {
                remainingTime = mProgressStatus / 4.5;
                System.out.println("remain Timing in 2500" + remainingTime);
                roundOfTime = (int) Math.round(remainingTime * 60);
                System.out.println("remain in 2500" + roundOfTime);
                remainhour = roundOfTime / 60;
                System.out.println("remain hour in 2500" + remainhour);
                remainMi = roundOfTime % 60;
                System.out.println("remain mint" + remainMi);
            } else if (batteryCapacity <= 3000) {
                // Worked case: 50 % at 3000 gives 12.5 h, so roundOfTime is 750, remainhour is
                // 750 / 60 = 12 and remainMi is 750 % 60 = 30.
                remainingTime = mProgressStatus / 4.0;
                System.out.println("remain Timing in 3000" + remainingTime);
                roundOfTime = (int) Math.round(remainingTime * 60);
                System.out.println("remain in 3000" + roundOfTime);
                remainhour = roundOfTime / 60;
                System.out.println("remain hour in 3000" + remainhour);
                remainMi = roundOfTime % 60;
                System.out.println("remain mint in 3000" + remainMi);
            } else {
                remainingTime = mProgressStatus / 3.0;
                System.out.println("remain Timing in 4000" + remainingTime);
                roundOfTime = (int) Math.round(remainingTime * 60);
                System.out.println("remain in 4000" + roundOfTime);
                remainhour = roundOfTime / 60;
                System.out.println("remain hour in 4000" + remainhour);
                remainMi = roundOfTime % 60;
                System.out.println("remain mint in 4000" + remainMi);
            }

            // Passes hour, minute and total minutes to the activity's listener, which stores them
            // in the same fields.
            if (tickerListener != null) {
                tickerListener.setTimeTicker(remainhour, remainMi, roundOfTime);
            }
        }

        public void setBroadCastTickerListener(TickerListener tickerListener) {
            this.tickerListener = tickerListener;
        }
    }


    /**
     * On back press double press
     */
    @Override
    public void onBackPressed() {
        // Leaving needs two presses within 4 s. A press more than 4 s after the last toast shows
        // the toast and records the time. A press inside that window cancels the toast and goes
        // back.
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, getString(R.string.alert_exit), Toast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(myBroadCast);
        // The scanning timer and the minute counter would otherwise keep running after the screen
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(timedTask);
        }
    }
}
