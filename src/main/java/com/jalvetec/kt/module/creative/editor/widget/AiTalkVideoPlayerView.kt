/*
 * Plays a video file into a TextureView that fills this CardView, using an IMultiMediaPlayer made
 * by MediaPlayerFactory. Each constructor adds the texture view, listens to its surface and
 * creates the player with this view as its state listener. A Surface is handed to the player when
 * the texture becomes available, and both are released when it is destroyed. Callers set the file,
 * call prepareAsync, then play.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import androidx.cardview.widget.CardView
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import com.jalvetec.media.video.mediaKit.VideoDemuxer

class AiTalkVideoPlayerView : CardView, TextureView.SurfaceTextureListener, OnPlayerStateChangedListener {

    constructor(context: Context) : super(context) {
        // -1 is MATCH_PARENT for width and height. textureView is already built here because
        // Kotlin runs property initializers before a secondary constructor's body.
        addView(textureView, -1, -1)
        textureView.surfaceTextureListener = this
        player = MediaPlayerFactory.createMultiMediaPlayer(context)
        player?.setOnPlayerStateChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(textureView, -1, -1)
        textureView.surfaceTextureListener = this
        player = MediaPlayerFactory.createMultiMediaPlayer(context)
        player?.setOnPlayerStateChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(textureView, -1, -1)
        textureView.surfaceTextureListener = this
        player = MediaPlayerFactory.createMultiMediaPlayer(context)
        player?.setOnPlayerStateChangedListener(this)
    }

    private val textureView = TextureView(context)

    private var player: IMultiMediaPlayer? = null

    /**
     * Wraps the TextureView's SurfaceTexture and is kept so it can be released when the texture is
     * destroyed.
     */
    private var mSurface:Surface? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val render = Surface(surface)
        player?.setSurface(render)
        mSurface = render
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurface?.release()
        mSurface = null
        player?.release()
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    fun setVideoFile(videoFile:String){
        // The source list holds one entry, and VideoDemuxer reads its duration from the file
        // before the player gets it.
        player?.setMediaInfoSources(arrayListOf(MediaInfo(videoFile, VideoDemuxer.getVideoDurationMs(videoFile))))
    }

    fun prepareAsync() = player?.prepareAsync()

    fun play(){
        // Seeking to 0 first means a call always starts at the beginning, e.g. after pause() at 5
        // s it restarts at 0 s instead of resuming.
        player?.seekTo(0)
        player?.play()
    }

    fun pause() = player?.pause()

    /**
     * Reports false when there is no player.
     */
    fun isPlaying() = player?.isPlaying() ?: false

    fun release() = player?.release()

    /**
     * Only one listener is kept, so setting another replaces it.
     */
    private var stateListener: ((PlayerState) -> Unit)? = null

    fun setPlayerStateChanged(stateListener:(PlayerState) -> Unit){
        this.stateListener = stateListener
    }

    /**
     * Forwards only the new state and drops the player argument.
     */
    override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
        stateListener?.invoke(newState)
    }
}
