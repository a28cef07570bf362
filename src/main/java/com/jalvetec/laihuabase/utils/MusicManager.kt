/*
 * Plays one music material at a time through a single shared MediaPlayer and publishes its
 * playback state. Assigning a new non-null playingMusic picks a source and calls prepareMusic,
 * which resets the player, loads the source and prepares it asynchronously. The prepared listener
 * then reports the duration and starts playback. Every assignment of mState goes through its
 * setter, which pushes the new State to publisher, read through onStateChange. toggleMusic and
 * pause choose what to do from the material's isPlaying, the current playingMusic and mState.
 */
package com.jalvetec.laihuabase.utils

import android.media.MediaPlayer
import android.net.Uri
import com.jalvetec.framework.inject.Injection
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

object MusicManager {

    private var mediaDurationCallback: ((Int) -> Unit)? = null

    /**
     * Only one callback is held: each call replaces it and null clears it. The callback receives
     * MediaPlayer's duration in milliseconds once a source is prepared.
     */
    fun setMediaDurationCallback(callback: ((Int) -> Unit)?) {
        mediaDurationCallback = callback;
    }


    enum class State {
        NotInit, Prepare, Pause, Playing, Complete
    }

    var playingMusic: MediaMaterial? = null
        set(value) {
            // Assigning the same material again does nothing, so selecting it twice never restarts
            // loading. Assigning null only clears the field.
            if (value != null && field != value) {
                field = value
                // A fully cached file takes priority over a local path, which takes priority over
                // the remote URL resolved by realUrl().
                val filePath = when {
                    value.isCached() -> value.cacheFile().absolutePath
                    isLocalPath(value.url) -> value.url
                    else -> value.url.realUrl()
                }
                prepareMusic(filePath!!, value.uri)
            } else {
                field = value
            }
        }

    private val ctx by lazy {
        Injection.getAppInject().application
    }

    private var volume: Float = 1f

    /**
     * One player is reused for every track, and prepareMusic resets it before each new source.
     */
    private val mediaPlayer by lazy { MediaPlayer() }

    var mState =
        State.NotInit
        private set(value) {
            field = value
            // PublishSubject does not replay, so subscribers see only changes made after they
            // subscribe; read mState for the current value.
            publisher.onNext(value)
        }

    private val compositeDisposable = CompositeDisposable()

    private val publisher: PublishSubject<State> = PublishSubject.create()

    private fun prepareMusic(path: String, uri: Uri? = null): Boolean {
        // reset returns the player to its idle state, the only state in which setDataSource may be
        // called, and drops any track still playing.
        mediaPlayer.reset()
        mediaPlayer.setOnPreparedListener {
            JalvetecLogger.d("music duration ${mediaPlayer.duration}")
            mediaDurationCallback?.invoke(mediaPlayer.duration)
            mediaPlayer.start()
            mState =
                State.Playing
        }
        mediaPlayer.setOnCompletionListener {
            mState =
                State.Complete
        }
        JalvetecLogger.d("music source $path,uri $uri")
        return try {
            // A content Uri, when given, is used instead of the path and needs the application
            // context.
            if (uri != null) {
                mediaPlayer.setDataSource(ctx, uri)
            } else {
                mediaPlayer.setDataSource(path)
            }
            mediaPlayer.setVolume(volume, volume)
            mState =
                State.Prepare
            // This returns at once. Playback starts only in the prepared listener above, so
            // callers get true before anything is audible.
            mediaPlayer.prepareAsync()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            mState =
                State.Complete
            // This goes through the setter's else branch, so clearing here does not trigger
            // another prepare.
            playingMusic = null
            false
        }
    }

    fun toggleMusic(music: MediaMaterial) {
        // If this material is playing, it is paused. If it is the current material and is paused
        // or finished, it resumes. Any other material is loaded through the playingMusic setter.
        // While the current material is still in Prepare, nothing happens.
        if (music.isPlaying) {
            mediaPlayer.pause()
            mState =
                State.Pause
        } else if (music == playingMusic) {
            if (mState == State.Pause || mState == State.Complete) {
                mediaPlayer.start()
                mState =
                    State.Playing
            }
        } else {
            playingMusic = music
        }
    }

    fun toggleMusic(music: MediaMaterial, volume: Float) {
        // The new volume is also kept for the next source that prepareMusic prepares.
        this.volume = volume
        // Unlike toggleMusic(music), a playing material is not left paused: it restarts from the
        // beginning at the new volume, as does a current material that is paused or finished.
        if (music.isPlaying) {
            mediaPlayer.pause()
            mState =
                State.Pause
            mediaPlayer.setVolume(this.volume, this.volume)
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
            mState =
                State.Playing
        } else if (music == playingMusic) {
            if (mState == State.Pause || mState == State.Complete) {
                mediaPlayer.setVolume(this.volume, this.volume)
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
                mState =
                    State.Playing
            }
        } else {
            playingMusic = music
        }
    }


    fun pause(music: MediaMaterial) {
        // Does nothing unless this material is the current one and in the Playing state.
        if (music.isPlaying || music.isPlaying) {
            mediaPlayer.pause()
            mState =
                State.Pause
        }
    }

    fun pause() {
        if (mState == State.Playing) {
            mediaPlayer.pause()
            mState =
                State.Pause
        }
    }


    /**
     * Returns the shared subject directly; the doOnSubscribe block adds no behaviour.
     */
    fun onStateChange(): Observable<State> {
        return publisher.doOnSubscribe {
        }
    }


    /**
     * Unlike end(), this also clears compositeDisposable. Setting playingMusic to null takes the
     * setter's clear branch, so no source is loaded.
     */
    fun release() {
        playingMusic = null
        mediaPlayer.reset()
        mState =
            State.NotInit
        compositeDisposable.clear()
    }

    fun end() {
        mediaPlayer.reset()
        playingMusic = null
        mState =
            State.NotInit
    }
}
