/*
 * Slides a CreativeBaseView in horizontally from the right by animating translationalAnimationX
 * from an offset based on the screen width to 0. At start the view enters TRANSLATIONAL mode with
 * the hand drawn and editing turned off. At the end it returns to SHOW and the optional end
 * runnable runs.
 */
package com.jalvetec.laihuabase.creative.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;

public class RightEnterAnimation extends BaseAnimation {
    private final String TAG = RightEnterAnimation.class.getSimpleName();
    private CreativeBaseView baseView;
    private RectF mRectf;
    private float start;
    public Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL);
            baseView.setDrawHand(true);
            // Editing is switched off when the animation starts, and this listener never turns it
            // back on.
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
            float value = (float) ((ObjectAnimator) animation).getAnimatedValue();
            baseView.setTranslationX(-value);

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public RightEnterAnimation(CreativeBaseView baseView, RectF rectf) {
        this.baseView = baseView;
        this.mRectf = rectf;
        // rectf.right minus rectf.width() equals rectf.left, so start is screen width minus left;
        // a 1080 screen with a left of 200 gives 880, animated down to 0.
        this.start = ViewUtils.INSTANCE.getScreenWidth() - (rectf.right - rectf.width());
        setAnimator(ObjectAnimator.ofFloat(baseView, "translationalAnimationX", start, 0));
        getAnimator().addListener(listener);
    }
}
