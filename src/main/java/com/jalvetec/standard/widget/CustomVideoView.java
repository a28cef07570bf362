/*
 * Plays a video from a URI on this TextureView through one owned MediaPlayer. playerState mirrors
 * the player's lifecycle. internalStart begins playback only when start() has been requested, the
 * surface is available, and the player is prepared, paused or completed. setDataSource resets the
 * player and prepares it asynchronously; onPrepared, surface availability and start() each retry
 * the start, so their order does not matter. Losing the surface pauses playback, a new surface
 * resumes it, and release() retires the player for good.
 */
package com.jalvetec.standard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.orhanobut.logger.Logger;

import java.io.IOException;

public class CustomVideoView extends TextureView implements MediaPlayer.OnErrorListener {
    /**
     * Plain int state codes compared against playerState.
     */
    private static int STATE_IDEL = 0; //空闲
    private static int STATE_INITIALIZED = 1; //初始化
    private static int STATE_PREPARED = 2; //准备完毕
    private static int STATE_STARTED = 3; //播放开始
    private static int STATE_PAUSED = 4; //暂停
    private static int STATE_STOPPED = 5; //停止
    private static int STATE_PLAYBACKCOMPLETED = 6; //播放结束

    private MediaPlayer mediaPlayer;
    /**
     * Called after the internal state has been updated on completion.
     */
    private MediaPlayer.OnCompletionListener listener;
    private int playerState = STATE_IDEL;
    /**
     * Set by start(); completion, errors and release clear it, so a later surface or prepare does
     * not restart playback on its own.
     */
    private boolean playWhenReady = false;
    /**
     * Wraps the current SurfaceTexture; released when replaced or when the texture is destroyed.
     */
    private Surface mSurface;
    /**
     * Set once the player has been released and must not be used again.
     */
    private boolean released = false;

    public CustomVideoView(Context context) {
        super(context);
        init();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        // Installs the completion and prepared listeners before any data source exists.
        resetPlayer();
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Keeps a surface that appears after release() from reaching the released player.
                if (released) {
                    return;
                }
                Surface surface1 = new Surface(surface);
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = surface1;
                mediaPlayer.setSurface(surface1);
                internalStart();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Only a started player is paused; playWhenReady stays true, so the next available
                // surface resumes playback from PAUSED.
                if (playerState == STATE_STARTED) {
                    mediaPlayer.pause();
                    playerState = STATE_PAUSED;
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the view release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    private void internalStart() {
        // Starting needs a requested play, a live surface and a prepared, paused or completed
        // player; whichever of these comes last triggers the start.
        if (playWhenReady && isAvailable() && (playerState == STATE_PREPARED || playerState == STATE_PAUSED
                || playerState == STATE_PLAYBACKCOMPLETED)) {
            mediaPlayer.start();
            playerState = STATE_STARTED;
        }
    }

    public void seekTo(int msec) {
        // Passed straight to the player with no state check.
        mediaPlayer.seekTo(msec);
    }

    public void start() {
        // Before preparation finishes this only sets the flag; onPrepared then starts playback.
        playWhenReady = true;
        internalStart();
    }

    public void setOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        this.listener = listener;
    }

    private void resetPlayer() {
        // Each reset returns the state to idle and installs the listeners again.
        mediaPlayer.reset();
        playerState = STATE_IDEL;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerState = STATE_PLAYBACKCOMPLETED;
                playWhenReady = false;
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playerState = STATE_PREPARED;
                internalStart();
            }
        });
    }

    public void setDataSource(Uri uri) {
        try {
            resetPlayer();
            mediaPlayer.setDataSource(getContext(), uri);
            playerState = STATE_INITIALIZED;
            //使用异步加载
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // After a failure the player stays idle from the reset, so start() will not play.
            Logger.e(e, "Set DataSource error");
        }
    }

    public void release(){
        mediaPlayer.release();
        // The flag stops surface callbacks from using the released player.
        released = true;
        playerState = STATE_IDEL;
        playWhenReady = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is unusable after an error until a new data source is set.
        playerState = STATE_IDEL;
        playWhenReady = false;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
