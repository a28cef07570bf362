package com.jalvetec.laihuabase.creative.renderer.animator

/**
 * 根据渲染信息，生成渲染的动画属性
 */
interface IAnimator {

    /**
     * 动画播放的Duration 时长
     */
    fun getDuration(): Long

    /**
     * 渲染渐显，渐隐的Duration 时长
     */
    fun getDrawableDuration(): Long

    /**
     * 动画的循环次数
     */
    fun getRepeatCount(): Int

    /**
     * 动画是否为循环模式
     */
    fun isLooper(): Boolean
}
