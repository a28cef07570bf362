/*
 * Builds a fade-plus-scale pair of animations. Show grows a view from 10% to full size about its
 * centre while fading it in, and hide does the reverse. Each call returns a new AnimationSet
 * lasting 200 ms with deceleration.
 */
package com.jalvetec.laihuabase.statelayout.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 淡入淡出效果动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        // Passing true makes the set share its interpolator with its children, so the
        // DecelerateInterpolator set below drives both alpha and scale.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // Pivots at half the view's own width and height keep the centre fixed. For example, a 200
        // px wide view starts 20 px wide.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.f, 0.1f, 1.f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // A duration set on the AnimationSet is applied to every child, so alpha and scale finish
        // together.
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    @Override
    public Animation hideAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.f, 0.1f, 1.f, 0.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
}
