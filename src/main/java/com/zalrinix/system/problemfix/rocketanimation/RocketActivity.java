/*
 * Supplies the rocket launch for the base screen. It fires a one-time dust burst and steady
 * exhaust particles at the rocket, then runs a 5-second accelerating climb from 0 to
 * -mScreenHeight. When the climb ends, it shows a custom toast with the RAM-optimized message,
 * requests an interstitial ad and finishes the activity 450 ms later.
 */
package com.zalrinix.system.problemfix.rocketanimation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;
import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.R;

public class RocketActivity extends BaseAnimationActivity {
    private long lastBackPressTime = 0;
    private Toast toast;

    @Override
    protected void onStartAnimation() {

        // This particle system holds at most 80 dust particles, each living 2500 ms, and fires
        // them once from the rocket view.
        ParticleSystem particle = new ParticleSystem(this, 80, R.drawable.dust, 2500);
        particle.setSpeedRange(0.2f, 1f);
        particle.oneShot(findViewById(R.id.rocket), 100);

        //emit gas at bottom of rocket
        ParticleSystem gasParticle = new ParticleSystem(this, 80, R.drawable.dust, 10000);
        // A speed of 0 to 0.3 at a fixed angle of 0, with acceleration at 90 degrees, which points
        // down in screen coordinates, makes the exhaust drift below the rocket.
        gasParticle.setSpeedModuleAndAngleRange(0f, 0.3f, 0, 0)
                .setRotationSpeed(144)
                .setAcceleration(0.00005f, 90);

        // Emits 8 particles per second from the rocket view.
        gasParticle.emit(findViewById(R.id.rocket), 8);

        // A negative Y translation moves the rocket up by a full screen height, taking it off the
        // top.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -mScreenHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mRocket.setTranslationY(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The toast is built on the application context, so it stays visible after finish
                // runs.
                new Handler().postDelayed(() -> {
                    finish();
                }, 450);

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.custom_toast_container));
                TextView text = layout.findViewById(R.id.txtvw);
                text.setText(getString(R.string.ram_optimized));
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                AdsController.showInterestial(RocketActivity.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // With a factor of 3 the progress is t^6, so at half the duration the rocket has covered
        // only 1/64 of the distance.
        animator.setInterpolator(new AccelerateInterpolator(3));
        animator.setDuration(DEFAULT_ANIMATION_DURATION);
        animator.start();
    }
}
