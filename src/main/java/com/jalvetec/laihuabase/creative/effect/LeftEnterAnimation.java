/*
 * Slides a CreativeBaseView in horizontally from the left by animating translationalAnimationX
 * from minus the rect's right edge to 0. While it runs, the view is in TRANSLATIONAL mode with the
 * hand drawn. At the end it goes back to SHOW and the optional end runnable runs, and each
 * transition is logged.
 */
package com.jalvetec.laihuabase.creative.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.orhanobut.logger.Logger;

public class LeftEnterAnimation extends BaseAnimation {
    private CreativeBaseView baseView;
    private RectF mRectf;
    private float start;
    private float end;
    public Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            Logger.d("call onAnimationStart");
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL);
            baseView.setDrawHand(true);
            if (getStartRunnable() != null) {
                getStartRunnable().run();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Logger.d("call onAnimationEnd");
            baseView.setDrawHand(false);
            baseView.setType(CreativeBaseView.Type.SHOW);
            if (getEndRunnable() != null) {
                getEndRunnable().run();
            }
        }


        // When a running animation is cancelled, Android calls onAnimationEnd after this method,
        // so the SHOW reset and the end runnable still run then.
        @Override
        public void onAnimationCancel(Animator animation) {

            baseView.setTranslationX(mRectf.left);
            baseView.setTranslationY(mRectf.top);
            float value = (float) ((ObjectAnimator) animation).getAnimatedValue();

            baseView.setTranslationX(-value);

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public LeftEnterAnimation(CreativeBaseView baseView, RectF rectf) {
        this.baseView = baseView;
        this.mRectf = rectf;
        // Starting at -right offsets the view by its full right coordinate; a rect with right 400
        // starts at -400 and ends at 0.
        this.start = -mRectf.right;
        setAnimator(ObjectAnimator.ofFloat(baseView, "translationalAnimationX", start, 0));
        getAnimator().addListener(listener);
    }
}
