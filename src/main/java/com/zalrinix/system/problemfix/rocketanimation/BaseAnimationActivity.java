/*
 * Shows the rocket RAM-cleaner screen and runs its shared background animations, leaving the
 * rocket's own motion to subclasses through onStartAnimation. onCreate reads the shortcut flag and
 * the used-RAM text, then 850 ms later calls onStartAnimation and starts the looping clouds.
 * onResume stores the screen height in mScreenHeight, then 900 ms later plays a blue star,
 * followed by a yellow star 450 ms after the blue one ends. onDestroy removes a launch still
 * pending on the shared handler and cancels the clouds.
 */
package com.zalrinix.system.problemfix.rocketanimation;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.util.Utility;

import tyrantgit.explosionfield.ExplosionField;

public abstract class BaseAnimationActivity extends AppCompatActivity {
    /**
     * Five seconds, in milliseconds, used by subclasses for the launch.
     */
    public static final long DEFAULT_ANIMATION_DURATION = 5000;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    protected static String RAM_USED;
    public boolean isShortCut;
    protected View mRocket;
    protected float mScreenHeight;
    private Rect mDisplaySize = new Rect();
    private ExplosionField explosion;
    private RelativeLayout parent;
    /**
     * Holds the delayed launch, so onDestroy can remove it before it fires.
     */
    private final Handler handler = new Handler();
    private ValueAnimator clouds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rocket_ram_cleaner);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the key is missing, getBoolean returns false.
            isShortCut = bundle.getBoolean("isShortCut");
        }

        RAM_USED = Utility.getExactUsedRam(this);

        explosion = ExplosionField.attach2Window(this);

         mRocket =  findViewById(R.id.rocket);
         parent = findViewById(R.id.container);

        // Start animation on the rocket
        handler.postDelayed(() -> {
            // The subclass launch starts before the clouds, in the same posted callback.
            onStartAnimation();
            doClouds();
        }, 850);

        Display display = this.getWindowManager()
                .getDefaultDisplay();
        display.getRectSize(mDisplaySize);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // onResume runs before the 850 ms launch from onCreate fires, so onStartAnimation can read
        // this height.
        mScreenHeight = metrics.heightPixels;

        new Handler().postDelayed(() -> {
            doBlueStarAnimation();
        }, 900);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clouds repeat forever, so they stop here; a launch still pending is dropped.
        handler.removeCallbacksAndMessages(null);
        if (clouds != null) {
            clouds.cancel();
        }
    }

    protected abstract void onStartAnimation();

    private void doClouds() {
        final ImageView cloud1 = findViewById(R.id.clouds1);
        final ImageView cloud2 = findViewById(R.id.clouds2);
        // The factor runs from -1 to 0 over each 3 s cycle, then jumps back to -1.
        final ValueAnimator translation = ValueAnimator.ofFloat(-1.0f, 0.0f);
        translation.setRepeatCount(ValueAnimator.INFINITE);
        translation.setInterpolator(new LinearInterpolator());
        translation.setDuration(3000);
        translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float translationFactor = (Float) valueAnimator.getAnimatedValue();
                // With a cloud height of 400, a factor of -1 puts cloud1 at -400 and cloud2 at 0,
                // and a factor of -0.5 puts them at -200 and 200. cloud2 always sits one height
                // below cloud1 as both move down.
                float translation = cloud1.getHeight() * translationFactor;
                cloud1.setTranslationY(translation);
                cloud2.setTranslationY(translation + cloud1.getHeight());
            }
        });
        translation.start();
        // The repeat count is infinite, so this reference is the only way to stop it.
        clouds = translation;
    }

    private void doBlueStarAnimation() {
        final ImageView starImageView = findViewById(R.id.bluestar);
        Animation starAnimation = AnimationUtils.loadAnimation(this, R.anim.ltr_star);
        starImageView.setVisibility(View.VISIBLE);
        starImageView.startAnimation(starAnimation);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The star is hidden once its pass ends, and the yellow star starts 450 ms later.
                starImageView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doYellowStarAnimation();
                    }
                }, 450);

            }
        });
    }

    private void doYellowStarAnimation() {
        final ImageView starImageView = findViewById(R.id.yellowstar);
        Animation starAnimation = AnimationUtils.loadAnimation(this, R.anim.rtl_star);
        starImageView.setVisibility(View.VISIBLE);
        starImageView.startAnimation(starAnimation);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The star chain ends here, after one blue and one yellow pass.
                starImageView.setVisibility(View.GONE);
            }
        });
    }


}
