/*
 * Extension helpers for the model types: they classify transition effects, pick
 * orientation-specific Lottie resources, format durations, parse gesture coordinates and resolve
 * cached file paths through CacheMgr. addSoundToList walks a scene's sprites and uses
 * hasAudioTrack to probe each cached video. addSound then builds a Sound that starts after the
 * sprite's enter effect and ends before its exit effect, in milliseconds. Sound.getPath later maps
 * sounds back to a local file.
 */
package com.jalvetec.laihuabase.model

import android.media.MediaExtractor
import android.media.MediaFormat

import com.android.laihuabase.R
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.xlog.JalvetecLogger

import java.io.File

val translateEnterEffectType = arrayOf(
    ValueOf.ElementsAniType.leftIn,
    ValueOf.TransformType.upIn,
    ValueOf.TransformType.rightIn,
    ValueOf.TransformType.bottomIn
)
val sizeEffectType = arrayOf(ValueOf.TransformType.zoomIn, ValueOf.TransformType.zoomOut)
val lottieEffectType = arrayOf(
    ValueOf.TransformType.poof,
    ValueOf.TransformType.whiteColorSmear,
    ValueOf.TransformType.spiralz,
    ValueOf.TransformType.roller,
    ValueOf.TransformType.hands,
    ValueOf.TransformType.clipboard,
    ValueOf.TransformType.pullDown)
/**
 * All recognised enter types: the translate, zoom and Lottie groups spread into one array with
 * fadeIn and swipe. inToOutType rejects anything outside it.
 */
val enterEffectType = arrayOf(*translateEnterEffectType, *sizeEffectType, ValueOf.TransformType.fadeIn, ValueOf.TransformType.swipe, *lottieEffectType)
/**
 * Pairs each translate enter type with its matching exit, e.g. upIn with bottomOut; the map is
 * built on first use.
 */
private val effectTypeMap by lazy {
    mapOf(
        ValueOf.TransformType.leftIn to ValueOf.TransformType.rightOut,
        ValueOf.TransformType.upIn to ValueOf.TransformType.bottomOut,
        ValueOf.TransformType.rightIn to ValueOf.TransformType.leftOut,
        ValueOf.TransformType.bottomIn to ValueOf.TransformType.upOut)
}

fun MediaMaterial.fullUrl(): String {
    return UrlHelper.getResourceUrl() + this.url
}

/**
 * Rounds to whole seconds, then pads minutes and seconds to two digits: 125.4 rounds to 125, which
 * gives "02:05".
 */
fun MediaMaterial.durationStr(): String {
    val duration = Math.round(duration)
    val min = duration / 60
    return "${timeStr(min)}:${timeStr(duration - min * 60)}"
}

private fun timeStr(time: Int): String {
    return if (time < 10) "0$time" else "$time"
}

fun TransformEffect?.isEnterEffect(): Boolean {
    return this != null && type != ValueOf.TransformType.none
}

fun TransformEffect?.isExitEffect(): Boolean {
    return this != null && type != ValueOf.TransformType.none
}

/**
 * Throws IllegalArgumentException for a type outside enterEffectType; otherwise returns the paired
 * exit type.
 */
fun String.inToOutType(): String {
    if (!enterEffectType.contains(this)) {
        throw IllegalArgumentException("Unknown enter type $this")
    }
    return effectTypeMap[this]!!
}
fun String.isLottieTransform() = lottieEffectType.contains(this)

/**
 * Chooses the vertical or horizontal raw resource via SceneEntitySetMgr.isVertical(); a type
 * missing from the map throws at the !!.
 */
fun String.getLottieId(): Int {
    val lottieId = hashMapOf(
        ValueOf.TransformType.whiteColorSmear to if (SceneEntitySetMgr.isVertical()) R.raw.white_ver else R.raw.white_hor,
        ValueOf.TransformType.poof to if (SceneEntitySetMgr.isVertical()) R.raw.poof_ver else R.raw.poof_hor,
        ValueOf.TransformType.spiralz to if (SceneEntitySetMgr.isVertical()) R.raw.spiralz_ver else R.raw.spiralz_hor,
        ValueOf.TransformType.roller to if (SceneEntitySetMgr.isVertical()) R.raw.roller_ver else R.raw.roller_hor,
        ValueOf.TransformType.hands to if (SceneEntitySetMgr.isVertical()) R.raw.hands_ver else R.raw.hands_hor,
        ValueOf.TransformType.clipboard to if (SceneEntitySetMgr.isVertical()) R.raw.clap_board_ver else R.raw.clap_board_hor,
        ValueOf.TransformType.pullDown to if (SceneEntitySetMgr.isVertical()) R.raw.pull_down_ver else R.raw.pull_down_hor)[this]!!
    return lottieId
}

