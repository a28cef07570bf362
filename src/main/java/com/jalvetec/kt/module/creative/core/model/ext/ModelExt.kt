/*
 * Extension helpers for the creative model: transition effect checks, paths of cached media files,
 * and timing and size arithmetic. Sprite and effect times are in seconds and are turned into
 * milliseconds by secToMills. addSoundToList uses that conversion, the cache paths and
 * hasAudioTrack to collect video audio as Sound entries on the work's timeline. Scene time ranges
 * and the canvas Resolution are computed from the template's scenes and the screen metrics.
 */
package com.jalvetec.kt.module.creative.core.model.ext

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.DisplayMetrics
import android.view.WindowManager
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import java.io.File

/** 平移类进场转场 */
val translateEnterEffectType = arrayOf(
    ValueOf.TransformType.leftIn,
    ValueOf.TransformType.upIn,
    ValueOf.TransformType.rightIn,
    ValueOf.TransformType.bottomIn
)

/** 缩放类转场 */
val sizeEffectType = arrayOf(ValueOf.TransformType.zoomIn, ValueOf.TransformType.zoomOut)

/**
 * Maps each sliding enter transition to the exit that moves the opposite way, for example leftIn
 * to rightOut.
 */
private val effectTypeMap by lazy {
    mapOf(
        ValueOf.TransformType.leftIn to ValueOf.TransformType.rightOut,
        ValueOf.TransformType.upIn to ValueOf.TransformType.bottomOut,
        ValueOf.TransformType.rightIn to ValueOf.TransformType.leftOut,
        ValueOf.TransformType.bottomIn to ValueOf.TransformType.upOut
    )
}

/**
 * True only for a non-null effect whose type is neither empty nor none.
 */
fun TransformEffect?.isEnterEffect(): Boolean = this != null && type.isNotEmpty() && type != ValueOf.TransformType.none

fun TransformEffect?.isExitEffect(): Boolean = this != null && type.isNotEmpty() && type != ValueOf.TransformType.none

/** 进场平移类型对应的退场类型 */
fun String.inToOutType(): String {
    // Only the four sliding enter types have an entry, so zoom or any other type throws here.
    return effectTypeMap[this] ?: throw IllegalArgumentException("Unknown enter type $this")
}

/**
 * Truncates toward zero, so 1.2345 seconds gives 1234 ms.
 */
fun Float.secToMills() = (this * 1000).toInt()

fun String.getCachePath(): String = CacheMgr.getFileLocalFilePath(this)

private fun String.getCacheAudioPath(): String {
    val audioFilePath = CacheMgr.getAudioFilePath(this)
    // Prefers the audio cache file and falls back to the general file cache when that file does
    // not exist yet.
    return if (!File(audioFilePath).exists()) getCachePath() else audioFilePath
}

/** 音频在本地的文件：视频音轨读视频缓存，录音读本地文件，其余读音频缓存 */
fun Sound.getPath(): String {
    // Branch order matters: video sounds always read the video cache, and a common sound with a
    // cache or absolute path is returned as is, without checking that the file exists.
    return when {
        type == ValueOf.SoundType.video -> url.getCachePath()
        type == ValueOf.SoundType.common && (url.startsWith(StorageConstants.FILE_CACHE_PATH) || File(url).isAbsolute) -> url
        File(url).isAbsolute && File(url).exists() -> url
        else -> url.getCacheAudioPath()
    }
}

/**
 * The JVM name is changed because this getter would otherwise clash with the getPath() function
 * above.
 */
@get:JvmName("getSoundPath")
val Sound.path: String
    get() = getPath()

fun Sound.getAudioFileDuration(): Long = audioFileDuration

fun Sound.debugInfo() = "type:$type url:$url start:$startTime end:$endTime play:$playStartTime-$playEndTime volume:$volume"

fun String.hasAudioTrack(): Boolean {
    if (!File(this).isFile) return false
    // Any failure reading the file counts as no audio; the finally block releases the extractor
    // even on the early return.
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(this)
        for (i in 0 until extractor.trackCount) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                return true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        extractor.release()
    }
    return false
}

/**
 * 场景里带声音的视频元素与视频填充的相框，按场景开始时间换算成全局时间加入列表。
 */
fun Scene.addSoundToList(list: ArrayList<Sound>, sceneStartTime: Int) {
    for (sprite in sprites) {
        if (sprite is VideoSprite) {
            if (sprite.url.getCachePath().hasAudioTrack()) {
                addSound(sceneStartTime, list, sprite, sprite.url, sprite.volume)
            }
        } else if (sprite is PhotoFrameSprite) {
            val fillContent = sprite.fillContent
            if (fillContent != null && fillContent.isVideo() && !fillContent.isMute
                && fillContent.url.getCachePath().hasAudioTrack()
            ) {
                // A photo frame's video fill is always added at volume 100.
                addSound(sceneStartTime, list, sprite, fillContent.url, 100)
            }
        }
    }
}

private fun addSound(sceneStartTime: Int, list: ArrayList<Sound>, sprite: Sprite, url: String, volume: Int) {
    // Shifted into the enter and exit transitions, for example scene start 5000, start 1.5 s and
    // enter 0.5 s give 7000, and end 4.0 s with exit 1.0 s gives 8000.
    val startMills = sceneStartTime + sprite.startTime.secToMills() + (sprite.enterEffect?.duration?.secToMills() ?: 0)
    val endMills = sceneStartTime + sprite.localData.endTime.secToMills() - (sprite.exitEffect?.duration?.secToMills() ?: 0)
    list.add(Sound(url = url, startTime = startMills, endTime = endMills, type = ValueOf.SoundType.video, volume = volume))
}

/** 场景透明度：接近 1 时按 1 算 */
fun generateAlpha(ratio: Float): Int {
    // For example 0.96 gives 255 and 0.5 gives 127.
    val percent = if (ratio >= 0.95f) 1f else ratio
    return (percent * 255).toInt()
}

/** 场景在作品中的时间段（秒）：场景首尾相接 */
fun TemplateModel.getSceneTimeRange(index: Int): Pair<Float, Float> {
    var startTime = 0f
    var endTime = 0f
    // Durations 2, 3 and 4 with index 2 give (5, 9); an index past the end returns the last
    // scene's range, and no scenes give (0, 0).
    for (i in scenes.indices) {
        startTime = if (index == 0) 0f else endTime
        endTime = startTime + scenes[i].duration
        if (i == index) break
    }
    return Pair(startTime, endTime)
}

/**
 * 新作品的画布：竖版 9:16 占去掉状态栏与标题栏后的高，横版 16:9 占满屏宽。
 */
fun getResolution(optimized: String): Resolution {
    val wm = Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return if (optimized == ValueOf.TemplateOptimized.vertical) {
        val id = Utils.getApplication().resources.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 38 px when the platform dimension is not found.
        val statusBarHeight = if (id > 0) Utils.getApplication().resources.getDimensionPixelSize(id) else 38
        val height = dm.heightPixels - statusBarHeight - dip2px(206f)
        // Integer division truncates, for example a 1302 px height gives a width of 732, and a
        // 1080 px screen width in the landscape branch gives a height of 607.
        Resolution((9 * height / 16).toFloat(), height.toFloat())
    } else {
        val width = dm.widthPixels
        Resolution(width.toFloat(), (width * 9 / 16).toFloat())
    }
}
