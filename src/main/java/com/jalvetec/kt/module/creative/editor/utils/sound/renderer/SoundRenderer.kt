/*
 * Plays the audio of a whole template, of one scene or of given sounds, with one IAudioPlayer for
 * each sound that could be opened. Each constructor first fills soundList and duration and then
 * calls initPlayers, which builds the players; duration has to be set before that call because the
 * players read it. seekTo, start, pause, updateVolume and updateTime pass each call on to all
 * players. startWithIndex starts only the global sounds and the sounds of one scene. release
 * releases each player and empties all three lists.
 */
package com.jalvetec.kt.module.creative.editor.utils.sound.renderer

import com.jalvetec.kt.module.creative.core.model.ext.addSoundToList
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.model.ext.hasAudioTrack
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.utils.player.IAudioPlayer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

@Deprecated("请使用SoundRenderer2")
class SoundRenderer {

    private val players = arrayListOf<IAudioPlayer>()
    // The sound of each player, at the same position; a sound whose player failed is absent.
    private val playerSounds = arrayListOf<Sound>()

    /**
     * Sounds in the order they were collected; startWithIndex counts through these positions.
     */
    private val soundList: ArrayList<Sound>
    /**
     * Total length in milliseconds; players for Background and Common sounds end at this time.
     */
    private val duration: Int
    /**
     * Set only by the template constructor; while it is null, startWithIndex starts nothing.
     */
    private var mModel: TemplateModel? = null

    /**
     * Collects the enabled global sounds first, then the sounds of each scene, offset by the
     * summed length of the scenes before it.
     */
    constructor(model: TemplateModel) {
        mModel = model
        val sounds = arrayListOf<Sound>()
        //添加全局配置的音乐
        model.sound?.forEach {
            if(it.enableSound){
                sounds.add(it)
            }
        }
        //添加个场景配置的音乐
        var totalDuration = 0
        // If secToMills gives 2000 and 3000 for two scenes, they get offsets 0 and 2000, and
        // duration ends at 5000.
        model.scenes.forEach {
            val sceneDuration = it.duration.secToMills()
            it.addSoundToList(sounds, totalDuration)
            totalDuration += sceneDuration
        }
        soundList = sounds
        duration = totalDuration
        initPlayers(soundList)
    }

    /**
     * Takes one scene's sounds with no offset and lasts as long as the scene.
     */
    constructor(scene: Scene){
        val sounds = arrayListOf<Sound>()
        scene.addSoundToList(sounds, 0)
        soundList = sounds
        duration = scene.duration.secToMills()
        initPlayers(soundList)
    }

    /**
     * Copies the given sounds, so that release clears this renderer's own list and not the
     * caller's.
     */
    constructor(sounds:List<Sound>, duration: Int){
        val sList = arrayListOf<Sound>()
        sounds.forEach {
            sList.add(it)
        }
        soundList = sList
        this.duration = duration
        initPlayers(soundList)
    }

    /**
     * A disabled sound gives a renderer with no players.
     */
    constructor(sound: Sound, duration: Int) {
        val soundList = arrayListOf<Sound>()
        if(sound.enableSound){
            soundList.add(sound)
        }
        this.soundList = soundList
        this.duration = duration
        initPlayers(this.soundList)
    }

    /**
     * Sends each sound through a PublishSubject that maps it to a configured player. The
     * subscription is made before fromIterable emits, because a PublishSubject replays nothing to
     * late subscribers.
     */
    private fun initPlayers(soundList: List<Sound>) {
        val emitter = PublishSubject.create<Sound>()
        val publish = emitter.map {
            val audioPath = it.getPath()
            val audioPlayer = IAudioPlayer.create(audioPath, it)
            audioPlayer.startTime = it.startTime
            val type = it.type
            // Background and Common sounds run to the renderer's full duration; other sounds keep
            // their own end time.
            audioPlayer.endTime = when (type) {
                "Background", "Common" -> {
                    duration
                }
                else -> {
                    it.endTime
                }
            }
            // Recorded only after the player is built, so playerSounds stays aligned with players.
            playerSounds.add(it)
            audioPlayer
        }
        // When building a player throws, the error is logged and the subject is subscribed to
        // again, so the failed sound is skipped and the sounds after it still get players.
        val player = publish.onErrorResumeNext(object : Function<Throwable, ObservableSource<IAudioPlayer>> {
            override fun apply(t: Throwable): ObservableSource<IAudioPlayer> {
                JalvetecLogger.e("init audio player error ${t.localizedMessage}")
                return publish.onErrorResumeNext(this)
            }
        })
        player.subscribe {
            players.add(it)
        }
        // Emits on the calling thread, so all players that can be built exist when the constructor
        // returns.
        Observable.fromIterable(soundList).subscribe(emitter)
    }