/**
 * A gesture is empty when its id is blank or it lacks a url or nib coordinate, so toHand reads
 * both only once they are present.
 */
fun GestureMaterial.isEmpty(): Boolean {
    return id.isBlank() || url_1.isNullOrBlank() || nibCoord_1.isNullOrBlank()
}

fun GestureMaterial.toHand() = if (isEmpty()) null else Hand(coord.first, coord.second, url_1!!)

/**
 * Splits a value such as "12.5,30" into (12.5f, 30f); needs a non-null string holding two
 * comma-separated numbers.
 */
val GestureMaterial.coord: Pair<Float, Float>
    get() {
        val strings = nibCoord_1!!.split(",").map { it.toFloat() }
        return strings[0] to strings[1]
    }

fun VideoSprite.getFilePath(): String {
    return CacheMgr.getFileLocalFilePath(url)
}

fun String.getCachePath(): String {
    return CacheMgr.getFileLocalFilePath(this)
}

// Prefers the audio cache file, falls back to the general file cache
fun String.getCacheAudioPath(): String {
    val audioFilePath = CacheMgr.getAudioFilePath(this)
    return if (!File(audioFilePath).exists()) {
        getCachePath()
    } else {
        audioFilePath
    }
}

fun String.getCacheTempAudioPath(): String {
    return CacheMgr.getAudioTempFilePath(this)
}

// Collects the audio of video sprites and video fills in this scene
fun Scene.addSoundToList(list: ArrayList<Sound>, sceneStartTime: Int) {
    val sprites = sprites
    for (sprite in sprites) {
        if (sprite is VideoSprite) {
            if (hasAudioTrack(sprite.url.getCachePath())) {
                addSound(sceneStartTime, list, sprite, sprite.url, sprite.volume)
            }
        } else if (sprite is PhotoFrameSprite) {
            // A photo frame counts only when it is filled with an unmuted video that has audio,
            // and its sound uses volume 100.
            val fillContent = sprite.fillContent
            if (fillContent != null &&
                fillContent.isVideo() &&
                !fillContent.isMute &&
                hasAudioTrack(fillContent.url.getCachePath())
            ) {
                addSound(sceneStartTime, list, sprite, fillContent.url, 100)
            }
        }
    }
}

private fun addSound(sceneStartTime: Int, list: ArrayList<Sound>, sprite: Sprite, path: String, volume: Int) {
    // Scene start 2000 ms, sprite start 1.5 s and a 0.5 s enter effect give 4000 ms; a missing
    // effect adds 0.
    val startMills = sceneStartTime + sprite.startTime.secToMills() + (sprite.enterEffect?.duration?.secToMills() ?: 0)
    // An end of 6 s with a 1 s exit effect gives 2000 + 6000 - 1000 = 7000 ms.
    val endMills = sceneStartTime + sprite.localData.endTime.secToMills() - (sprite.exitEffect?.duration?.secToMills() ?: 0)
    JalvetecLogger.d("addSound voulme $volume")
    list.add(
        Sound(
            "",
            path,
            startMills,
            endMills,
            0f,
            0f,
            ValueOf.SoundType.video,
            "默认标题",
            false,
            volume))
}

//是否是有声音无声音的视频
fun hasAudioTrack(path: String): Boolean {
    if (!path.isFileExists()) {
        return false
    }

    // Stays false for any extractor error; the loop stops at the first "audio/" track, and finally
    // releases the extractor either way.
    var hasAudio = false
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(path)
        val trackCount = extractor.trackCount

        for (i in 0 until trackCount) {
            val mediaFormat = extractor.getTrackFormat(i)
            val mediaType = mediaFormat.getString(MediaFormat.KEY_MIME)
            if (mediaType.startsWith("audio/")) {
                hasAudio = true
            }
            if (hasAudio) {
                break
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        extractor.release()
    }
    return hasAudio
}

fun Sound.getPath(): String {
    // Video sounds use the general cache. Common sounds already under FILE_CACHE_PATH are used
    // as-is. All others go through the audio cache with its fallback.
    return if (type == ValueOf.SoundType.video) {
        url.getCachePath()
    } else if (type == ValueOf.SoundType.common) {
        if (url.startsWith(StorageConstants.FILE_CACHE_PATH)) {
            url
        } else {
            url.getCacheAudioPath()
        }
    } else {
        url.getCacheAudioPath()
    }
}

/**
 * Maps a 0..1 ratio to 8-bit alpha and snaps 0.95 and above to opaque: 0.5 gives 127, and 0.96
 * gives 255.
 */
fun generateAlpha(ratio: Float): Int {
    val percent = if (ratio >= 0.95f) {
        1f
    } else {
        ratio
    }
    return (percent * 255).toInt()
}

/**
 * Truncates: 1.2345 s becomes 1234 ms.
 */
fun Float.secToMills() = (this * 1000).toInt()
