/*
 * Wraps a single MediaPlayer that plays one track at a time. Each start method first frees any
 * previous player through stopPlay, builds a new one and prepares it asynchronously. Most variants
 * then start it from their own prepared callback; one hands that callback to the caller. Remote
 * playback prefixes the path with the resource base URL, while the disk variants use the path as
 * given. The player field is the shared state that pause, start, release and isPlaying act on, and
 * each of them does nothing, or returns false, when it is null.
 */
package com.jalvetec.standard.business.creative.music;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.jalvetec.laihuabase.base.UrlHelper;

import java.io.IOException;

public class MusicHelper {
    private MediaPlayer mMediaPlayer;

    /**
     * 开始播放
     */
    public void startPlayMusic(String filePath, MediaPlayer.OnErrorListener onErrorListener) {
        // Freeing the previous player first keeps only one instance alive, so an old track cannot
        // keep playing alongside the new one.
        stopPlay();
        mMediaPlayer = new MediaPlayer();
        try {
            // The path is appended to the resource base URL, so callers pass a path relative to
            // that base rather than a full address.
            mMediaPlayer.setDataSource(UrlHelper.getResourceUrl() + filePath);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            // prepareAsync returns at once, and playback begins only in onPrepared, so start is
            // not called before preparation finishes.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });

            if (onErrorListener != null) {
                mMediaPlayer.setOnErrorListener(onErrorListener);
            }

            // On completion the player is released and the field cleared, so isPlaying then
            // returns false and a later pause or start does nothing.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlay();
                }
            });
        } catch (IOException e) {
            // A failing setDataSource is only printed, and the unprepared player remains in the
            // field until the next stopPlay.
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * Delegates with no completion listener and looping off.
     */
    public void startDiskFilePlayMusic(String filePath) {
        startDiskFilePlayMusic(filePath, null);
    }

    public void startDiskFilePlayMusic(String filePath, boolean isLoop) {
        startDiskFilePlayMusic(filePath, null, null, isLoop);
    }

    public void startDiskFilePlayMusic(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        startDiskFilePlayMusic(filePath, onCompletionListener, null, false);
    }

    /**
     * Plays a local path as given, with no URL prefix; no completion handler frees this player, so
     * it stays in the field until the next start call or stopPlay.
     */
    public void startDiskFilePlayMusic(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                                       MediaPlayer.OnErrorListener onErrorListener, boolean isLoop) {
        stopPlay();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(isLoop);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            if (onErrorListener != null) {
                mMediaPlayer.setOnErrorListener(onErrorListener);
            }
            if (onCompletionListener != null) {
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's prepared listener replaces the auto-start, so nothing plays unless that
     * listener starts the player.
     */
    public void startDiskFilePlayMusic(String filePath, MediaPlayer.OnPreparedListener onPreparedListener,
                                       boolean isLoop) {
        stopPlay();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(isLoop);
            mMediaPlayer.setOnPreparedListener(onPreparedListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Replaces the field with a plain assignment, so whatever player was there before is not
     * released by this call.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /**
     * Starts or resumes the player, as start does; it does not free it (stopPlay does).
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * The isPlaying guard skips pausing a player that is not currently playing.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * A playing player is stopped; any existing player, whatever its state, is then released and
     * cleared from the field.
     */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Resumes a paused or prepared player; with no player it does nothing.
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }
}
