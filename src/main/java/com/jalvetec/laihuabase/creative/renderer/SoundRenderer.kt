/*
 * Creates one audio player per sound and drives them together. Sounds come from a single sound, a
 * list, one scene or a whole template; in a template, global sounds come first and each scene's
 * sounds follow, offset by the durations of the scenes before it. Players are built synchronously
 * in the constructor and kept in a list that runs parallel to their sounds. They are then seeked,
 * started, paused, updated and released as a group, and startWithIndex acts only for the template
 * constructor.
 */
package com.jalvetec.laihuabase.creative.renderer

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.addSoundToList
import com.jalvetec.laihuabase.model.getCachePath
import com.jalvetec.laihuabase.model.getPath
import com.jalvetec.laihuabase.model.hasAudioTrack
import com.jalvetec.laihuabase.model.secToMills
import com.jalvetec.laihuabase.model.isVideo
import com.jalvetec.laihuabase.utils.player.IAudioPlayer
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class SoundRenderer {

    /**
     * Sounds in the order players are created; startWithIndex relies on this order to find a
     * scene's sounds by position, then their players through playerSounds.
     */
    private val soundList = ArrayList<Sound>()
    private val players = ArrayList<IAudioPlayer>()
    /** The sound of each player, at the same position; a sound whose player failed is absent. */
    private val playerSounds = ArrayList<Sound>()
    /**
     * Background and common sounds use this as their end time. It must be assigned before
     * initPlayers runs, because reading it earlier yields 0.
     */
    private val duration: Int

    constructor(sound: Sound, duration: Int) {
        if (sound.enableSound) {
            soundList.add(sound)
        }
        this.duration = duration
        initPlayers(soundList)
    }

    /**
     * Unlike the other constructors, this one keeps every sound in the list whether or not
     * enableSound is set.
     */
    constructor(sounds: List<Sound>, duration: Int) {
        for (sound in sounds) {
            soundList.add(sound)
        }
        this.duration = duration
        initPlayers(soundList)
    }

    constructor(scene: Scene) {
        scene.addSoundToList(soundList, 0)
        duration = scene.duration.secToMills()
        initPlayers(soundList)
    }

    private var mModel: TemplateModel? = null

    constructor(model: TemplateModel) {
        mModel = model
        model.sound?.let {
            for (sound in it) {
                if (sound.enableSound) {
                    soundList.add(sound)
                }
            }
        }
        // The offset accumulates scene by scene. If the first two scenes convert to 2000 and 3000,
        // the third scene's sounds get offset 5000, and duration ends as the total of all scenes.
        var totalDuration = 0
        for (scene in model.scenes) {
            scene.addSoundToList(soundList, totalDuration)
            totalDuration += scene.duration.secToMills()
        }
        this.duration = totalDuration
        initPlayers(soundList)
    }

    /**
     * The player-building chain must be subscribed before the subject is fed, because a
     * PublishSubject does not replay and earlier sounds would get no player. No schedulers are
     * involved, so every player exists when this returns.
     */
    private fun initPlayers(soundList: List<Sound>) {
        val soundPublish = PublishSubject.create<Sound>()
        val playDurationObserverable = soundPublish.map {
            val path = it.getPath()
            IAudioPlayer.create(path, it).apply {
                startTime = it.startTime
                // Background and common sounds play until the renderer's full duration; other
                // types stop at their own end time.
                endTime = if (it.type == ValueOf.SoundType.background
                        || it.type == ValueOf.SoundType.common) {
                    duration
                } else {
                    it.endTime
                }
            }.also { _ -> playerSounds.add(it) }
        }
        // On an error the same source is resubscribed, so the logged sound is skipped and later
        // sounds still get players; the resumed source keeps this handler for later errors.
        playDurationObserverable
                .onErrorResumeNext(object : Function<Throwable, ObservableSource<IAudioPlayer>> {
                    override fun apply(t: Throwable): ObservableSource<IAudioPlayer> {
                        JalvetecLogger.e("init audio player error ${t.localizedMessage}")
                        return playDurationObserverable.onErrorResumeNext(this)
                    }
                })
                .subscribe {
                    players.add(it)
                }
        Observable.fromIterable(soundList).subscribe(soundPublish)
    }

    /**
     * Builds a chain that, one player after another, prepares and then seeks to time. Wrapping the
     * seek in a CompletableSource delays the call to player.seekTo until prepare has completed.
     * With no players the result completes at once, and an error from any player ends the chain
     * before later players are seeked.
     */
    fun seekTo(time: Int): Completable {
        return Completable
                .complete().let {
                    var total = it
                    for (player in players) {
                        total = total.andThen(
                                player.prepare())
                                .andThen(
                                CompletableSource { observer ->
                                    player.seekTo(time)!!.subscribe(observer)
                                }
                        )
                    }
                    total
                }
    }

    fun start() {
        for (player in players) {
            player.start()
        }
    }

    /**
     * Starts the global sounds and the players of the scene at [index]; the players belonging to
     * the scenes before [index] are skipped without being started.
     */
    fun startWithIndex(index: Int) {
        // 用于存储所有的Sound与IAudioPlayer的位置索引
        var start = 0
        // 算法逻辑
        // 我们要先确定音频播放器类，我们只要音频播放器数组中的对应位置的的播放器开始播放就行了

        mModel?.sound?.let {
            // Global sounds are counted only when enabled, matching the filter in the template
            // constructor so that start lines up with soundList.
            for (sound in it) {
                if (sound.enableSound) {
                    startPlayerAt(start)
                    start++
                }
            }
        }

        // Each scene up to index advances start by its number of sounds, and only the scene at
        // index also starts them. These counting rules must match how addSoundToList fills
        // soundList for a scene, or positions point at another scene's sounds. An index past the
        // last scene makes the lookup throw.
        for (i in 0..index) {
            if (i == index) {
                mModel?.scenes?.get(i)?.let {
                    for (sprite in it.sprites) {
                        if (sprite is VideoSprite) {
                            if (hasAudioTrack(sprite.url.getCachePath())) {
                                startPlayerAt(start)
                                start++
                            }
                        } else if (sprite is PhotoFrameSprite) {
                            sprite.fillContent?.let { fillContent->
                                if (fillContent.isVideo()) {
                                    if (!fillContent.isMute) {
                                        if (hasAudioTrack(fillContent.url.getCachePath())) {
                                            startPlayerAt(start)
                                            start++
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Earlier scenes run the same checks as above but only move start forward.
            if (i != index) {
                mModel?.scenes?.get(i)?.let {
                    for (sprite in it.sprites) {
                        if (sprite is VideoSprite) {
                            // hasAudioTrack
                            if (hasAudioTrack(sprite.url.getCachePath())) {
                                start++
                            }
                        } else if (sprite is PhotoFrameSprite) {
                            sprite.fillContent?.let {fillContent->
                                if (fillContent.isVideo()) {
                                    if (!fillContent.isMute) {
                                        if (hasAudioTrack(fillContent.url.getCachePath())) {
                                            start++
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the player by the identity of the sound at this position, because a sound whose player
     * failed leaves players shorter than soundList. Does nothing if that sound has no player, and
     * throws if position is past the end of soundList, which includes any call after release.
     */
    private fun startPlayerAt(position: Int) {
        val sound = soundList[position]
        val i = playerSounds.indexOfFirst { it === sound }
        if (i >= 0) {
            players[i].start()
        }
    }

    fun pause() {
        for (player in players) {
            player.pause()
        }
    }

    /**
     * Empties all three lists as well, so the renderer has nothing left to play afterwards.
     */
    fun release() {
        for (player in players) {
            player.release()
        }
        players.clear()
        playerSounds.clear()
        soundList.clear()
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the positions
     * startWithIndex relies on.
     */
    fun getSounds(): ArrayList<Sound> {
        return soundList
    }

    fun updateVolume() {
        for (player in players) {
            player.updateVolume()
        }
    }

    fun updateTime(time: Int) {
        for (player in players) {
            player.updateTime(time)
        }
    }
}
