/*
 * Defines the contract for a template preview player: loading and downloading resources, playback
 * control and seeking, time-based drawing onto a canvas, per-scene timing, sound, subtitle and
 * watermark toggles, and listeners for time, frame and state changes.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.constants.PLAY_STATE
import io.reactivex.Observable

interface IPreviewRender {

    /**
     * The autoPlay flag chooses whether playback resumes after the seek, unlike the one-argument
     * overload below.
     */
    fun seekTo(timeMs:Int,autoPlay:Boolean)

    fun play()

    fun pause()

    fun isPause():Boolean

    fun reset()

    fun isPlaying():Boolean

    fun getState():PLAY_STATE

    fun getDuration():Int

    fun getCurrentTimeMs():Int

    fun seekTo(timeMs:Int)

    fun initTemplateModel(model: TemplateModel)

    fun setOnRenderTimeUpdateListener(listener: OnRenderTimeUpdateListener?)

    fun setOnRenderFrameListener(listener:OnRenderFrameListener?)

    fun getCurrentTemplateModel(): TemplateModel?

    fun setOnStateChangeListener(listener: OnRenderStateListener?)

    fun getGlobalRender(): GlobalRenderer?

    fun getSceneRender(sceneId:String): SceneRenderer?

    fun setSoundEnable(enableSound:Boolean)

    fun setSubtitleEnable(enableSubtitle:Boolean)

    /**
     * Callers that only toggle the watermark can omit the name, which then defaults to null.
     */
    fun setWatermark(enable: Boolean,watermarkName:String? = null)

    /**
     * Draws the frame for the given time in milliseconds onto the supplied canvas.
     */
    fun render(canvas: Canvas,timeMs:Int)

    interface OnRenderTimeUpdateListener{

        fun onTimeUpdate(timeMs:Int)

    }

    fun getSceneDurations():List<Int>

    fun setRenderSceneIndex(sceneIndex:Int)

    /**
     * Returns one start time per scene, to be read alongside the durations list.
     */
    fun getSceneStartTimes():List<Int>


    fun release()

    /**
     * The callback receives a Boolean success flag when loading ends and may be null.
     */
    fun startLoadDrawable(loadFinish: ((Boolean) -> Unit)?)

    fun stopLoadDrawable()

    /**
     * Returns an Observable that emits ProgressInfo updates while resources download.
     */
    fun startDownloadResource(): Observable<ProgressInfo>

    fun isResourceCached():Boolean

    fun setPreviewSizeChange(w: Int,h: Int)

    fun updateVolume(sound: Sound)

    fun updatePreview()

    interface OnRenderFrameListener{
        fun onFrame(timeMs:Int)
    }

    fun updateSound()

    interface OnRenderStateListener{
        fun onStateChanged(newState: PLAY_STATE)
    }
}
