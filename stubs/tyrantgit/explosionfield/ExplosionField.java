/*
 * Stand-in for the ExplosionField library (not served by any registry): an overlay on the activity's
 * window that makes a view burst and vanish. The view shrinks and fades out while a ring of grey dots
 * flies out from its centre and fades on the overlay.
 */
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class ExplosionField extends View {

    private static final long DURATION = 600;
    private static final int DOTS = 12;

    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public ExplosionField(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
    }

    /** Adds a full-window overlay to the activity and returns it. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Bursts the view: it shrinks and fades to nothing while dots fly out from its centre. */
    public void explode(final View view) {
        if (view == null) {
            return;
        }
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        getLocationOnScreen(location);
        bounds.offset(-location[0], -location[1]);
        final Burst burst = new Burst(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.max(bounds.width(), bounds.height()));
        bursts.add(burst);
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).start();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.fraction = (Float) animation.getAnimatedValue();
                if (burst.fraction >= 1f) {
                    bursts.remove(burst);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Burst burst : bursts) {
            float distance = burst.size * burst.fraction;
            paint.setAlpha((int) (255 * (1f - burst.fraction)));
            for (int i = 0; i < DOTS; i++) {
                double angle = 2 * Math.PI * i / DOTS;
                canvas.drawCircle(burst.x + (float) Math.cos(angle) * distance,
                        burst.y + (float) Math.sin(angle) * distance, burst.size / 12f + 2f, paint);
            }
        }
    }

    private static final class Burst {
        final float x;
        final float y;
        final float size;
        float fraction;

        Burst(float x, float y, float size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }
}
