/*
 * Holds a scene's entrance animation type and its length in milliseconds.
 */
package com.jalvetec.standard.data.entity;

public class SceneEnterAnimEntity {


    // 场景入场动画持续时间， 单位毫秒
    public long mDurationMills;

    public int mEnterAnimationType = 0;


    public boolean isNoneAnim() {
        return mDurationMills == 0 || mEnterAnimationType == 0;
    }

    public void setDurationMills(int progress) {
        // seebar进度是 0 开始的， 所以需要 + 1
        this.mDurationMills = (progress + 1) * 1000;
    }

    public int getDurationProgress() {
        return (int) ((mDurationMills - 1000) / 1000);
    }
}
