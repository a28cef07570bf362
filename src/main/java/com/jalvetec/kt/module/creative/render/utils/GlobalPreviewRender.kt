/*
 * Keeps one process-wide PreviewRender behind IPreviewRender and forwards every interface call to
 * it unchanged. initManager must run first: it releases any existing instance, stores a weak
 * reference to the application context and builds a fresh renderer. getManager rebuilds the
 * instance lazily from that stored context if it has been cleared, and throws if no context can be
 * had. releaseRender releases the current renderer and clears the instance, so the next getManager
 * creates a new one.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.content.Context
import android.graphics.Canvas

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.creative.render.renderer.IPreviewRender
import com.jalvetec.kt.module.creative.render.renderer.PreviewRender
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.constants.PLAY_STATE

import io.reactivex.Observable

import java.lang.ref.WeakReference

class GlobalPreviewRender private constructor(private val previewRender: PreviewRender) :
    IPreviewRender {
    companion object {
        /**
         * Volatile so a cleared or replaced instance is seen by threads reading it outside the
         * companion's lock.
         */
        @Volatile
        private var instance: GlobalPreviewRender? = null

        /**
         * Only the application context is stored, via initManager; getManager throws if this is
         * null or its referent is gone.
         */
        @Volatile
        private var ctx: WeakReference<Context>? = null
        private val lock = Any()

        @Synchronized
        fun getManager(): GlobalPreviewRender {
            synchronized(lock) {
                if (instance == null) {
                    // Reached when initManager has never run, or when releaseRender cleared the
                    // instance and the stored context is no longer available.
                    val context = ctx?.get() ?: throw IllegalArgumentException("请先调用initManager进行初始化")
                    instance = GlobalPreviewRender(PreviewRender(context))
                }
            }
            return instance ?: throw IllegalArgumentException("无法创建 GlobalPreviewRender")
        }

        @Synchronized
        fun initManager(context: Context) {
            // Releases the previous PreviewRender before replacing it, so repeated initManager
            // calls do not leave an old renderer alive.
            GlobalPreviewRender.releaseRender()
            ctx = WeakReference(context.applicationContext)
            // If the weak reference is already empty, the function returns with instance left
            // null, and the next getManager throws.
            instance = GlobalPreviewRender(PreviewRender(ctx?.get() ?: return))
        }

        @Synchronized
        fun releaseRender() {
            // Goes through this class's release, which releases the wrapped PreviewRender.
            instance?.release()
            instance = null
        }
    }

    /**
     * Each getter reads the wrapped renderer on every call; nothing is cached here.
     */
    override fun getCurrentTemplateModel(): TemplateModel? = previewRender.getCurrentTemplateModel()
    override fun getCurrentTimeMs(): Int = previewRender.getCurrentTimeMs()
    override fun getDuration(): Int = previewRender.getDuration()
    override fun getGlobalRender(): GlobalRenderer? = previewRender.getGlobalRender()
    override fun getState(): PLAY_STATE = previewRender.getState()
    override fun isPause(): Boolean = previewRender.isPause()
    override fun isPlaying(): Boolean = previewRender.isPlaying()
    override fun isResourceCached(): Boolean = previewRender.isResourceCached()
    override fun getSceneDurations(): List<Int> = previewRender.getSceneDurations()
    override fun getSceneStartTimes(): List<Int> = previewRender.getSceneStartTimes()

    override fun setPreviewSizeChange(w: Int, h: Int) {
        previewRender.setPreviewSizeChange(w, h)
    }

    override fun render(canvas: Canvas, timeMs: Int) {
        previewRender.render(canvas, timeMs)
    }

    override fun setOnRenderFrameListener(listener: IPreviewRender.OnRenderFrameListener?) {
        previewRender.setOnRenderFrameListener(listener)
    }

    override fun setOnRenderTimeUpdateListener(listener: IPreviewRender.OnRenderTimeUpdateListener?) {
        previewRender.setOnRenderTimeUpdateListener(listener)
    }

    override fun setOnStateChangeListener(listener: IPreviewRender.OnRenderStateListener?) {
        previewRender.setOnStateChangeListener(listener)
    }

    override fun initTemplateModel(model: TemplateModel) {
        previewRender.initTemplateModel(model)
    }

    override fun startLoadDrawable(loadFinish: ((Boolean) -> Unit)?) {
        previewRender.startLoadDrawable(loadFinish)
    }

    override fun startDownloadResource(): Observable<ProgressInfo> {
        return previewRender.startDownloadResource()
    }

    override fun stopLoadDrawable() {
        previewRender.stopLoadDrawable()
    }

    override fun setWatermark(enable: Boolean, watermarkName: String?) {
        previewRender.setWatermark(enable, watermarkName)
    }

    override fun getSceneRender(sceneId: String): SceneRenderer? = previewRender.getSceneRender(sceneId)

    override fun setRenderSceneIndex(sceneIndex: Int) {
        previewRender.setRenderSceneIndex(sceneIndex)
    }

    override fun updatePreview() {
        previewRender.updatePreview()
    }

    override fun updateVolume(sound: Sound) {
        previewRender.updateVolume(sound)
    }

    override fun updateSound() {
        previewRender.updateSound()
    }

    override fun setSubtitleEnable(enableSubtitle: Boolean) {
        previewRender.setSubtitleEnable(enableSubtitle)
    }

    override fun setSoundEnable(enableSound: Boolean) {
        previewRender.setSoundEnable(enableSound)
    }

    override fun play() {
        previewRender.play()
    }

    override fun pause() {
        previewRender.pause()
    }

    override fun reset() {
        previewRender.reset()
    }

    /**
     * Both seekTo overloads forward directly; how the variant without autoPlay behaves is left
     * entirely to PreviewRender.
     */
    override fun seekTo(timeMs: Int, autoPlay: Boolean) {
        previewRender.seekTo(timeMs, autoPlay)
    }

    override fun seekTo(timeMs: Int) {
        previewRender.seekTo(timeMs)
    }

    /**
     * Releases only the wrapped renderer. The companion still holds this wrapper until
     * releaseRender runs, so getManager keeps returning it afterwards.
     */
    override fun release() {
        previewRender.release()
    }
}
