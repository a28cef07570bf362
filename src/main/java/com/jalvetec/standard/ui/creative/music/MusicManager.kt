/*
 * Plays one track at a time through a single shared MediaPlayer, either a MediaMaterial or a local
 * MusicData, and assigning one clears the other. A new non-null track resets the player and
 * prepares it asynchronously, and the prepared listener then starts playback. Every change to
 * mState is pushed to onStateChange subscribers. The toggle methods pause the current track,
 * resume the same track from Pause or Complete, or switch to a new one, while end and release
 * return to NotInit.
 */
package com.jalvetec.standard.ui.creative.music

import android.media.MediaPlayer
import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.fullUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * 音乐播放管理类
 */
object MusicManager {
    val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }
    var playingMusic: MediaMaterial? = null
        set(value) {
            // Reassigning the same track, or assigning null, never reloads. Clearing the other
            // track with null takes its else branch, so the two setters cannot set each other off
            // into a second prepare.
            if (value != null && field != value) {
                playingLocalMusic = null
                field = value
                val source = if (isCached(value)) {
                    cacheFile(value).absolutePath
                } else {
                    value.fullUrl()
                }
                prepareMusic(source)
            } else {
                field = value
            }
        }

    var playingLocalMusic: MusicData? = null
        set(value) {
            if (value != null && field != value) {
                playingMusic = null
                field = value
                prepareMusic(value.path)
            } else {
                field = value
            }
        }

    private val publisher = PublishSubject.create<State>()

    var mState = MusicManager.State.NotInit
        private set(value) {
            field = value
            //通知状态更新
            publisher.onNext(value)
        }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Reset returns the player to idle so setDataSource is allowed again, and the listeners are
     * registered again on each call. True means only that async preparation started, not that
     * playback will succeed.
     */
    private fun prepareMusic(source: String): Boolean {
        //复位，恢复到未初始化的状态
        mediaPlayer.reset()
        mediaPlayer.setOnPreparedListener {
            //start方法和stop方法，pause方法，seek方法，只有在Prepared，Started，Paused，PlaybackCompleted 状态才会生效。
            //在Paused状态可以直接调用start方法。
            mediaPlayer.start()//这里直接调用播放，所以这个状态没存在意义。
            mState = State.Playing
        }

        mediaPlayer.setOnCompletionListener {
            mState = State.Complete
        }
        JalvetecLogger.d("music source $source")
        try {
            //设置资源只有到了 Initialized 状态才可以。
            mediaPlayer.setDataSource(source)
            // Set before prepareAsync so isPrepare is true while the source loads.
            mState = State.Prepare
            //prepare已经不推荐使用了。
            mediaPlayer.prepareAsync()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // On a source that fails, the state becomes Complete and both tracks are cleared
            // through their setters, which with null start nothing.
            mState = State.Complete
            playingMusic = null
            playingLocalMusic = null
            return false
        }
    }

    /**
     * Example: with track A playing, toggling A pauses it and toggling A again resumes it from
     * Pause. Toggling B loads B, and toggling A while A is still preparing does nothing.
     */
    fun toggleMusic(music: MediaMaterial) {
        playingLocalMusic = null
        if (music.isPlaying()) {
            //暂停后可以直接start
            mediaPlayer.pause()
            mState = State.Pause
        } else {
            if (playingMusic == music) {
                //同一首音乐
                if (mState == State.Pause || mState == State.Complete) {
                    //播放完毕后是Complete， 可以再次播放
                    mediaPlayer.start()
                    mState = State.Playing
                }
            } else {
                //播放暂停按钮
                playingMusic = music
            }
        }
    }

    fun pause(music: MediaMaterial) {
        if (music.isPlaying() || music.isPlaying()) {
            mediaPlayer.pause()
            mState = State.Pause
        }
    }

    fun pause(music: MusicData) {
        if (music.isPlaying() || music.isPlaying()) {
            mediaPlayer.pause()
            mState = State.Pause
        }
    }

    /**
     * This has no effect during Prepare, so a track still loading starts anyway once the prepared
     * listener fires.
     */
    fun pause() {
        if (mState == State.Playing) {
            mediaPlayer.pause()
            mState = State.Pause
        }
    }

    fun toggleMusic(music: MusicData) {
        playingMusic = null
        if (music.isPlaying()) {
            mediaPlayer.pause()
            mState = State.Pause
        } else {
            if (playingLocalMusic == music) {
                //同一首音乐
                if (mState == State.Pause || mState == State.Complete) {
                    mediaPlayer.start()
                    mState = State.Playing
                }
            } else {
                //播放暂停按钮
                playingLocalMusic = music
            }
        }
    }

    /**
     * A PublishSubject emits only later changes, so a new subscriber has to read mState for the
     * current value.
     */
    fun onStateChange(): Observable<State> {
        return publisher.doOnSubscribe {
        }
    }

    /**
     * The tracks are cleared before the reset, and NotInit is published last.
     */
    fun release() {
        playingMusic = null
        playingLocalMusic = null
        mediaPlayer.reset()
        mState = State.NotInit
        compositeDisposable.clear()
    }

    /**
     * 停止，直接去掉playingMusic，这样播放按钮就变成暂停所有的播放按钮，比较方便
     */
    fun end() {
        mediaPlayer.reset()
        playingMusic = null
        playingLocalMusic = null
        mState = State.NotInit
    }

    /**
     * 播放器状态
     */
    enum class State {
        NotInit,
        Prepare,
        Pause,
        Playing,
        Complete
    }
}
