/*
 * Plays a video URI into this view's texture through one MediaPlayer, tracking the player's
 * lifecycle in playerState so that start and pause only act in allowed states. setDataSource
 * resets the player, sets the source and prepares asynchronously. Both the prepared callback and
 * the surface-available callback call internalStart, so playback begins on whichever of the two
 * events comes last. Completion clears playWhenReady, which blocks further starts until
 * setPlayWhenReady(true) is called. When the video size is reported, center-crop mode rewrites the
 * view transform, and after release() the surface callback does nothing.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.jalvetec.xlog.JalvetecLogger

class CustomVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), MediaPlayer.OnErrorListener {
    /**
     * Created during construction, because init() calls reset() on it.
     */
    private val mediaPlayer by lazy { MediaPlayer() }
    /**
     * Milliseconds, cached by the prepared callback. It is 0 after every reset until preparation
     * finishes.
     */
    private var duration = 0
    companion object {
        //IDEL 0
        private const val STATE_IDEL = 0
        //INITIALIZED : 1
        private const val STATE_INITIALIZED = 1
        //PREPARED: 2
        private const val STATE_PREPARED = 2
        //STARTED:3
        private const val STATE_STARTED = 3
        //PAUSED:4
        private const val STATE_PAUSED = 4
        //STOPPED:5
        private const val STATE_STOPPED = 5
        //PlaybackCompleted:6
        private const val STATE_PLAYBACKCOMPLETED = 6
    }

    var mVideoWidth = 0
    var mVideoHeight = 0
    private var listener: MediaPlayer.OnCompletionListener? = null
    private var onPreparedListener: MediaPlayer.OnPreparedListener? = null
    private var onInfoListener: MediaPlayer.OnInfoListener? = null
    private var onErrorListener: MediaPlayer.OnErrorListener? = null
    private var playerState = STATE_IDEL
    /**
     * Gates canStart. It is cleared on playback completion.
     */
    private var playWhenReady = true
    private var mCenterCrop = false
    private var mCustomListener: ICustomVideoListener? = null
    private var mSurface: Surface? = null
    // Set once the player has been released and must not be used again.
    private var released = false
    
    init {
        init()
    }


    fun isPlaying() : Boolean{
        return mediaPlayer.isPlaying
    }

    fun setMute(mute:Boolean) {
        val volume = if (mute) 0f else 1f
        mediaPlayer.setVolume(volume, volume)
    }

    private fun init() {
        mediaPlayer.reset()
        mediaPlayer.setOnErrorListener(this)
        resetPlayer()
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                if (released) return
                val videoSurface = Surface(surface)
                // Releases any earlier Surface before replacing it, so the old one is not leaked.
                mSurface?.release()
                mSurface = videoSurface
                mediaPlayer.setSurface(videoSurface)
                // Starts playback only if preparation has already finished. Otherwise the prepared
                // callback starts it later.
                internalStart()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                JalvetecLogger.d("onSurfaceTextureDestroyed")
                // Moving to PAUSED lets canStart resume playback once a new texture arrives.
                if (playerState == STATE_STARTED) {
                    mediaPlayer.pause()
                    playerState = STATE_PAUSED
                }
                mSurface?.release()
                mSurface = null
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

        mediaPlayer.setOnVideoSizeChangedListener { mp, width, height -> 
            mVideoHeight = mediaPlayer.videoHeight
            mVideoWidth = mediaPlayer.videoWidth
            // Takes effect only if setCenterCrop() was called before the size was reported.
            if (mCenterCrop) {
                updateTextureViewSizeCenterCrop()
            }
        }
    }
    
    private fun internalStart() {
        if (canStart()) {
            mediaPlayer.start()
            playerState = STATE_STARTED
            mCustomListener?.onStated()
        }
    }

    fun needPauseWhenStart() : Boolean {
        return playWhenReady && playerState == STATE_STARTED
    }

    /**
     * 将视频等比例缩放，并且距离中央裁剪，填充全屏
     */
    fun setCenterCrop() {
        mCenterCrop = true
    }

    /**
     * 调用start方法，必须保证以下条件
     * 1.player处于active状态
     * 2.player准备完成
     */
    fun canStart() :Boolean{
        if (!playWhenReady || !isAvailable) {
            return false
        }

        // IDLE and INITIALIZED are not prepared yet, and STARTED is already playing.
        if (playerState == STATE_PREPARED || playerState == STATE_PAUSED || playerState == STATE_PLAYBACKCOMPLETED) {
            return true
        }
        return false
    }

    /**
     * seekTo 播放进度
     */
    fun seekTo(msec:Long) {
        // Lands on the sync frame at or before msec, so the resulting position can be earlier than
        // requested.
        mediaPlayer.seekTo(msec, MediaPlayer.SEEK_PREVIOUS_SYNC)
    }

    fun start() {
        internalStart()
    }

    fun setPlayWhenReady(playReady:Boolean) {
        playWhenReady = playReady
    }

    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        // Once prepared, the state becomes PAUSED even when nothing was playing, so a later
        // start() is allowed.
        if (playerState != STATE_IDEL && playerState != STATE_INITIALIZED) {
            playerState = STATE_PAUSED
        }
    }

    fun setOnPreparedListener(onPreparedListener:MediaPlayer.OnPreparedListener){
        this.onPreparedListener = onPreparedListener
    }

    fun setOnCompleteListener(listener:MediaPlayer.OnCompletionListener) {
        this.listener = listener
    }

    fun setOnInfoListener(listener:MediaPlayer.OnInfoListener) {
        this.onInfoListener = listener
    }

    /**
     * Re-registers the completion, info and prepared callbacks each time the player is reset.
     */
    private fun resetPlayer() {
        mediaPlayer.reset()
        playerState = STATE_IDEL
        duration = 0
        mediaPlayer.setOnCompletionListener { mp ->
            playerState = STATE_PLAYBACKCOMPLETED
            // Without this, a new surface or a start() call would replay the finished video.
            playWhenReady = false
            listener?.onCompletion(mp)
            mCustomListener?.onCompleted()
        }

        mediaPlayer.setOnInfoListener { mp, what, extra ->
            onInfoListener?.onInfo(mp, what, extra) ?: false
        }
        mediaPlayer.setOnPreparedListener { mp ->
            playerState = STATE_PREPARED
            duration = mp.duration
            // Starts before notifying the listener, so the listener already sees STARTED when
            // auto-play conditions hold.
            internalStart()
            onPreparedListener?.onPrepared(mp)
        }
    }

    fun getDuration():Int {
        return duration
    }

    /**
     * 返回当前播放时间戳
     */
    fun getCurrentTime() : Int{
        return mediaPlayer.currentPosition
    }

    fun setDataSource(uri:Uri,isLoop:Boolean = false) {
        try {
            // MediaPlayer accepts setDataSource only in the Idle state, hence the reset first.
            resetPlayer()
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.isLooping = isLoop
            playerState = STATE_INITIALIZED
            mediaPlayer.prepareAsync()
        } catch (e :Exception) {
            // On failure the error is only logged, and the state stays IDLE or INITIALIZED.
            JalvetecLogger.e("Set DataSource error :" + e.localizedMessage)
        }
    }

    fun release() {
        playerState = STATE_IDEL
        // Checked by onSurfaceTextureAvailable so the released player is not touched again.
        released = true
        mediaPlayer.release()
    }

    fun setOnErrorListener(onErrorListener: MediaPlayer.OnErrorListener) {
        this.onErrorListener = onErrorListener
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // The player is unusable after an error until a new data source is set.
        playerState = STATE_IDEL
        onErrorListener?.onError(mp, what, extra)
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }

    fun canPause():Boolean {
        return playerState == STATE_STARTED
    }

    fun setCustomListener(mCustomListener: ICustomVideoListener) {
       this.mCustomListener = mCustomListener
    }

    /**
     * TextureView stretches video to fill the view, and this matrix undoes the stretch, then
     * scales about the center until both sides cover the view. Example: for a 1080x1920 view and
     * 1920x1080 video, preScale uses 1.7778 and 0.5625 to restore the native aspect. The translate
     * of (-420, 420) centers the native-size frame. maxScale is max(0.5625, 1.7778) = 1.7778,
     * which gives 3413x1920, filling the height and cropping the width.
     */
    private fun updateTextureViewSizeCenterCrop() {
        val sx = width.toFloat() / mVideoWidth
        val sy = height.toFloat() / mVideoHeight
        val matrix = Matrix()

        val maxScale = Math.max(sx, sy)

        val px = width.toFloat() - mVideoWidth
        val py = height.toFloat() - mVideoHeight

        matrix.preTranslate(px / 2, py / 2)

        val scaleX = mVideoWidth.toFloat() / width
        val scaleY = mVideoHeight.toFloat() / height
        matrix.preScale(scaleX, scaleY)
        matrix.postScale(maxScale, maxScale, width / 2f, height / 2f)

        setTransform(matrix)
        // Requests a redraw from any thread, since the size callback comes from the player.
        postInvalidate()
    }

    /**
     * onStated fires after every successful internalStart, and onCompleted fires after playback
     * completes.
     */
    interface ICustomVideoListener{
        fun onStated()
        fun onCompleted()
    }
}
