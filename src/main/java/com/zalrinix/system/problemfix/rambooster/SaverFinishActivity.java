/*
 * Plays a "RAM boost" screen and then closes itself. onCreate starts a spinner and runs FETCHINIT,
 * which loads an icon source in the background. Above API M that source is installed apps that
 * have a launch intent; at or below M it is the filtered running apps. FETCHINIT then starts a
 * Timer whose task spawns four icon views every 500 ms and slides them in from each screen edge.
 * After 2500 ms FetchRunningAppInfo runs KILL_APPS, which restarts background packages only at or
 * below M, then stops the spinner, the timer and the activity. The timer, appList and appRamUsages
 * are shared across threads, so the kill task relies on FETCHINIT having created the timer first.
 */
package com.zalrinix.system.problemfix.rambooster;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.util.AppUsage;
import com.zalrinix.system.problemfix.util.SystemInfoUtil;
import com.zalrinix.system.problemfix.util.Utility;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SaverFinishActivity extends AppCompatActivity {
    /**
     * Action keys are matched with String.contains, not equals, in both executeAsynkTask and
     * FetchRunningAppInfo.
     */
    public static final String NONE = "none";
    public static final String INIT = "init";
    public static final String LOAD_ICON = "load_icon";
    public static final String KILL_APPS = "kill_apps";
    public static final String END_ALL = "launch_new_activity";
    /**
     * Holds how many icons fit in one row. It is set from the screen width by setHorizentallimit,
     * or to the running-app count by the INIT action.
     */
    int HORIZONTAL_CHILD_LIMIT;
    private RelativeLayout parent;
    private ActivityManager activityManager;
    private GridView runningAppsLayout;
    /**
     * Difference in available memory across a kill pass, divided by 1024*1024. Only
     * killBackGroundProcesses writes it.
     */
    private long totalRamElapsed;
    private SystemInfoUtil systemInfoUtils;
    private AnimationDrawable spinner;
    private AnimationManager animationManager;
    private ImageView fan;
    /**
     * Number of packages that disappeared from the running list after a kill pass. It is forced to
     * at least 1.
     */
    private int appKilled;
    /**
     * Icon source above API M: installed apps with a launch intent, filled by FETCHINIT off the
     * main thread.
     */
    private ArrayList<ApplicationInfo> appList;
    /**
     * Created in FETCHINIT.onPostExecute and cancelled by FetchRunningAppInfo. It must exist
     * before a kill task reaches its cancel call.
     */
    private Timer timer;

    /**
     * Screen bounds in pixels, filled once in onCreate. The slide animations use them to work out
     * travel distances.
     */
    private Rect mDisplaySize = new Rect();
    /**
     * Display density. For example, 3.0 turns the 60 dp icon size into 180 px.
     */
    private float mScale;
    /**
     * Every icon view spawned by ExeTimerTask is added here, four per tick.
     */
    private ArrayList<View> mAllImageViews = new ArrayList<>();
    /**
     * Icon source at or below API M, and the list shown by IconLoadingAdapter.
     */
    private ArrayList<AppUsage> appRamUsages;

    public static final int EMPTY_MESSAGE_WHAT = 1;
    public static final int MAX_DELAY = 500;
    /**
     * Length of each slide animation in ms. ANIM_DURATION - 100 also sets the 800 ms close delay.
     */
    public static final int ANIM_DURATION = 900;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.finish_optimiser);
        parent = findViewById(R.id.parent);

        activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        runningAppsLayout = findViewById(R.id.runningAppsLayout);
        systemInfoUtils = new SystemInfoUtil(this);
        fan = findViewById(R.id.ivCheckAnimation);
        // This cast requires the layout to give the fan view an AnimationDrawable background.
        spinner = (AnimationDrawable) fan.getBackground();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRectSize(mDisplaySize);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        mScale = displayMetrics.density;

        animationManager = new AnimationManager(SaverFinishActivity.this);
        spinner.start();
        // Both branches run the same steps. The version split happens inside the tasks. The 2500
        // ms delay lets the falling icons play before the kill task runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            new FETCHINIT().execute();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new FetchRunningAppInfo().execute(KILL_APPS);
                }
            }, 2500L);
        } else {
            new FETCHINIT().execute();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new FetchRunningAppInfo().execute(KILL_APPS);
                }
            }, 2500L);

        }
    }


    /**
     * Keeps only the entries for which the package manager returns a launch intent, so icons come
     * from launchable apps. The input order is preserved.
     */
    private ArrayList<ApplicationInfo> checkForLaunchIntent(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<>();
        for (ApplicationInfo info : list) {
            try {
                if (null != getPackageManager().getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                    System.out.println("<<< applist Size" + applist.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }


    /**
     * Integer division of the screen width by one child's width. For example, 1080 / 108 = 10
     * icons per row. The width must be non-zero.
     */
    public void setHorizentallimit(int width) {
        System.out.println("width is here " + width);

        HORIZONTAL_CHILD_LIMIT = getWindowManager().getDefaultDisplay().getWidth() / width;

    }

    /**
     * Needs the grid to already hold a laid-out child at index 0, because its width sets the row
     * limit.
     */
    private void destroyRunningTasks() {
        setHorizentallimit(runningAppsLayout.getChildAt(0).getWidth());
        animationManager.setfadeintype(R.anim.opt_fade_out);
        // Clamps the animation count to one row. For example, 14 children with a limit of 10 gives
        // 10, and 6 children give 6.
        if (runningAppsLayout.getChildCount() > HORIZONTAL_CHILD_LIMIT) {
            animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
            animationManager.setCounter(HORIZONTAL_CHILD_LIMIT);
        } else {
            animationManager.setScrollMax(runningAppsLayout.getChildCount());
            animationManager.setCounter(runningAppsLayout.getChildCount());
        }

        // Starts the descending animation at the child whose index equals the counter just set.
        animationManager.animateDecending(runningAppsLayout.getChildAt(animationManager.getCounter()));
    }

    /**
     * Converts dp to pixels with the current density. For example, 16 dp at density 3 gives 48 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * targetAnimationDuration acts as a multiplier on each frame's time, not as a total. For
     * example, a 40 ms frame with 1.5 becomes 60 ms, and the int cast truncates fractions.
     */
    public AnimationDrawable resampleAnimation(AnimationDrawable source, float targetAnimationDuration) {
        AnimationDrawable resampled = new AnimationDrawable();
        resampled.setOneShot(source.isOneShot());
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            int frameDuration = source.getDuration(i);
            Drawable frame = source.getFrame(i);
            int newDuration = (int) (frameDuration * targetAnimationDuration);
            resampled.addFrame(frame, newDuration);
        }
        return resampled;
    }

    private void createRunningAppsIconView() {

        // Takes the smaller of the app count and the row limit. Each pass of the loop posts a
        // fresh adapter covering the whole list.
        int maxChilds = appRamUsages.size() > HORIZONTAL_CHILD_LIMIT ? HORIZONTAL_CHILD_LIMIT : appRamUsages.size();
        for (int i = 0; i < maxChilds; i++) {
            updateUI();

        }
    }

    /**
     * Called from doInBackground during LOAD_ICON, so the adapter swap is posted to the UI thread.
     */
    private void updateUI() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runningAppsLayout.setAdapter(new IconLoadingAdapter());
            }
        });
    }

    /**
     * Shows one fixed-size icon per entry in appRamUsages. A null list shows nothing.
     */
    private class IconLoadingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appRamUsages != null ? appRamUsages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The modulo wraps positions. For example, position 7 with 5 apps returns entry 2.
            return appRamUsages.get(position % appRamUsages.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call. convertView is never reused.
            ImageView i = new ImageView(SaverFinishActivity.this);
            i.setImageDrawable(appRamUsages.get(position).getAppIcon());
            i.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Rounds 36 dp to pixels. For example, at density 2.75 the value is 99.5, which
            // truncates to 99.
            int sizeInPixels = (int) (36 * getResources().getDisplayMetrics().density + 0.5f);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(sizeInPixels, sizeInPixels);
            i.setLayoutParams(params);
            return i;
        }


    }

    /**
     * Reads the filtered running list and the available memory before and after restarting
     * packages. The counts and difference go into appKilled and totalRamElapsed.
     */
    private void killBackGroundProcesses() {
        System.out.println("here is the printing 2 ");
        ArrayList<AppUsage> processes = systemInfoUtils.getFilterRunningApps();
        long ramBefore = Utility.getAvailableMemory(SaverFinishActivity.this);
        System.out.println("here is the printing 3 ");
        for (AppUsage aRunning : processes) {
            // Leaves out "system", the phone package and this app itself.
            if (!(aRunning.getAppPackageName().equals("system") ||
                    aRunning.getAppPackageName().equals("com.android.phone")
                    || aRunning.getAppPackageName().equals(getPackageName()))) {
                activityManager.restartPackage(aRunning.getAppPackageName());
            }
        }
        ArrayList<AppUsage> processes2 = systemInfoUtils.getFilterRunningApps();

        // A shrink from 12 to 9 entries gives 3.
        appKilled = processes.size() - processes2.size();
        System.out.println("here is the printing 4 " + processes2.size() + " " + processes.size());
        // A zero or negative difference is reported as 1, so the count never shows none.
        if (appKilled <= 0)
            appKilled = 1;

        long ramAfter = Utility.getAvailableMemory(SaverFinishActivity.this);
        totalRamElapsed = (ramAfter - ramBefore);
        // A difference of 524,288,000 becomes 500 after dividing by 1,048,576.
        totalRamElapsed /= (1024 * 1024);


    }


    /**
     * END_ALL is checked first and closes the activity. NONE is ignored. Any other key starts a
     * FetchRunningAppInfo with that action.
     */
    public void executeAsynkTask(String action) {
        if (action.contains(END_ALL)) {
            finishAndRestart();
        } else if (action.contains(NONE)) {
        } else {
            new FetchRunningAppInfo().execute(action);
        }
    }

    /**
     * Finishes the activity and also hides the grid right away.
     */
    private void finishAndRestart() {
        finish();
        runningAppsLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the Timer thread. Each tick only sends a message, and mHandler does the view work.
     */
    private class ExeTimerTask extends TimerTask {

        /**
         * The handler is built while FETCHINIT.onPostExecute runs on the main thread, so it binds
         * to the main looper and may touch views.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Drawable appImage;
                // Picks one random icon per tick from the list for the current API level.
                // Random.nextInt needs a positive bound, so the chosen list must not be empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    int max = appList.size();
                    Random random = new Random();
                    int randomNumber = random.nextInt(max);
                    appImage = appList.get(randomNumber).loadIcon(getPackageManager());
                    System.out.println("here is inside if M");
                } else {
                    int max = appRamUsages.size();
                    Random random = new Random();
                    int randomNumber = random.nextInt(max);
                    appImage = appRamUsages.get(randomNumber).getAppIcon();
                    System.out.println("here is inside else not M");
                }
                LayoutInflater layoutInflater = LayoutInflater.from(SaverFinishActivity.this);
                // With a null root the inflated views have no layout params. addView gives them
                // the parent's default RelativeLayout params, which is why addView comes before
                // getLayoutParams and the casts.
                ImageView image1 = (ImageView) layoutInflater.inflate(R.layout.image_view, null);
                ImageView image2 = (ImageView) layoutInflater.inflate(R.layout.image_view, null);
                ImageView image3 = (ImageView) layoutInflater.inflate(R.layout.image_view, null);
                ImageView image4 = (ImageView) layoutInflater.inflate(R.layout.image_view, null);
                image1.setImageDrawable(appImage);
                image2.setImageDrawable(appImage);
                image3.setImageDrawable(appImage);
                image4.setImageDrawable(appImage);
                parent.addView(image1);
                parent.addView(image2);
                parent.addView(image3);
                parent.addView(image4);
                // Views stay in the parent and in this list after their animations end. They are
                // only hidden.
                mAllImageViews.add(image1);
                mAllImageViews.add(image2);
                mAllImageViews.add(image3);
                mAllImageViews.add(image4);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) image1.getLayoutParams();
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) image2.getLayoutParams();
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) image3.getLayoutParams();
                RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) image4.getLayoutParams();

                Random rand = new Random();
                int w = getWindowManager().getDefaultDisplay().getWidth();
                // For a 1080 px width, n falls in 100 to 1079. It is passed to
                // startAnimationBottom.
                int n = rand.nextInt(w - 100) + 100;

                // Starts horizontally centred and above the top edge. For example, -150 * 3 = -450
                // px.
                lp1.setMargins(w / 2, (int) (-150 * mScale), 0, 0);
                lp1.width = (int) (60 * mScale);
                lp1.height = (int) (60 * mScale);
                startAnimationTop(image1);

                // Aligned to the bottom with a negative bottom margin, so the icon starts below
                // the screen.
                lp2.setMargins(w / 2, (int) (-150 * mScale), 0, (-180));
                lp2.width = (int) (60 * mScale);
                lp2.height = (int) (60 * mScale);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                startAnimationBottom(image2, n);

                // Starts 180 px beyond the left edge and centred vertically.
                lp3.setMargins((-180), 0, 0, 0);
                lp3.width = (int) (60 * mScale);
                lp3.height = (int) (60 * mScale);
                lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT);


                // lp1 and lp2 are changed in place. lp3 and lp4 are set back explicitly, which
                // requests a new layout for these views.
                image3.setLayoutParams(lp3);
                startAnimationLeft(image3);

                lp4.setMargins(0, 0, (-180), 0);
                lp4.width = (int) (60 * mScale);
                lp4.height = (int) (60 * mScale);
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
                image4.setLayoutParams(lp4);
                startAnimationRight(image4);


            }
        };


        @Override
        public void run() {
            // Fires immediately and then every 500 ms until the timer is cancelled.
            mHandler.sendEmptyMessage(EMPTY_MESSAGE_WHAT);


        }

        /**
         * Drops the icon down while it rotates. It waits a random 0 to 499 ms so the four icons
         * start out of step, and accelerates over 900 ms.
         */
        public void startAnimationTop(final ImageView imageView) {
            imageView.setPivotX(50);
            imageView.setPivotY(0);
            ValueAnimator mAnimator;
            Random rand = new Random();
            long delay = rand.nextInt(MAX_DELAY); //random delay
            final int animationDuration = ANIM_DURATION;

            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(animationDuration);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.setStartDelay(delay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Math.random() * 101 + 50, cast to int, gives a spin between 50 and 150 degrees.
                int angle = (int) ((Math.random() * ((150 - 50) + 1)) + 50);
                int movex = new Random().nextInt(mDisplaySize.right);

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    imageView.setRotation(progress * angle);
                    // The icon ends at the vertical centre plus the distance it started above the
                    // screen. For example, 1170 + 150 * 3 = 1620 px.
                    imageView.setTranslationY(progress * (mDisplaySize.exactCenterY() + 150 * mScale));
                }
            });
            mAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the view and dropping its drawable frees the icon once its slide is
                    // done.
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mAnimator.start();
        }

        /**
         * Slides the icon right while rotating 90 degrees. The travel is based on the screen's
         * vertical centre, not its horizontal one.
         */
        public void startAnimationLeft(final ImageView imageView) {
            imageView.setPivotX(50);
            imageView.setPivotY(0);
            ValueAnimator mAnimator;
            Random rand = new Random();
            long delay = rand.nextInt(MAX_DELAY); //random delay
            final int animationDuration = ANIM_DURATION;

            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(animationDuration);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.setStartDelay(delay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int angle = 90;
                int movex = mDisplaySize.centerY();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    imageView.setRotation(progress * angle);
                    // For example, 1170 - 120 * 3 gives 810 px of travel to the right at the end.
                    imageView.setTranslationX(progress * (mDisplaySize.exactCenterY() - 120 * mScale));
                }
            });
            mAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mAnimator.start();
        }

        /**
         * Mirrors startAnimationLeft, using a negative distance so the icon moves left from beyond
         * the right edge.
         */
        public void startAnimationRight(final ImageView imageView) {
            imageView.setPivotX(50);
            imageView.setPivotY(0);
            ValueAnimator mAnimator;
            Random rand = new Random();
            long delay = rand.nextInt(MAX_DELAY); //random delay
            final int animationDuration = ANIM_DURATION;

            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(animationDuration);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.setStartDelay(delay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int angle = 90;
                int movex = mDisplaySize.centerY();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    imageView.setRotation(progress * angle);
                    // For example, -1170 + 360 gives -810 px, the same distance as the left icon
                    // in the other direction.
                    imageView.setTranslationX(progress * (-mDisplaySize.exactCenterY() + 120 * mScale));
                }
            });
            mAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mAnimator.start();
        }

        /**
         * Lifts the icon upward by the horizontal centre plus 120 dp, rotating 90 degrees as it
         * goes.
         */
        public void startAnimationBottom(final ImageView imageView, final int n) {
            imageView.setPivotX(50);
            imageView.setPivotY(0);
            ValueAnimator mAnimator;
            Random rand = new Random();
            long delay = rand.nextInt(MAX_DELAY); //random delay
            final int animationDuration = ANIM_DURATION;

            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(animationDuration);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.setStartDelay(delay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int angle = 90;
                int movex = mDisplaySize.centerY();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    imageView.setRotation(progress * angle);
                    imageView.setTranslationY(progress * (-mDisplaySize.exactCenterX() - 120 * mScale));
                    // Runs on every animation frame, so each frame starts a fresh 1000 ms
                    // TranslateAnimation toward the centre, measured from the current on-screen
                    // position.
                    moveViewToScreenCenter(imageView);

                }
            });
            mAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mAnimator.start();
        }
    }

    /**
     * Works out the offset from the view's current screen position to the screen centre and plays
     * it as a view animation.
     */
    private void moveViewToScreenCenter(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height minus the root's height. For example, 2340 - 2277 = 63 px is subtracted
        // from the target's y.
        int statusBarOffset = dm.heightPixels - parent.getMeasuredHeight();

        int originalPos[] = new int[2];
        view.getLocationOnScreen(originalPos);

        // For example, 1080 / 2 - 165 / 2 = 540 - 82 = 458 px.
        int xDest = dm.widthPixels / 2 - view.getMeasuredWidth() / 2;
        int yDest = dm.heightPixels / 2 - view.getMeasuredHeight() / 2 - statusBarOffset;

        final TranslateAnimation animTranslate = new TranslateAnimation(0, xDest - originalPos[0], 0, yDest
                - originalPos[1]);
        animTranslate.setDuration(1000);
        // setFillAfter keeps the view drawn at the end point once the translation finishes.
        animTranslate.setFillAfter(true);
        view.startAnimation(animTranslate);
    }


    /**
     * Runs one action key in the background. The result carries the key, so onPostExecute can
     * branch on it.
     */
    private class FetchRunningAppInfo extends AsyncTask<String, String, String> {
        private String action_type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            action_type = params[0];
            // Above API M doInBackground does no work and only returns the key, so no packages are
            // restarted there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (action_type.contains(INIT)) {
                    appRamUsages = systemInfoUtils.getFilterRunningApps();
                    System.out.println("here is the length "+appRamUsages.size());
                    HORIZONTAL_CHILD_LIMIT = appRamUsages.size();
                } else if (action_type.contains(LOAD_ICON)) {
                    createRunningAppsIconView();
                } else if (action_type.contains(KILL_APPS)) {
                    System.out.println("here is the printing 1 ");
                    killBackGroundProcesses();

                }
                // Runs on every action at or below API M, so the first task to finish stops the
                // falling-icon timer; above M the timer is stopped just before the activity closes.
                timer.cancel();
            }

            // Returns the action key unchanged. onPostExecute reads this value, not the
            // action_type field.
            return params[0];
        }

        @Override
        protected void onPostExecute(String action_type) {
            super.onPostExecute(action_type);
            System.out.println("here is the printing onpost "+action_type);
             // After a kill pass, this waits 800 ms, stops the spinner, shows the toast, stops the
             // falling-icon timer and closes the activity.
             if (action_type.contains(KILL_APPS)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinner.stop();
                        Toast.makeText(SaverFinishActivity.this,"Ram Boosted",Toast.LENGTH_SHORT).show();
                        timer.cancel();
                        finish();
                    }
                }, ANIM_DURATION - 100);
            }

        }
    }

    /**
     * Loads the icon source for the current API level, then starts the falling-icon timer on the
     * main thread.
     */
    private class FETCHINIT extends AsyncTask<String, String, ArrayList<AppUsage>> {

        @Override
        protected ArrayList<AppUsage> doInBackground(String... strings) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                appList = checkForLaunchIntent((ArrayList<ApplicationInfo>)
                        getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));
            } else {
                appRamUsages = systemInfoUtils.getFilterRunningApps();
                return appRamUsages;
            }
            // Above M the result is null. onPostExecute does not use its argument.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AppUsage> appRamUsages) {
            super.onPostExecute(appRamUsages);

            // The timer is created only after the source list is loaded, so the first tick already
            // has icons to pick from. It fires at 0 ms and then every 500 ms.
            timer = new Timer();
            System.out.println("checking onPostExecute");
            timer.schedule(new ExeTimerTask(), 0, 500);

        }
    }
}