    /**
     * Builds a lazy chain that prepares and then seeks each player in turn, covering the players
     * present when seekTo is called. Nothing runs until the result is subscribed, and with no
     * players it completes at once.
     */
    fun seekTo(time: Int): Completable {
        var prepare = Completable.complete()
        players.forEach {
            prepare = prepare.andThen(it.prepare())
                .andThen(CompletableSource { e->
                    it.seekTo(time).subscribe(e)
                })
        }
        return prepare
    }

    fun start() {
        players.forEach {
            it.start()
        }
    }

    /**
     * Starts the enabled global sounds, which fill the first positions of soundList, then skips
     * the positions of the scenes before index and starts those of scene index. A sprite counts
     * only if it is a VideoSprite whose cached file has an audio track, or a PhotoFrameSprite
     * filled with unmuted video that has one. index must be below the scene count, or get throws.
     */
    fun startWithIndex(index: Int) {
        var audioIndex = 0
        mModel?.sound?.forEach {
            if(it.enableSound){
                startPlayerAt(audioIndex)
                audioIndex++
            }
        }

        // A negative index starts only the global sounds.
        if(index < 0){
            return
        }
        // Take two enabled global sounds and one video with audio in scene 0: index 1 starts
        // positions 0 and 1, skips to position 3, and starts scene 1 from there.
        for (i in 0 until index) {
            mModel?.scenes?.get(i)?.sprites?.forEach {
                if(it is VideoSprite){
                    if(it.url.getCachePath().hasAudioTrack()){
                        audioIndex++
                    }
                }
                else if(it is PhotoFrameSprite){
                    //只考虑视频的情况，其他不考虑
                    val content = it.fillContent
                    if(content != null && content.isVideo() && !content.isMute){
                        val videoFile = content.url.getCachePath()
                        if(videoFile.hasAudioTrack()){
                            audioIndex++
                        }
                    }
                }
            }
            if(i == index){
                break
            }
        }

        mModel?.scenes?.get(index)?.sprites?.forEach {
            if(it is VideoSprite){
                if(it.url.getCachePath().hasAudioTrack()){
                    startPlayerAt(audioIndex)
                    audioIndex++
                }
            }
            else if(it is PhotoFrameSprite){
                //只考虑视频的情况，其他不考虑
                val content = it.fillContent
                if(content != null && content.isVideo() && !content.isMute){
                    val videoFile = content.url.getCachePath()
                    if(videoFile.hasAudioTrack()){
                        startPlayerAt(audioIndex)
                        audioIndex++
                    }
                }
            }
        }
    }

    /**
     * Finds the player by the sound's identity rather than by its position, because a sound that
     * failed has no player and every later player sits one place lower. Such a sound is not
     * started. A position past the end of soundList throws.
     */
    private fun startPlayerAt(position: Int) {
        val sound = soundList[position]
        val i = playerSounds.indexOfFirst { it === sound }
        if (i >= 0) {
            players[i].start()
        }
    }

    fun pause() {
        players.forEach {
            it.pause()
        }
    }

    /**
     * Also clears soundList, so a list obtained from getSounds is empty afterwards.
     */
    fun release() {
        players.forEach {
            it.release()
        }
        players.clear()
        playerSounds.clear()
        soundList.clear()
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    fun getSounds() = soundList

    fun updateVolume() {
        players.forEach {
            it.updateVolume()
        }
    }

    fun updateTime(time: Int) {
        players.forEach {
            it.updateTime(time)
        }
    }

}
