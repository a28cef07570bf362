/*
 * Plays a cached animated WebP as a dynamic image: initResourceByCustom decodes the main file into
 * iPreview, and requestDynamicFrameAtTime turns a timeline position into a bitmap. Once
 * addIPreView has loaded more than one preview, frames are spread across them: preview 0 loops,
 * and one or two randomly chosen previews each play once at fixed points of videoTotalTime.
 * addIPreView reuses iPreview only if initResourceByCustom ran first, and release recycles every
 * preview held.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.WebPQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.floor
import kotlin.random.Random

class CacheWebpResource(val imageUrl: String, scaleType: ScaleType) :
    DynamicImageResource(scaleType) {

    val instance: WebPQueueExtractor by lazy { WebPQueueExtractor(AppContext) }

    var iPreview: IPreview? = null
    private var randomIndex = 0
    private var randomTwoIndex = 0
    private var actionList: List<String>? = null
    /**
     * The caller sets this; at its default of 0 the under-15 s schedule applies, with its switch
     * point at 0.
     */
    var videoTotalTime: Long = 0L //所有动画总时长
    private val previewActions = mutableListOf<IPreview>()
    /**
     * Set from the main preview in initDecoder and returned by getDurationMs; it stays 0 until
     * then, or when no cached file exists.
     */
    var duration = 0


    fun addIPreView(list: List<String>) {
        // Old previews are recycled before the list is rebuilt, except iPreview, which
        // single-preview frames still use.
        previewActions.forEach { if (it !== iPreview) it.recycle() }
        previewActions.clear()
        this.actionList = list
        list.forEach {
            val filePath = CacheManager.getFilePath(it)
            // The entry equal to imageUrl reuses the decoded iPreview at the front, making it the
            // looping preview 0; other entries are decoded from their cached files and skipped
            // when none exists.
            if (imageUrl == it && iPreview != null) {
                previewActions.add(0, iPreview!!)
            } else if (filePath != null) {
                instance.execSync(filePath)?.let { preview ->
                    previewActions.add(preview)
                }
            }
        }
        randomIndex = getRandom(previewActions.size)
        randomTwoIndex = getRandom(previewActions.size)
    }

    //创建切片
    private fun initDecoder() {
        val filePath = CacheManager.getFilePath(imageUrl)
        JalvetecLogger.d( "加载文件${filePath}")
        if (filePath != null) {
            iPreview = instance.execSync(filePath)
            duration = iPreview?.duration ?: 0
        }
    }


    override fun requestDynamicFrame(onGetBitmap: (Bitmap?) -> Unit) {
        onGetBitmap.invoke(iPreview?.seekToTime(0))
    }


    override fun requestDynamicFrameAtTime(timeMs: Long, onGetBitmap: (Bitmap?) -> Unit) {
        // With zero or one preview listed, only iPreview is sought, and the callback runs only for
        // a non-null bitmap.
        if (previewActions.size > 1) {
            drawActionListFrameAtTime(timeMs, onGetBitmap)
        } else {
            iPreview?.seekToTime(timeMs)?.let { onGetBitmap.invoke(it) }
        }
    }

    /**
     * With two or more previews this never returns 0, so the random segment differs from the
     * looping one: size 2 gives 1, and size 4 gives nextInt(3) + 1, one of 1 to 3.
     */
    private fun getRandom(actionSize: Int): Int {
        return when (actionSize) {
            0, 1 -> {
                0
            }
            2 -> {
                1
            }
            else -> {
                Random.nextInt(actionSize - 1) + 1
            }
        }
    }

    //timeMs 当前时间
    private fun drawActionListFrameAtTime(timeMs: Long, onGetBitmap: (Bitmap?) -> Unit) {
        if (videoTotalTime < 15000) {
            //<15s
            val startTime = videoTotalTime / 2f
            val preview = previewActions[0]
            // This local shadows the duration field and holds preview 0's own length.
            val duration = preview.duration
            if (timeMs < startTime) {
                // timeMs / duration is Long division, so this is timeMs modulo duration: with 2000
                // and 3500, the quotient is 1 and the frame is at 1500.
                val currentTime = timeMs - floor(timeMs / duration * 1f) * duration
                preview.seekToTime(currentTime.toLong())?.let { onGetBitmap.invoke(it) }
            } else {
                val preView = previewActions[randomIndex]
                //随机中间 正常播放  后面的正常播放
                if (timeMs < startTime + preView.duration) {
                    val seekToTime = preView.seekToTime((timeMs - startTime).toLong())
                    onGetBitmap.invoke(seekToTime)
                } else {
                    val currentTime = timeMs - floor(timeMs / duration * 1f) * duration
                    preview.seekToTime(currentTime.toLong())?.let { onGetBitmap.invoke(it) }
                }
            }
        } else {
            //>15s 前30%正常播放  31%到70%随机 71%到100%正常播放
            val firstTime = videoTotalTime * 0.3f
            val lastTime = videoTotalTime * 0.7f
            val preview = previewActions[0]
            val duration = preview.duration
            if (timeMs < firstTime) {
                val currentTime = timeMs - floor(timeMs / duration * 1f) * duration
                preview.seekToTime(currentTime.toLong())?.let { onGetBitmap.invoke(it) }
            } else if (timeMs < lastTime) {
                val preView = previewActions[randomIndex]
                //随机中间 正常播放  后面的正常播放
                if (timeMs < firstTime + preView.duration) {
                    preView.seekToTime((timeMs - firstTime).toLong())?.let { onGetBitmap.invoke(it) }
                } else {
                    val currentTime = timeMs - floor(timeMs / duration * 1f) * duration
                    preview.seekToTime(currentTime.toLong())?.let { onGetBitmap.invoke(it) }
                }
            } else {
                // The second random pick starts at the 70% mark, at 14000 for a total of 20000,
                // and plays once.
                val preView = previewActions[randomTwoIndex]
                //随机中间 正常播放  后面的正常播放
                if (timeMs < lastTime + preView.duration) {
                    preView.seekToTime((timeMs - lastTime).toLong())?.let { onGetBitmap.invoke(it) }
                } else {
                    val currentTime = timeMs - floor(timeMs / duration * 1f) * duration
                    preview.seekToTime(currentTime.toLong())?.let { onGetBitmap.invoke(it) }
                }
            }
        }
    }

    override fun getDurationMs(): Long {
        return duration.toLong()
    }

    /**
     * All decoding happens here, so size, duration and frames exist only after this call; with no
     * cached file, no size is reported.
     */
    override fun initResourceByCustom(onGetResourceSize: (width: Int, height: Int) -> RectF) {
        initDecoder()
        iPreview?.let {
            onGetResourceSize(it.width, it.height)
        }
    }

    /**
     * No static bitmap is offered; frames come only through the dynamic request methods.
     */
    override fun requestBitmap(): Bitmap? {
        return null
    }

    override fun onAppBackground(isBackGround: Boolean) {

    }

    override fun release() {
        // The previews in previewActions are recycled, and iPreview too when addIPreView did not
        // place it there.
        previewActions.forEach { it.recycle() }
        iPreview?.let { preview -> if (previewActions.none { it === preview }) preview.recycle() }
    }
}
