/*
 * Draws a twelve-spoke spinner: one capsule-shaped spoke path is drawn twelve times, 30 degrees
 * apart, with rising alpha. The ValueAnimator feeds onAnimationUpdate, which snaps rotationAngle
 * to a 30-degree step and redraws. start and stop add and remove this listener.
 */
package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class AnimatedSpinnerDrawable extends LoadingDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int rotationAngle = 0;
    public Path path;

    public ValueAnimator animator;
    /**
     * Size the cached path was built for; starting at 0 forces a build on the first non-empty
     * draw.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    public AnimatedSpinnerDrawable() {
        path = new Path();

        /// Auto rotate.
        animator = ValueAnimator.ofInt(360 / 12, 360 * 10);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // Spoke thickness scales with width, e.g. width 220 gives 10: circles of radius 10 at x =
        // 210 and 170 joined by a rectangle.
        final float strokeWidth = Math.max(1.0f, width / 22.0f);

        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - strokeWidth, height / 2.0f, strokeWidth, Path.Direction.CW);
            path.addRect(width - 5.0f * strokeWidth, height / 2.0f - strokeWidth, width - strokeWidth, height / 2.0f + strokeWidth, Path.Direction.CW);
            path.addCircle(width - 5.0f * strokeWidth, height / 2.0f, strokeWidth, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotationAngle, width / 2.0f, height / 2.0f);
        // Draw 12 spokes, 30 degrees apart, with increasing alpha.
        for (int i = 0; i < 12; i++) {
            // Alpha rises with the spoke index: 85 at i = 0, reaching 255 at i = 10.
            paint.setAlpha((i + 5) * 255 / 15);
            // Rotations add up inside save/restore, so the first spoke sits 30 degrees past
            // rotationAngle.
            canvas.rotate(360 / 12, width / 2.0f, height / 2.0f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the value down, e.g. 95 becomes 90, so the spinner jumps a whole
        // spoke at a time.
        rotationAngle = ((int) valueAnimator.getAnimatedValue()) / (360 / 12) * (360 / 12);

        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard stops the listener being registered twice.
        if (!isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            // Listeners are removed before cancelling, so no later update triggers a redraw; start
            // adds the listener again.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
