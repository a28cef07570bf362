package com.jalvetec.kt.module.aitalk.render.render

interface IAiTalkRender {
    /**
     * 获得总帧数
     */
    fun getFrameCount(): Int

    /**
     * 渲染准备
     * @return true：准备成功，false：准备失败
     */
    fun perpare(): Boolean

    /**
     * 渲染一帧
     * @param frameIndex 当前第几帧
     */
    fun renderFrame(frameIndex: Int)

    /**
     * 渲染结束，销毁资源
     * @return 渲染结果，0：成功
     */
    fun renderFinish(): Int
}
