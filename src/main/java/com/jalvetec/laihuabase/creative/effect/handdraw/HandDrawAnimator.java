/*
 * Reveals an SVG drawing by animating the view's length property linearly from 0 to the full path
 * length the view reports. On start the view's matrix is set, it switches to DRAWING mode and the
 * hand is shown. release() then resets the view to SHOW, frees its path and runs the end runnable.
 * release() and cancel() share the mEndRun flag, so the end runnable runs once per start, whatever
 * order end and cancel events arrive in.
 */
package com.jalvetec.laihuabase.creative.effect.handdraw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.creative.widght.CreativeSvgView;
import com.orhanobut.logger.Logger;

public class HandDrawAnimator extends BaseAnimation {
    private CreativeSvgView mBaseView;
    private final static String TAG = HandDrawAnimator.class.getName();
    /**
     * Reset to false in onAnimationStart and set to true by whichever of release() or cancel()
     * runs the end work first.
     */
    private boolean mEndRun = false;
    private Animator.AnimatorListener listener = new Animator.AnimatorListener() {

        // Start time is kept only for logging the elapsed milliseconds when the animation ends.
        private long statTime = 0;

        @Override
        public void onAnimationStart(Animator animation) {
            statTime = System.currentTimeMillis();
            mEndRun = false;
            mBaseView.setSvgMatrix();
            mBaseView.setType(CreativeBaseView.Type.DRAWING);
            mBaseView.setDrawHand(true);
            if (getStartRunnable() != null) {
                getStartRunnable().run();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Logger.t(TAG).d("onAnimationEnd，时间为%d毫秒", (System.currentTimeMillis() - statTime));
            release();
        }

        private void release() {
            // Cancelling a running animator fires onAnimationCancel and then onAnimationEnd, so
            // both reach this method, and this guard stops a second run.
            if (mEndRun) {
                return;
            }
            mEndRun = true;
            mBaseView.setType(CreativeBaseView.Type.SHOW);
            mBaseView.releasePath();
            mBaseView.setDrawHand(false);
            if (getEndRunnable() != null) {
                getEndRunnable().run();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            release();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public HandDrawAnimator(CreativeSvgView baseView) {
        mBaseView = baseView;
        baseView.setType(CreativeBaseView.Type.SHOW);
        float length = baseView.getLength();
        setAnimator(ObjectAnimator.ofFloat(baseView, "length", 0, length));
        setDuration(getDuration());
        getAnimator().setInterpolator(new LinearInterpolator());

        getAnimator().addListener(listener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The end callback runs here only if the listener has not already run it.
        if (!mEndRun && getEndRunnable() != null) {
            mEndRun = true;
            getEndRunnable().run();
        }
    }
}
