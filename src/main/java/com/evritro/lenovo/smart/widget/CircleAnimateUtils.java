/*
 * Toggles a view between shown and gone with a circular reveal centred in the view that runs 400
 * ms. The visibility at call time picks the direction, so each call flips the view once; a closing
 * view stays VISIBLE until its animation ends and only then becomes GONE.
 */
package com.evritro.lenovo.smart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 圆形揭露动画：隐藏的View从中心展开显示，显示中的View向中心收起后隐藏
 */
public class CircleAnimateUtils {

    private static final long ANIM_TIME = 400;

    private CircleAnimateUtils() {
    }

    public static void handleAnimate(final View view) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // Distance from the centre to a corner, so the full circle just covers the whole view;
        // e.g. 200 by 100 gives cx 100, cy 50 and a radius of about 111.8.
        float radius = (float) Math.hypot(cx, cy);
        if (view.getVisibility() == View.VISIBLE) {
            // A reveal cannot be built on a detached view, and a zero radius has nothing to
            // shrink, so such a view is hidden at once.
            if (!view.isAttachedToWindow() || radius == 0) {
                view.setVisibility(View.GONE);
                return;
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0);
            animator.setDuration(ANIM_TIME);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {
            view.setVisibility(View.VISIBLE);
            // A view that was GONE has no size yet; it is simply shown then.
            if (!view.isAttachedToWindow() || radius == 0) {
                return;
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
            animator.setDuration(ANIM_TIME);
            animator.start();
        }
    }
}
