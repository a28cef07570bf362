/*
 * Plays a scratch reveal on a CreativeScratchBaseView by animating its length property from 0 to
 * the length it reports when this object is built. On start the view clears its path, enters
 * SCRATCH mode and shows the hand. On end it returns to SHOW and runs the optional end runnable.
 */
package com.jalvetec.laihuabase.creative.effect.handdraw;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.creative.widght.CreativeScratchBaseView;

public class ScratchAnimator extends BaseAnimation {
    private CreativeScratchBaseView baseView;
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            baseView.setType(CreativeBaseView.Type.SCRATCH);
            baseView.setDrawHand(true);
            baseView.releasePath();
            if (getStartRunnable() != null) {
                getStartRunnable().run();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            baseView.setType(CreativeBaseView.Type.SHOW);
            baseView.setDrawHand(false);
            if (getEndRunnable() != null) {
                getEndRunnable().run();
            }
        }

        // This method is left empty because a cancelled running animator still receives
        // onAnimationEnd, which does the reset.
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public ScratchAnimator(CreativeBaseView baseView) {
        // The cast throws ClassCastException if a view that is not a CreativeScratchBaseView is
        // passed.
        this.baseView = (CreativeScratchBaseView) baseView;
        float length = this.baseView.getLength();
        setAnimator(ObjectAnimator.ofFloat(this.baseView, "length", 0, length));
        getAnimator().addListener(animatorListener);
        setDuration(getDuration());
    }


}
