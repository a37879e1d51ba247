/*
 * Runs a timed scanning animation on the CPU cooler screen, then hands off to CPUKillActivity.
 * onCreate loads the layout, banner ad and toolbar, then waits 500 ms before startSweep moves the
 * bar through a chain of animations, where each segment's end listener starts the next. Every
 * segment end raises a shared counter and asks endAnimation whether the randomly chosen length of
 * 4 or 5 segments is reached; when it is, the activity finishes and opens CPUKillActivity. The
 * fade and to-and-fro helpers coordinate through the flag field, and a second Back press within
 * four seconds leaves the screen.
 */
package com.zalrinix.system.problemfix.cpucooler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.R;

import java.util.Random;

public class CPUCoolerActivity extends AppCompatActivity {
    private final String TAG = "CPUCoolerActivity";
    private Toast toast;
    private TextView tv;
    private LinearLayout adsBannerCPU;
    private ImageView motherboard;
    private ImageView animatedImage;
    /**
     * Counter shared by two helpers: the fade-out loop raises it at each start, and
     * toFroAnimation's repeat handler reads it to pick a duration. Starting from 1, the fade-out
     * runs four times.
     */
    private int flag = 1;
    /**
     * Number of sweep segments to play before leaving. Each entry must lie in 1..5, because
     * startSweep only reports counts 1 through 5; a larger value would never match, and the bar
     * would stop with no hand-off.
     */
    private int [] segmentCounts = {4,5,5,4,4,5};
    /**
     * Picks a random index once per activity instance, so the sweep ends after either 4 or 5
     * animation segments, as listed in segmentCounts.
     */
    private final int END_POSITION = new Random().nextInt(segmentCounts.length);
    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 makes the first press
     * always warn.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_cooler);
        AdsController.LoadAdmobBan(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.cpu_cooler));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
        motherboard = findViewById(R.id.line);
        animatedImage = findViewById(R.id.updownLine);
        // The no-argument Handler is created here on the main thread, so startSweep also runs
        // there, 500 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSweep(animatedImage);
            }
        }, 500);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Fades the motherboard image in, and when that ends hands over to slideUpAnimation's fade-out
     * loop.
     */
    public void slideDownAnimation() {
        Animation animFadein = AnimationUtils.loadAnimation(CPUCoolerActivity.this,
                android.R.anim.fade_in);
        motherboard.startAnimation(animFadein);
        motherboard.setVisibility(View.VISIBLE);
        animFadein.setDuration(1500);
        animFadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation1) {
                slideUpAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Fades the motherboard out and restarts itself from the end listener while flag is at most 4.
     * From flag 1, the successive starts raise it to 2, 3, 4 and 5, so the fourth run ends the
     * loop.
     */
    public void slideUpAnimation() {
        Animation animFadeout = AnimationUtils.loadAnimation(CPUCoolerActivity.this,
                android.R.anim.fade_out);
        motherboard.startAnimation(animFadeout);
        motherboard.setVisibility(View.VISIBLE);
        animFadeout.setDuration(1500);
        animFadeout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flag++;
            }
            @Override
            public void onAnimationEnd(Animation animation1) {
                if(flag <= 4) {
                    slideUpAnimation();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    // Moves an image up and down repeatedly
    private void toFroAnimation(ImageView image) {
        //Initial position = -250, Final Position = 650
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -250.0f, 650.0f);

        // The accelerating interpolator makes each forward pass from -250 to 650 start slow and
        // speed up.
        animation.setInterpolator(new AccelerateInterpolator());

        // Speed of the movement.
        animation.setDuration(750);
        animation.setRepeatCount(Animation.INFINITE);
        // This will cause image to move in Y
        // axis back and forth
        animation.setRepeatMode(Animation.REVERSE);

        // After animation image will stay
        // at the last frame of animation.
        animation.setFillAfter(true);
        // setAnimation attaches the animation to the image without calling startAnimation. Its
        // start listener launches slideDownAnimation, so the motherboard fade runs alongside the
        // moving image.
        image.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideDownAnimation();
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                System.out.println("on animation end");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("on animation repeat " +flag);
                // Reads the flag advanced by the fade-out loop: at 2 each pass lasts 1500 ms, at 3
                // it returns to 750 ms, and any other value keeps the current duration.
                if(flag == 2){
                    animation.setDuration(1500);
                }
                if(flag == 3){
                    animation.setDuration(750);
                }
            }
        });
    }
    /**
     * Plays three XML animations on the image in sequence, starting each from the previous one's
     * end listener; nothing follows the third.
     */
    private void toFroAnimation1(ImageView iv) {

        // Load the animation using AnimationUtils class
        Animation animation = AnimationUtils.loadAnimation(CPUCoolerActivity.this, R.anim.cpu_animation1);
        iv.setVisibility(View.VISIBLE);
        iv.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation1) {
                Animation animation2 = AnimationUtils.loadAnimation(CPUCoolerActivity.this, R.anim.cpu_animation2);
                iv.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation3) {
                        Animation animation4 = AnimationUtils.loadAnimation(CPUCoolerActivity.this, R.anim.cpu_animation3);
                        iv.startAnimation(animation4);
                        animation4.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
     /**
      * Chains the loaded segments through their end listeners, in the order cpu_animate1,
      * cpu_animate2, then cpu_animation3, 4 and 5, counting each finished segment. With a chosen
      * length of 4, counts 1 to 3 start the next segment, and count 4 after cpu_animation4 makes
      * endAnimation finish; with a length of 5, cpu_animation5 also plays before the hand-off.
      */
     private void startSweep(ImageView bar) {
        // Single-element arrays act as mutable holders that the anonymous listeners can capture,
        // since captured locals must be effectively final. The counter is shared by every
        // listener.
        final int[] count_cycle = new int[1];
        final Animation[] animation = new Animation[1];
        final Animation[] animation_up = new Animation[1];
        final Animation[] animation_down1 = new Animation[1];
        final Animation[] animation_up1 = new Animation[1];
        final Animation[] animation_down2 = new Animation[1];
        final Animation[] animation_up2 = new Animation[1];
        // load the animation
         animation[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animate1);
         animation_up[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animate2);
         animation_down1[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animation3);
         animation_up1[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animation4);
         animation_down2[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animation5);
         animation_up2[0] = AnimationUtils.loadAnimation(this, R.anim.cpu_animation6);
        // Made visible before the first segment starts, so the bar shows while it moves.
        bar.setVisibility(View.VISIBLE);
        animation[0].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {

                    count_cycle[0]++;
                    // Each listener starts its successor only when endAnimation returns false, so
                    // once the activity has finished, no further segment is started.
                    if(!endAnimation(count_cycle[0])) {
                        bar.startAnimation(animation_up[0]);
                    }



            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
         animation_up[0].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {

                     count_cycle[0]++;
                    if(!endAnimation(count_cycle[0])) {
                        bar.startAnimation(animation_down1[0]);
                    }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_down1[0].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {

                    count_cycle[0]++;
                    if(!endAnimation(count_cycle[0])) {
                        bar.startAnimation(animation_up1[0]);
                    }



            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_up1[0].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {

                    count_cycle[0]++;
                    if(!endAnimation(count_cycle[0])) {
                        bar.startAnimation(animation_down2[0]);
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_down2[0].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                    count_cycle[0]++;
                    if(!endAnimation(count_cycle[0])){
                        bar.startAnimation(animation_up2[0]);
                    }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting the first segment last ensures every listener is registered before any end
        // callback can fire.
        bar.startAnimation(animation[0]);
    }
    /**
     * Returns true only when count equals the chosen segment total; in that case it finishes this
     * activity and starts CPUKillActivity, so callers must stop chaining on true.
     */
    private boolean endAnimation(int count){
        System.out.println("0519 here is count_cyle " +count +" "+ segmentCounts[END_POSITION]);
        if(count == segmentCounts[END_POSITION]) {
            finish();
            startActivity(new Intent(CPUCoolerActivity.this, CPUKillActivity.class));
            return true;
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A press more than 4000 ms after the last warning shows the toast and records the time.
        // For example, after a warning at 10000, a press at 12000 exits and a press at 15000 warns
        // again.
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, getString(R.string.alert_exit), Toast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Hides the warning that is still on screen before leaving.
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        }
    }
}
