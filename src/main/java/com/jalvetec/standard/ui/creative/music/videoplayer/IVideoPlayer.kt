/*
 * Declares the player contract that the music preview screens drive: listeners for restart, time
 * and state changes, lifecycle calls from prepare through release, and queries for time, duration,
 * state and template model. The companion's create picks the implementation from an integer type
 * constant and passes the sound flag and the layout only to the widget-backed player.
 */
package com.jalvetec.standard.ui.creative.music.videoplayer

import com.jalvetec.laihuabase.creative.previews.PreviewTextureView
import com.jalvetec.laihuabase.model.TemplateModel
import io.reactivex.Completable

interface IVideoPlayer {
    companion object {
        const val TYPE_PREVIEW_WIDGET = 0
        const val TYPE_TEXTURE_SURFACE = 1
        /**
         * Type 0 wraps the given PreviewTextureView, and type 1 builds from the model alone,
         * ignoring enableSound and previewLayout; any other value throws an Error instead of
         * returning a player.
         */
        fun create(
            type: Int,
            enableSound: Boolean,
            previewLayout: PreviewTextureView,
            model: TemplateModel
        ): IVideoPlayer {
            return when (type) {
                TYPE_PREVIEW_WIDGET -> PreviewWidgetPlayer(
                    enableSound,
                    previewLayout,
                    model
                )
                TYPE_TEXTURE_SURFACE -> TextureViewPlayer(
                    model
                )
                else -> throw Error("未知类型")
            }
        }
    }

    /**
     * In PreviewWidgetPlayer the setter methods below only assign these properties, so one
     * listener of each kind is kept and a later call replaces the earlier one.
     */
    var restartListener: (() -> Unit)?
    var timeUpdate: ((Int) -> Unit)?

    fun setOnRestartListener(restartListener: (() -> Unit)?)

    fun onTimeUpdate(action: (Int) -> Unit)

    /** 设置播放状态变化监听 */
    var stateChangeListener: ((state: VideoState) -> Unit)?
    /** 设置播放状态变化监听 */
    fun setOnStateChangeListener(stateChange: (state: VideoState) -> Unit)

    /** 设置重播 */
    fun setLooper(looper: Boolean)

    /** 准备需要预加载的资源*/
    fun prepare()

    /** 开始渲染数据*/
    fun start()

    /** 停止渲染数据*/
    fun pause()

    /** seek到某个时间点*/
    fun seek(time: Int): Completable

    /** 暂停渲染数据*/
    fun stop()

    /** 重置*/
    fun reset()

    /** 回收资源*/
    fun release()

    /** 获取当前播放的时间*/
    fun getCurrentTime(): Int

    fun getDuration(): Int

    fun getCurrState(): VideoState

    fun getTemplateModel(): TemplateModel

    fun updateVolume()

    fun uploadSound()
}
