/*
 * Turns a TemplateModel's sounds into audio tracks and drives a multitrack player over them.
 * Construction runs initData, which calls refreshSoundData to build the tracks, stores a
 * fingerprint from getSoundHashCode, and then gives the tracks to a new player and prepares it.
 * Each filtered template or scene sound gets its own background track, padded with silence up to
 * its start. The main track lays each scene's own sounds end to end, with silence between them.
 * The playback methods and updateVolume act on the shared player field, and they do nothing while
 * it is null.
 */
package com.jalvetec.kt.module.creative.render.renderer.sound

import android.content.Context
import android.os.Handler
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.addSoundToList
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.model.ext.isClip
import com.jalvetec.kt.module.creative.core.model.ext.isEmptyClip
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackMediaPlayerImpl
import com.jalvetec.xlog.JalvetecLogger
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class SoundRenderer2(context: Context, model: TemplateModel) {
    /**
     * Path of the silence filler clip; main-track entries are compared against it to spot an
     * all-silent track.
     */
    private val emptyMusic = "file:///android_asset/empty.mp3"

    /**
     * Each inner list becomes one background track, registered as TRACK_BG_<index> in list order.
     */
    private val concatBackgroundMediaInfo = arrayListOf<MutableList<SoundMediaInfo>>()

    /**
     * Main track: scene sounds played one after another, with silence entries covering the gaps.
     */
    private val concatMediaInfo = arrayListOf<SoundMediaInfo>()

    /**
     * Fingerprint taken at construction; hasSoundDataChanged compares a new model's fingerprint
     * against it.
     */
    private var soundHashCode = -1

    /**
     * Bound to the main looper; release posts its work here.
     */
    private var handler: Handler? = null

    //场景音轨全部为空音频时为true
    private var noneScenesMusic = false

    /**
     * Set only after setup and prepareAsync succeed, so it stays null if either fails.
     */
    private var player: MultiTrackMediaPlayerImpl? = null

    init {
        initData(model, context)
    }

    private fun initData(model: TemplateModel, context: Context) {
        // The handler is created before anything that can throw, so release can still post even
        // when the later setup fails.
        handler = Handler(context.mainLooper)
        try {
            concatBackgroundMediaInfo.clear()
            concatMediaInfo.clear()
            refreshSoundData(model, concatBackgroundMediaInfo, concatMediaInfo)
            soundHashCode = getSoundHashCode(model)
            // all() is true for an empty list too, and refreshSoundData empties an all-silent main
            // track, so this flag is true whenever there is no real scene music.
            noneScenesMusic = concatMediaInfo.all {
                it.path == emptyMusic
            }
            val player1 = MediaPlayerFactory.createMultiTrackAudioPlayer(context)

            try {
                // Main sources are skipped when empty, so the player may end up with background
                // tracks only.
                if (concatMediaInfo.isNotEmpty()) {
                    player1.setMediaInfoSources(concatMediaInfo)
                }
                concatBackgroundMediaInfo.forEachIndexed { index, it ->
                    player1.addBackgroundTrackMediaInfoSources("TRACK_BG_$index", it)
                }
                player1.setMediaTrackEnable(2, false)
                player1.setBackgroundMediaTrackEnable(2, false)
                player1.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                // Setup failure leaves player null; the constructor itself does not throw.
                player = null
                return
            }

            // Reached only when setup and prepareAsync did not throw.
            player = player1
        } catch (e: Exception) {
            // Errors from building the tracks or creating the player are swallowed, leaving a
            // renderer that only holds its data.
            e.printStackTrace()
        }
    }

    fun hasSoundDataChanged(newModel: TemplateModel): Boolean {
        val newSoundHashCode = getSoundHashCode(newModel)
        return soundHashCode != newSoundHashCode
    }

    /**
     * Chains 31*result+field, starting from 17, over the audio-relevant fields: global sounds,
     * each scene's index and duration, video sprite and photo-frame fill fields, video
     * backgrounds, and scene sounds. Scene order changes the result, and sprite fields left out of
     * the chain do not.
     */
    private fun getSoundHashCode(newModel: TemplateModel): Int {
        return try {
            var result = 17
            result = 31 * result + (newModel.sound?.hashCode() ?: 0)
            newModel.scenes.forEach {
                result = 31 * result + it.index
                result = 31 * result + it.duration.secToMills()
                it.sprites.forEach { sprite ->
                    when (sprite) {
                        is VideoSprite -> {
                            result = 31 * result + sprite.url.hashCode()
                            result = 31 * result + sprite.isMute.hashCode()
                            result = 31 * result + sprite.startTime.hashCode()
                            result = 31 * result + sprite.volume.hashCode()
                        }
                        is PhotoFrameSprite -> {
                            result = 31 * result + (sprite.fillContent?.url?.hashCode() ?: 0)
                            result = 31 * result + (sprite.fillContent?.startTime?.hashCode() ?: 0)
                            result = 31 * result + (sprite.fillContent?.duration?.hashCode() ?: 0)
                            result = 31 * result + (sprite.fillContent?.isLoop?.hashCode() ?: 0)
                            result = 31 * result + (sprite.fillContent?.isMute?.hashCode() ?: 0)
                        }
                    }
                }
                //场景背景视频
                if (it.background?.isVideoBackGround() == true) {
                    result = 31 * result + (it.background?.url?.hashCode() ?: 0)
                    result = 31 * result + (it.background?.volume?.hashCode() ?: 0)
                }
                result = try {
                    31 * result + (it.sound?.hashCode() ?: 0)
                } catch (e: Exception) {
                    // An exception returns the truncated clock time, which almost certainly
                    // differs from the stored value, so the data is reported as changed.
                    System.currentTimeMillis().toInt()
                }
            }
            result
        } catch (e: Exception) {
            System.currentTimeMillis().toInt()
        }
    }

    private fun refreshSoundData(
        model: TemplateModel,
        bgTrack: ArrayList<MutableList<SoundMediaInfo>>,
        mainTrack: ArrayList<SoundMediaInfo>
    ) {
        // Gathers template-level sounds together with those each scene adds through
        // addSoundToList.
        val list: ArrayList<Sound> = ArrayList()
        model.sound?.let {
            list.addAll(it)
        }

        // Running offset: each scene's sounds are placed after the summed secToMills durations of
        // the earlier scenes, e.g. a first scene of 3000 gives the second an offset of 3000.
        var timeOffset = 0

        model.scenes.forEach { scene ->
            val startTime = timeOffset
            timeOffset += scene.duration.secToMills()
            scene.addSoundToList(list, startTime)
        }

        if (list.size > 1) {
            // Sorting by start time fixes the order in which background tracks are added, and so
            // their TRACK_BG indices.
            list.sortBy { it.startTime }
        }

        // Keeps enabled, non-empty sounds with a path whose span is at least 500 ms or whose play
        // window is at least 0.5 s; e.g. startTime 1000, endTime 1300 and a 0.2 s window is
        // dropped.
        val filtered = list.filter { it.enableSound && !it.isEmptyClip && it.getPath()
            .isNotBlank() && (it.endTime - it.startTime >= 500 || it.playEndTime - it.playStartTime >= 0.5f) }

        filtered.forEach {
            val track = ArrayList<SoundMediaInfo>()
            // Leading silence makes this track's sound begin at its timeline startTime.
            if (it.startTime > 0) {
                //填充空音频
                addEmptyMusic(track, it.startTime)
            }

            //如果为循环音频，优先取出音频时长
            if (it.isLoop == true && it.playEndTime - it.playStartTime >= 0.5f && it.endTime <= 500) {
                try {
                    // Replaces a short or unset endTime with the file's real length; if reading
                    // fails, the old endTime is kept.
                    it.endTime = getAudioDurationMs(it.getPath()).toInt()
                } catch (e: Exception) {
                }
            }

            //混合音频
            if (it.isClip && it.isLoop == true) {
                if (it.playEndTime - it.playStartTime >= 0.5f) {
                    var utilEndTime = SceneEntitySetMgr.mTemplateModel.getTotalTime()
                    //音频裁切状态下才支持循环音频
                    addLoopMusic(track, it, (model.getTotalTime() * 1000).roundToInt() - it.startTime)
                }
            } else {
                track.add(
                    SoundMediaInfo(
                        UUID.randomUUID().toString(),
                        path = it.getPath(),
                        type = it.type,
                        originType = it.originType,
                        originalDurationMs = (it.endTime - it.startTime).toLong(),
                        volume = it.volume * 0.01f,
                        1.0f,
                        playStartTime = (it.playStartTime * 1000).roundToLong(),
                        playEndTime = (it.playEndTime * 1000).roundToLong()
                    ).apply {
                        this.textInfo = it.textInfo
                    }
                )
            }

            // A clip+loop sound at startTime 0 whose play window is under 0.5 s leaves the track
            // empty, so no track is added.
            if (track.isNotEmpty()) {
                bgTrack.add(track)
            }
        }

        // sceneDuration is the scene-relative end of the last placed sound, and gaps and padding
        // are measured from it.
        model.scenes.forEach { scene ->
            var sceneDuration = 0
            scene.sound?.takeIf { it.isNotEmpty() }?.let {
                if (it.size > 1) {
                    // Sorts the scene's own list in place, so the model's order changes too.
                    it.sortBy { sound -> sound.startTime }
                }

                it.forEach {
                    if (it.enableSound == true) {
                        if (it.isLoop == true || true) {
                            //第一步，如果startTime大于上一个音频的endTime，则填充空音频
                            val dis = it.startTime - sceneDuration
                            // When a sound starts before the previous one ends, dis is not
                            // positive and the sound is appended straight after; e.g. previous end
                            // 3000 and start 2500 give no gap.
                            if (dis > 0) {
                                addEmptyMusic(mainTrack, dis)
                            }
                            //第2步，需要根据endTime - startTime 和 音频的总时长取出最小值
                            val clipDur = (it.endTime - it.startTime)
                            var audioDuration = clipDur.toLong()
                            try {
                                // Clamps to the file length and writes the new end back into the
                                // model; e.g. start 1000, end 9000 and a 5000 ms file give endTime
                                // 6000.
                                audioDuration = min(clipDur.toLong(), getAudioDurationMs(it.getPath()))
                                it.endTime = (it.startTime + audioDuration).toInt()
                            } catch (e: Exception) {
                                //failed to read audio duration 文件读取失败，暂时使用sound中的时间
                            }
                            mainTrack.add(
                                SoundMediaInfo(
                                    UUID.randomUUID().toString(),
                                    path = it.getPath(),
                                    type = it.type,
                                    originType = it.originType,
                                    originalDurationMs = audioDuration.toLong(),
                                    volume = it.volume * 0.01f,
                                    1.0f,
                                    playStartTime = (it.playStartTime * 1000).roundToLong(),
                                    playEndTime = (it.playEndTime * 1000).roundToLong()
                                ).apply {
                                    this.textInfo = it.textInfo
                                }
                            )
                            sceneDuration = it.endTime
                        }
                    }
                }
            }

            //最后，需要填充空白音频
            val dis = (scene.duration * 1000).roundToInt() - sceneDuration
            if (dis > 0) {
                addEmptyMusic(mainTrack, dis)
            }
        }

        // An all-silent main track is emptied, which also leaves initData's noneScenesMusic true.
        if (mainTrack.all { it.path == emptyMusic }) {
            mainTrack.clear()
        }
    }

    /**
     * 添加循环音频的audio
     * @param repeatTime 需要循环填充的总时长(ms)
     */
    private fun addLoopMusic(list: ArrayList<SoundMediaInfo>, sound: Sound, repeatTime: Int) {

        // One loop unit is the play window in ms, e.g. 2.5 s gives 2500. The caller only calls
        // this when the window is at least 0.5 s, so the divisor below is at least 500.
        val audioDuration = ((sound.playEndTime - sound.playStartTime) * 1000).roundToInt()
        val audioInfo = SoundMediaInfo(
            UUID.randomUUID().toString(),
            path = sound.getPath(),
            type = sound.type,
            originType = sound.originType,
            originalDurationMs = (sound.endTime - sound.startTime).toLong(),
            volume = sound.volume * 0.01f,
            1.0f,
            playStartTime = (sound.playStartTime * 1000).roundToLong(),
            playEndTime = (sound.playEndTime * 1000).roundToLong()
        ).apply {
            this.textInfo = sound.textInfo
        }

        if (repeatTime <= audioDuration) {
            //如果循环时长比音频时长还小，就填充一段音频即可
            list.add(audioInfo.copy())
            return
        }
        //根据音频时长求出可以填充多少个完整的音频
        val fillTime = repeatTime / audioDuration
        repeat(fillTime) {
            // Copies keep the same id, which updateVolume uses to change the volume of every
            // repeat together.
            list.add(audioInfo.copy())
        }

        //需要填充的间隙时间
        val notFillTime = repeatTime % audioDuration

        if (notFillTime != 0) {
            val lastAudioInfo = audioInfo.copy()
            // The last copy plays only the remainder, from playStartTime to
            // playStartTime+notFillTime.
            lastAudioInfo.playEndTime = lastAudioInfo.playStartTime + notFillTime
            list.add(lastAudioInfo)
        }
    }

    /**
     * 填充空音频
     */
    private fun addEmptyMusic(list: ArrayList<SoundMediaInfo>, space: Int) {
        // Silence filler pointing at emptyMusic; space is its length in ms.
        val emptyAudioInfo =
            SoundMediaInfo("", true, emptyMusic, "", 0, space.toLong())
        list.add(emptyAudioInfo)
    }

    fun release() {
        // Runs on the main looper, after any work already queued there. The player field is not
        // reset, so later calls still reach the released player.
        handler?.post(Runnable {
            player?.release()
            concatMediaInfo.clear()
            concatBackgroundMediaInfo.clear()
        })
    }

    fun getAudioDuration(): Long? {
        // Returns null when there is no scene music, even if background tracks exist.
        return if (noneScenesMusic) null else player?.getCurrentDurationMs()
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying() == true
    }

    fun pause() {
        player?.pause()
    }

    fun seekTo(time: Int) {
        player?.seekTo(time.toLong())
    }

    fun start() {
        player?.play()
    }

    /**
     * 更新音频音量
     */
    fun updateVolume(sound: Sound) {
        val player = player ?: return

        val bgTrackCount: Int = player.getBackgroundTrackCount()
        var trackIndex = 0
        for (i in 0 until bgTrackCount) {
            val bgMusics: List<MediaInfo> = player.getBackgroundTrackMediaInfos(i)
            for (item in bgMusics) {
                if (item is SoundMediaInfo) {
                    if (item.path == sound.getPath() && item.type == sound.type && item.originType == sound.originType) {
                        // The start index is the first entry indexOf finds; loop copies are
                        // appended one after another, so trackIndex++ walks through the repeats.
                        trackIndex = bgMusics.indexOf(item)
                        bgMusics.filter {
                            it is SoundMediaInfo && it.id == item.id
                        }.forEach {
                            it.volume = sound.volume * 0.01f
                            JalvetecLogger.i("updateVolume: bgMusic=${it.volume}")
                            player.setBackgroundTrackMediaVolume(i, trackIndex, it.volume)
                            trackIndex++
                        }
                        return
                    }
                }
            }
        }

        // If no background entry matched, trackIndex is still 0 here, so it counts positions in
        // the main track and only the first matching entry is changed.
        player.getMediaInfos().forEach {
            if (it.path == sound.getPath()) {
                it.volume = sound.volume * 0.01f
                player.setVolume(trackIndex, it.volume)
                JalvetecLogger.i("updateVolume: sceneMusic=${it.volume}")
                return
            }
            trackIndex++
        }
    }

}
