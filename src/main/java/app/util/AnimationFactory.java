/*
 * Builds short view animations for feedback: a horizontal shake to the left, its mirror to the
 * right, and one full turn about the view's center. Each call returns a new Animation object, so
 * callers can start one on several views or change its settings without affecting the others.
 */
package app.util;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工厂
 */
public class AnimationFactory {

    public static AnimationFactory instance;

    /**
     * Lazy double-checked creation; the factory keeps no state besides this instance, so one
     * shared object serves every caller.
     */
    public static AnimationFactory getInstance() {
        if (instance == null) {
            synchronized (AnimationFactory.class) {
                if (instance == null) {
                    instance = new AnimationFactory();
                }
            }
        }
        return instance;
    }

    // 左移15
    public Animation createShakeLeftAnimation() {
        // Offsets are in pixels; with 4 repeats in REVERSE mode the view makes five 100 ms passes,
        // out and back, about 500 ms in all.
        TranslateAnimation animation = new TranslateAnimation(0, -15, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    // 右移15
    public Animation createShakeRightAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 15, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    // 绕自身中心旋转一周
    public Animation createRotateAnimation(){
        // Pivot values of 0.5 relative to the view itself put the axis at its center, so the view
        // spins in place.
        RotateAnimation animation = new RotateAnimation(0,360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        return animation;
    }

}
