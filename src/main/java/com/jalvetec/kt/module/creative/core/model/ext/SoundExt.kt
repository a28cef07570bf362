/*
 * Extension helpers on Sound that turn its playStartTime/playEndTime trim window (in seconds) into
 * durations in milliseconds and map positions on the draft timeline to positions inside the audio
 * file. audioFileDuration sits under most of these helpers: it reads the length from the file once
 * and stores it back on the Sound. The copy helpers clone single sounds or whole lists.
 */
package com.jalvetec.kt.module.creative.core.model.ext

import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs

val Sound.audioFileDuration:Long
    get() {
        // Null or 0 both mean the length is not known yet. The value read from path is written
        // back, so later calls skip the file read.
        if(audioDuration==null || audioDuration==0L){
            audioDuration = getAudioDurationMs(path)
        }
        return audioDuration!!
    }

fun Sound.playOnceTimeMs():Int{
    // When both trim points are 0, the whole file plays; otherwise the span is used, e.g. 1.5s to
    // 4.0s gives 2500 ms.
    return if(playStartTime == 0f && playEndTime == 0f){
        audioFileDuration.toInt()
    }else{
        ((playEndTime - playStartTime) * 1000).toInt()
    }
}

/**
 * 一次性播放的时长，单位秒
 */
fun Sound.playOnceTimeS():Int{
    // Integer division truncates, so 2500 ms gives 2.
    return playOnceTimeMs()/1000
}


fun Sound.isFullPlay():Boolean{
    return if(playStartTime == 0f && playEndTime == 0f){
        true
    }else{
        // Both sides are truncated to whole seconds, so playEndTime 4.9 against a 4800 ms file (4)
        // still counts as a full play.
        playStartTime == 0f && playEndTime.toInt() == (audioFileDuration / 1000).toInt()
    }
}

@Throws(Exception::class)
fun Sound.locationSubtitleContent(subtitleItemData: SubtitleItemData):Int{
    if(type != "Common"){
        throw Exception("只有配音才有此功能")
    }
    // Shifts the subtitle start by the trim offset and places it relative to the sound's startTime
    // on the draft.
    return startTime + (subtitleItemData.startTime.toInt() - playStartTime.secToMills())
}

@Throws(IllegalArgumentException::class)
fun Sound.draftTimeToSelfSoundTime(draftTime:Long):Long{
    if(draftTime < startTime){
        throw IllegalArgumentException("本音频还未开始播放")
    }
    if(draftTime > endTime){
        throw IllegalArgumentException("本音频已经没有再播放了")
    }
    // Offset into the draft, plus the trimmed-off head of the file.
    val position = draftTime - startTime + playStartTime.secToMills()
    if(position > audioFileDuration){
        throw IllegalArgumentException("播放音频的位置超出本音频的最大时长")
    }
    return position
}

fun Sound.deepCopy():Sound{
    return this.copy(
        resourceId =  this.resourceId,
        url =  this.url,
        startTime =  this.startTime,
        endTime =  this.endTime,
        playStartTime =  this.playStartTime,
        playEndTime =  this.playEndTime,
        type =  this.type,
        title =  this.title,
        isLoop =  this.isLoop,
        volume =  this.volume,
        enableSound =  this.enableSound,
        isSelected =  this.isSelected,
        originType =  this.originType,
        textInfo =  this.textInfo,
        source =  this.source,
    )
}

fun Collection<Sound>?.deepCopy():ArrayList<Sound>{
    val result = arrayListOf<Sound>()
    // A null receiver yields an empty list.
    this?.forEach {
        result.add(it.deepCopy())
    }
    return result
}

val Sound.isClip
    get() = playEndTime - playStartTime > 0f

val Sound.isEmptyClip
    get() = playStartTime == playEndTime && playStartTime > 0f
