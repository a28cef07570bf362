/*
 * Switches which of two views is shown. With animation on, it runs the provider's hide animation
 * on the outgoing view and its show animation on the incoming one. With animation off, it flips
 * their visibility at once. Either view may be null, and that side is then skipped.
 */
package com.jalvetec.laihuabase.statelayout.helper;

import android.view.View;
import android.view.animation.Animation;

import com.jalvetec.laihuabase.statelayout.anim.FadeScaleViewAnimProvider;
import com.jalvetec.laihuabase.statelayout.anim.ViewAnimProvider;

/**
 * 视图切换辅助类
 */
public class AnimationHelper {

    /**
     * 根据动画改变视图的显示与隐藏
     *
     * @param animEnable 是否开启动画
     * @param animProvider 动画提供者
     * @param fromView 要隐藏的视图
     * @param toView 要显示的视图
     */
    public static void switchViewByAnim(boolean animEnable, ViewAnimProvider animProvider, final View fromView, View toView) {
        // When both arguments are the same view, returning early keeps it from being hidden and
        // shown again in one call.
        if (fromView == toView) {
            return;
        }
        if (animEnable) {
            if (animProvider == null) {
                // A null provider falls back to the fade-and-scale pair.
                animProvider = new FadeScaleViewAnimProvider();
            }
            Animation animationOut = animProvider.hideAnimation();
            Animation animationIn = animProvider.showAnimation();

            if (fromView != null) {
                if (animationOut != null) {
                    animationOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The view becomes GONE only when the hide animation ends, so it stays
                            // on screen while it fades out.
                            fromView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // With fill-after off, the end transform is not kept, so the view returns to
                    // full alpha and scale and shows normally if it is made visible later.
                    animationOut.setFillAfter(false);
                    fromView.startAnimation(animationOut);
                } else {
                    // With no hide animation, the view is hidden at once.
                    fromView.setVisibility(View.GONE);
                }
            }

            if (toView != null) {
                // The incoming view is made visible before its animation starts so that the
                // animation is drawn.
                if (toView.getVisibility() != View.VISIBLE) {
                    toView.setVisibility(View.VISIBLE);
                }
                if (animationIn != null) {
                    animationIn.setFillAfter(false);
                    toView.startAnimation(animationIn);
                }
            }
        } else {
            if (fromView != null) {
                fromView.setVisibility(View.GONE);
            }
            if (toView != null) {
                toView.setVisibility(View.VISIBLE);
            }
        }
    }
}
