/*
 * Supplies 200 ms alpha animations. Showing fades from transparent to opaque while decelerating.
 * Hiding fades back to transparent with acceleration and then deceleration. Each call returns a
 * new Animation instance.
 */
package com.jalvetec.laihuabase.widget.statelayout.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class FadeViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        Animation show = new AlphaAnimation(0.0F, 1.0F);
        show.setDuration(200L);
        show.setInterpolator(new DecelerateInterpolator());
        return show;
    }

    @Override
    public Animation hideAnimation() {
        Animation hide = new AlphaAnimation(1.0F, 0.0F);
        hide.setDuration(200L);
        hide.setInterpolator(new AccelerateDecelerateInterpolator());
        return hide;
    }
}
