/*
 * Slides a CreativeBaseView vertically into place by animating its translationalAnimationY
 * property from an offset based on the screen height down to 0. The listener switches the view to
 * TRANSLATIONAL mode with the hand drawn while it moves, then back to SHOW. It also runs the
 * optional start and end runnables from BaseAnimation around those steps.
 */
package com.jalvetec.laihuabase.creative.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;

public class BottomEnterAnimation extends BaseAnimation {
    private final String TAG = getClass().getSimpleName();
    private CreativeBaseView baseView;
    private RectF mRectf;
    private float start;
    private float end;
    public Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL);
            baseView.setDrawHand(true);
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
            baseView.setTranslationY(-value);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public BottomEnterAnimation(CreativeBaseView baseView, RectF rectf) {
        this.baseView = baseView;
        this.mRectf = rectf;
        // rectf.bottom minus rectf.height() is rectf.top, so start is screen height minus top; for
        // a 1920 screen and a top of 300 it is 1620, animated down to 0.
        this.start = ViewUtils.INSTANCE.getScreenHeight() - (rectf.bottom - rectf.height());
        this.end = 0;
        // The view enters TRANSLATIONAL mode as soon as this object is built, not only when the
        // animation starts.
        baseView.setType(CreativeBaseView.Type.TRANSLATIONAL);
        setAnimator(ObjectAnimator.ofFloat(baseView, "translationalAnimationY", start, end));
        getAnimator().addListener(listener);
    }

}
