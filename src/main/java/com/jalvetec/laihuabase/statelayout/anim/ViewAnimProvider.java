package com.jalvetec.laihuabase.statelayout.anim;

import android.view.animation.Animation;

/**
 * View的显示与隐藏动画接口
 */
public interface ViewAnimProvider {

    /**
     * 显示View动画
     * @return 动画对象
     */
    Animation showAnimation();

    /**
     * 隐藏View动画
     * @return 动画对象
     */
    Animation hideAnimation();
}
