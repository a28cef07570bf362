/*
 * Display side of the style panel: the presenter pushes current values into it and toggles which
 * controls are shown, with separate visibility switches for rotation, volume and self-loop.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

interface EditStyleView {

    /**
     * 设置旋转
     */
    fun setRotate(rotate:Int)


    /**
     * 显示隐藏旋转角度
     */
    fun showRotateVisible(visible:Boolean)

    /**
     * 设置透明度
     */
    fun setAlphaValue(value:Float)

    /**
     * 设置音量
     */
    fun setVolume(value:Int)

    /**
     * 显示音量
     */
    fun showVolumeVisible(visible:Boolean)

    /**
     * 设置是否水平镜像
     */
    fun setMirrorH(enable:Boolean)

    /**
     * 设置是否垂直镜像
     */
    fun setMirrorV(enable:Boolean)

    /**
     * 显示隐藏自循环控件
     */
    fun showSelfCycleVisible(visible:Boolean)

    /**
     * 设置自循环值 [isLoop] 是否无限循环 [number]次数
     */
    fun setSelfCycleValue(isLoop:Boolean,number:Int)
}
