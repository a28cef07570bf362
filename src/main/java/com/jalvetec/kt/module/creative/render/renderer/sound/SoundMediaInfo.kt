/*
 * Describes a sound clip for the media player and keeps its own duration, volume, speed and play
 * range, which the init block fills from the constructor arguments. The secondary constructor also
 * sets the silence flag. copy builds a new clip that carries over the text info, and equals
 * compares clips by their content.
 */
package com.jalvetec.kt.module.creative.render.renderer.sound

import com.jalvetec.media.player.MediaInfo

class SoundMediaInfo(
    val id: String,
    override val path: String,
    var type: String,
    var originType: Int,
    originalDurationMs: Long,
    volume: Float = 1f,
    speed: Float = 1f,
    playStartTime: Long = 0L,
    playEndTime: Long = 0L
) : MediaInfo(path, originalDurationMs, volume, speed, playStartTime, playEndTime) {

    override var originalDurationMs: Long = 0

    override fun getDurationMs(): Long = originalDurationMs

    override var volume: Float = 0f

    override var speed: Float = 0f

    override var playStartTime: Long = 0

    override var playEndTime: Long = 0

    // The silence flag, volume, speed and play range are all taken over
    constructor(
        id: String,
        isSilence: Boolean,
        path: String,
        type: String,
        originType: Int,
        originalDurationMs: Long,
        volume: Float = 1f,
        speed: Float = 1f,
        playStartTime: Long = 0L,
        playEndTime: Long = 0L
    ) : this(
        id,
        path,
        type,
        originType,
        originalDurationMs,
        volume,
        speed,
        playStartTime,
        playEndTime
    ) {
        this.isSilence = isSilence
    }

    /**
     * This block runs after the overriding fields above have started at zero, and then copies the
     * arguments into them. If it were moved above those declarations, their zero initializers
     * would overwrite the values.
     */
    init {
        this.originalDurationMs = originalDurationMs
        this.volume = volume
        this.speed = speed
        this.playStartTime = playStartTime
        this.playEndTime = playEndTime
    }

    /**
     * This initializer runs before the body of the secondary constructor, so the flag set in that
     * body is kept.
     */
    override var isSilence: Boolean = false

    var textInfo: String? = ""

    fun copy(): SoundMediaInfo {
        return SoundMediaInfo(
            id,
            path,
            type,
            originType,
            originalDurationMs,
            volume,
            speed,
            playStartTime,
            playEndTime
        ).apply {
            textInfo = this@SoundMediaInfo.textInfo
        }
    }

    /**
     * Equality leaves out id, isSilence and textInfo. Any object that is not a SoundMediaInfo
     * falls back to the parent's equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SoundMediaInfo) {
            return this.path == other.path
                    && this.type == other.type
                    && this.originType == other.originType
                    && this.volume == other.volume
                    && this.speed == other.speed
                    && this.playStartTime == other.playStartTime
                    && this.playEndTime == other.playEndTime
                    && this.getDurationMs() == other.getDurationMs()
        }
        return super.equals(other)
    }
}
