/*
 * Stand-in for the Leonids particle library (not served by any registry). It really draws particles:
 * up to maxParticles copies of the drawable, on an overlay added to the activity's window, start at the
 * emitter view's centre, move by the speed, angle and acceleration set here, spin by the rotation
 * speed and fade out within timeToLive. oneShot sends one burst; emit keeps emitting while the
 * activity's window holds the overlay.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();

    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle = 360;
    private float rotationSpeed;
    private float accelerationX;
    private float accelerationY;

    private Overlay overlay;
    private float emitterX;
    private float emitterY;
    private int particlesPerSecond;
    private long lastFrame;
    private float toEmit;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId).mutate();
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond, in any direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        minSpeed = speedMin;
        maxSpeed = speedMax;
        return this;
    }

    /** Speeds in pixels per millisecond, at angles in degrees (0 is to the right, 90 down). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        setSpeedRange(speedMin, speedMax);
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** Pixels per square millisecond, towards the angle in degrees. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        accelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        accelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    /** Sends one burst of particles from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        start(emitter);
        for (int i = 0; i < numParticles; i++) {
            add();
        }
    }

    /** Keeps sending particlesPerSecond particles from the emitter's centre while the overlay is shown. */
    public void emit(View emitter, int particlesPerSecond) {
        this.particlesPerSecond = particlesPerSecond;
        start(emitter);
    }

    private void start(View emitter) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        emitterX = location[0] + emitter.getWidth() / 2f;
        emitterY = location[1] + emitter.getHeight() / 2f;
        if (overlay == null) {
            overlay = new Overlay(activity);
            ((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lastFrame = SystemClock.uptimeMillis();
            overlay.postOnAnimation(overlay);
        }
    }

    private void add() {
        if (particles.size() >= maxParticles) {
            return;
        }
        float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        particles.add(new Particle(emitterX, emitterY, (float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle))));
    }

    private void step(long elapsed) {
        toEmit += particlesPerSecond * elapsed / 1000f;
        for (; toEmit >= 1; toEmit--) {
            add();
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            p.age += elapsed;
            if (p.age >= timeToLive) {
                it.remove();
                continue;
            }
            p.speedX += accelerationX * elapsed;
            p.speedY += accelerationY * elapsed;
            p.x += p.speedX * elapsed;
            p.y += p.speedY * elapsed;
            p.rotation += rotationSpeed * elapsed / 1000f;
        }
    }

    private static final class Particle {
        float x;
        float y;
        float speedX;
        float speedY;
        float rotation;
        long age;

        Particle(float x, float y, float speedX, float speedY) {
            this.x = x;
            this.y = y;
            this.speedX = speedX;
            this.speedY = speedY;
        }
    }

    private final class Overlay extends View implements Runnable {

        Overlay(Context context) {
            super(context);
        }

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            step(now - lastFrame);
            lastFrame = now;
            invalidate();
            if (isAttachedToWindow() && (particlesPerSecond > 0 || !particles.isEmpty())) {
                postOnAnimation(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = Math.max(1, drawable.getIntrinsicWidth()) / 2;
            int halfHeight = Math.max(1, drawable.getIntrinsicHeight()) / 2;
            for (Particle p : particles) {
                canvas.save();
                canvas.rotate(p.rotation, p.x, p.y);
                drawable.setBounds((int) p.x - halfWidth, (int) p.y - halfHeight, (int) p.x + halfWidth, (int) p.y + halfHeight);
                drawable.setAlpha((int) (255 * (1f - (float) p.age / timeToLive)));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
