package com.jalvetec.gifDrawable;

/**
 * Animation的监听
 */
public interface AnimationListener {

    /**
     * Animation is completed
     *
     * @param loopNumber the number of times the animation played
     */
    public void onAnimationCompleted(final int loopNumber);
}
