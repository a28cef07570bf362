/*
 * Holds the shared playback state for the local music screen: one lazily created MediaPlayer, the
 * current track, a play state broadcast through a subject, and a single or multi select mode.
 * Assigning a different track to playingMusic resets the player and starts asynchronous
 * preparation, and the prepared and completion listeners then move mState to Playing and Complete.
 * toggleMusic chooses between pause, resume and switching tracks from the current track and state.
 * Every mState write is pushed to onStateChange subscribers. release is meant for leaving the
 * screen: it stops playback, resets the mode and clears the collected subscriptions.
 */
package com.jalvetec.standard.ui.share.music

import android.media.MediaPlayer
import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

object LocalMusicManager {

    var playingMusic: MusicData? = null
        set(value) {
            // Assigning the same track again does nothing, so it is not restarted; assigning null
            // only clears the field, and stopMusic resets the player itself.
            if (field != value) {
                field = value
                value?.let {
                    //即将播放的音乐不为空，停止当前播放，并准备好播放新增音乐的mediaplayer
                    mediaPlayer.reset()
                    // Listeners are set before prepareAsync, so the asynchronous callback finds
                    // them, and the state moves from Prepare to Playing.
                    mediaPlayer.setOnPreparedListener {
                        mediaPlayer.start()
                        mState = State.Playing
                    }
                    mediaPlayer.setOnCompletionListener {
                        mState = State.Complete
                    }
                    mediaPlayer.setDataSource(value.path)
                    mState = State.Prepare
                    mediaPlayer.prepareAsync()
                }
            }
        }

    private val publisher = PublishSubject.create<State>()
    internal val mediaPlayer by lazy {
        MediaPlayer()
    }
    internal val compositeDisposable = CompositeDisposable()


    /**
     * Example: with A playing, toggling A pauses it; toggling A again from Pause resumes it;
     * toggling B switches tracks. If A is still in Prepare, toggling A does nothing.
     */
    fun toggleMusic(music: MusicData) {
        //如果这个音乐正在播放，就认为是暂停键
        if (music.isPlaying()) {
            mediaPlayer.pause()
            mState = State.Pause
        } else {
            //如果他和正在播放的音乐是同一个，继续播放或者恢复播放
            if (playingMusic == music) {
                if (mState == State.Pause || mState == State.Complete) {
                    mediaPlayer.start()
                    mState = State.Playing
                }
            } else {//不是正在播放的音乐，播放这首
                playingMusic = music
            }
        }
    }


    var mModel = Model.SINGLE_SELECT
        set(value) {
            field = value
        }

    enum class Model {
        SINGLE_SELECT, MULTI_SELECT
    }


    /**
     * Each write, including a repeat of the same state, is published to subscribers.
     */
    var mState = State.NotInit
        internal set(value) {
            field = value
            publisher.onNext(value)
        }

    enum class State {
        //未初始化
        NotInit,
        //正在加载音乐
        Prepare,
        //暂停
        Pause,
        //正在播放
        Playing,
        //播放完毕
        Complete
    }

    //监听mState的变化
    fun onStateChange(): Observable<State> {
        // Each subscription's disposable is collected here so release can dispose all of them at
        // once; a PublishSubject only delivers states set after subscribing.
        val observable = publisher.doOnSubscribe {
            compositeDisposable += it
        } as Observable<State>
        return observable
    }


    fun stopMusic() {
        // Clearing the track means the next toggle of any track, even the previous one, runs the
        // setter and prepares it afresh.
        playingMusic = null
        mediaPlayer.reset()
        mState = State.NotInit
    }

    /**
     * 在退出整个改页面使用
     */
    fun release() {
        stopMusic()
        mModel = Model.SINGLE_SELECT
        compositeDisposable.clear()
    }

    fun toggleModel() {
        mModel = if (mModel == Model.MULTI_SELECT) Model.SINGLE_SELECT else Model.MULTI_SELECT
    }

    fun isSingleModel(): Boolean {
        return mModel == Model.SINGLE_SELECT

    }
}
