/*
 * Turns a sprite's timing in seconds into millisecond values for rendering, and maps scene time to
 * a looping playback fraction for Lottie, video, GIF and video photo-frame drawables. The
 * constructor computes the start, end and enter, stay and exit durations once. Text drawables with
 * a write or type enter effect take their enter phase from the text draw time, capped at the
 * sprite's length. Timing problems such as a sprite shorter than 500 ms, or enter plus exit longer
 * than the sprite, are only logged and the values are kept as computed.
 */
package com.jalvetec.laihuabase.creative.renderer

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.drawable.BaseDrawable
import com.jalvetec.laihuabase.creative.drawable.CreativeLottieDrawable
import com.jalvetec.laihuabase.creative.drawable.GifDrawable
import com.jalvetec.laihuabase.creative.drawable.SvgPhotoFrameDrawable
import com.jalvetec.laihuabase.creative.drawable.TextDrawable
import com.jalvetec.laihuabase.creative.drawable.VideoDrawable
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.getEffectDuration
import com.jalvetec.laihuabase.model.getStayAnimDuration
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.xlog.JalvetecLogger

class RenderInfo(
    val sprite: Sprite,
    val drawable: BaseDrawable
) {
    /**
     * Milliseconds, truncated from the sprite's seconds, so 1.5 s becomes 1500.
     */
    val startTime: Int
    val endTime: Int
    var enterDuration:Int = 0
    var stayDuration:Int = 0
    var exitDuration:Int = 0

    init {
        startTime = (sprite.startTime * 1000).toInt()
        endTime = ((sprite.localData.endTime) * 1000).toInt()
        if (drawable is TextDrawable) {
            if (sprite.enterEffect?.type == ValueOf.ElementsAniType.write || sprite.enterEffect?.type == ValueOf.ElementsAniType.type) {
                //逐字出现的入场动画，时长取文字绘制时长（不超过元素时长）
                enterDuration = Math.min(drawable.getDuration(), endTime - startTime)
                if (sprite is TextSprite) {
                    // The capped enter time goes back to the sprite in seconds, so 2500 ms becomes
                    // 2.5.
                    sprite.textDrawTime = enterDuration / 1000F
                }
            } else {
                enterDuration = sprite.enterEffect.getEffectDuration()
            }
        } else {
            enterDuration = sprite.enterEffect.getEffectDuration()
        }
        stayDuration = sprite.stayEffect.getStayAnimDuration()
        JalvetecLogger.d("RenderInfo info.enterDuration = $enterDuration id = ${sprite.resourceId}")
        exitDuration = sprite.exitEffect.getEffectDuration()
        if (endTime - startTime < 500) {
            JalvetecLogger.e("Sprite duration must greater than 0.5s, current " + (endTime - startTime) / 1000 + "! title: " + SceneEntitySetMgr.mTemplateModel.title)
        }
        // Enter and exit phases that overlap only produce a log entry; no duration is shortened.
        if (enterDuration + exitDuration > endTime - startTime) {
            JalvetecLogger.e("出入场动画时长" + (enterDuration + exitDuration) + "大于元素时长" + (endTime - startTime))
        }
    }

    /**
     * Gives the content's own playback length in ms for Lottie, GIF or video sprites. It returns 0
     * for other types, for a mismatched drawable, or for a Lottie sprite with no loaded
     * composition.
     */
    fun getSelfDuration():Int{
        var selfDuration = 0
        if (sprite is LottieSprite) {
            selfDuration = (sprite.localData.lottieComposition?.let {
                (it.duration).toInt()
            } ?: 0)
        } else if (sprite is GifSprite && drawable is GifDrawable) {
            selfDuration = drawable.duration
        } else if (sprite is VideoSprite && drawable is VideoDrawable) {
            selfDuration = drawable.getDuration().toInt()
        }
        return selfDuration
    }
    /**
     * 获取子动画进度，例如lottie视频播放进度等
     */
    fun getDrawableProgress(sceneTime: Int, drawable:BaseDrawable): Float {
        // The drawable parameter chooses the branch, while the timing comes from this object's
        // sprite and fields.
        val selfDuration: Float
        val time: Float
        if (drawable is CreativeLottieDrawable) {
            val composition = sprite.localData.lottieComposition ?: return 0F
            val duration = composition.duration.toInt()
            // Playback counts from the end of the enter phase and wraps each cycle. With start
            // 1000, enter 500, duration 2000 and scene time 4000, the remainder is 2500 % 2000 =
            // 500, so the result is 0.25.
            selfDuration = ((sceneTime - startTime - enterDuration) % duration).toFloat()
            time = composition.duration
        } else if (drawable is VideoDrawable) {
            val duration = drawable.getDuration()
            if (duration <= 0) {
                JalvetecLogger.d("decoder not init. sceneTime $sceneTime")
                // A result of -1 means the decoder has no duration yet, which sets it apart from
                // the 0 given for drawables with no playback.
                return -1F
            }
            selfDuration = ((sceneTime - startTime - enterDuration) % duration).toFloat()
            time = duration.toFloat()
        } else if (drawable is GifDrawable) {
            // A zero GIF duration falls back to a 1000 ms cycle, so the modulo never divides by
            // zero.
            val duration = if (drawable.duration == 0) 1000 else drawable.duration
            selfDuration = ((sceneTime - startTime - enterDuration) % duration).toFloat()
            time = duration.toFloat()
        } else if (drawable is SvgPhotoFrameDrawable) {
            // A photo frame that is not a video has no playback, so its progress stays at 0.
            if (!drawable.isVideo()) {
                return 0F
            }
            val duration = if (drawable.duration == 0) 1000 else drawable.duration
            selfDuration = ((sceneTime - startTime - enterDuration) % duration).toFloat()
            time = duration.toFloat()
        } else {
            return 0F
        }
        // After the enter phase this is a fraction of one cycle, from 0 up to but not including 1.
        return selfDuration / time
    }
}
