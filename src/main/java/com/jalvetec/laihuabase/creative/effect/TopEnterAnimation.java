/*
 * Drops a CreativeBaseView in from above by animating translationalAnimationY from minus the
 * rect's bottom edge to 0. The listener puts the view in TRANSLATIONAL mode with the hand drawn
 * and editing off while it moves. It restores SHOW when the animation ends and runs the optional
 * start and end runnables.
 */
package com.jalvetec.laihuabase.creative.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

import com.jalvetec.laihuabase.base.CreativeBaseView;

public class TopEnterAnimation extends BaseAnimation {
    private CreativeBaseView baseView;
    private RectF mRectf;
    private float start;
    private float end;
    private Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL);
            baseView.setDrawHand(true);
            baseView.setEdit(false);
            if (getStartRunnable() != null) {
                getStartRunnable().run();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            baseView.setDrawHand(false);
            baseView.setType(CreativeBaseView.Type.SHOW);
            if (getEndRunnable() != null) {
                getEndRunnable().run();
            }
        }


        @Override
        public void onAnimationCancel(Animator animation) {
            baseView.setTranslationX(mRectf.left);
            baseView.setTranslationY(mRectf.top);
            // Unlike the other enter animations, this cancel handler restores SHOW mode itself
            // instead of leaving it only to onAnimationEnd.
            baseView.setType(CreativeBaseView.Type.SHOW);
            float value = (float) ((ObjectAnimator) animation).getAnimatedValue();
            baseView.setTranslationY(-value);

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public TopEnterAnimation(CreativeBaseView baseView, RectF rectf) {
        this.baseView = baseView;
        this.mRectf = rectf;
        // Starting at -bottom offsets the view by its whole bottom coordinate; a rect with a
        // bottom of 500 starts at -500 and ends at 0.
        this.start = -rectf.bottom;
        this.end = 0;
        setAnimator(ObjectAnimator.ofFloat(baseView, "translationalAnimationY", start, end));
        getAnimator().addListener(listener);
    }
}
