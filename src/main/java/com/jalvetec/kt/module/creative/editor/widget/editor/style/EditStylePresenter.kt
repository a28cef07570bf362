/*
 * Contract between the background style panel and its presenter: the panel reports rotation,
 * alpha, volume, mirror and loop input, and the presenter updates the scene and drives mView.
 * Rotation and alpha arrive as start, change and end calls so one drag can be committed as a
 * single step.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble

interface EditStylePresenter:BindEditorProxyAble,UpdateSpriteUiAble,SettingPlaneViewListener {

    val mView: EditStyleView
    /**
     * 旋转角度
     */
    fun onRotateChange(progress:Int)

    /**
     * 旋转角度
     */
    fun onRotateChangeEnd(progress:Int)

    /**
     * 旋转角度
     */
    fun onRotateChangeStart(progress:Int)

    /**
     * 透明度开始
     */
    fun onAlphaChangeStart(progress:Int)

    /**
     * 透明度改变
     */
    fun onAlphaChange(progress:Int)

    /**
     * 透明度结束
     */
    fun onAlphaChangeEnd(progress:Int)

    /**
     * 音量
     */
    fun onVolumeChangeTo(progress:Int)

    /**
     * 左右镜像
     */
    fun onMirrorChangeH(select:Boolean)

    /**
     * 上下镜像
     */
    fun onMirrorChangeV(select:Boolean)

    /**
     * 设置无限循环
     */
    fun onSelfLoop(isLoop:Boolean)

    /**
     * 循环次数
     */
    fun onSelfRepeatCount(count:Int)
}
