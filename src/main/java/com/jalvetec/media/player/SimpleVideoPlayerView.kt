/*
 * Shows video in a TextureView that fills this ConstraintLayout and plays it through an
 * IMultiMediaPlayer from MediaPlayerFactory, created on first access. When the texture's
 * SurfaceTexture becomes available it is wrapped in a Surface and passed to the player. When the
 * SurfaceTexture is destroyed, the player, its listeners and that Surface are all released. Video
 * size callbacks can reshape the TextureView to the video's ratio and are forwarded to an outside
 * listener. The isPrepared flag is cleared by setMediaSource and prepareAsync and set only by the
 * player's prepared callback. An optional radius attribute clips all children to a rounded
 * outline.
 */
package com.jalvetec.media.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.xlog.JalvetecLogger

class SimpleVideoPlayerView : ConstraintLayout {
    /**
     * Inserted at index 0 with all four edges pinned to the parent and MATCH_CONSTRAINT size, so
     * it fills the layout until a dimensionRatio is set and sits beneath any other children.
     */
    private val textureView = TextureView(context).apply {
        addView(this, 0, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // The Surface is kept so onSurfaceTextureDestroyed can release it.
                val surface = Surface(surfaceTexture).also { this.surface = it }
                player.setSurface(surface)
            }

            private var surface: Surface? = null

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets the view release the SurfaceTexture after this callback. The
            // player is released here, so it is not usable once the view's surface has gone.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                player.release()
                player.removeAllListeners()
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        }
    }
    private val player: IMultiMediaPlayer by lazy {
        MediaPlayerFactory.createMultiMediaPlayer(context)
    }

    init {
        // These lambdas run only when the player calls them, so reading fields declared further
        // down is fine once construction is done.
        player.setOnVideoSizeChangeListener { _, videoWidth, videoHeight ->
            textureView.post {
                // Posting makes the layout change run on the view's UI thread.
                if (autoRatio) {
                    (textureView.layoutParams as LayoutParams).apply {
                        // H makes height the computed side: a 1920x1080 video gives "H,1920:1080",
                        // so a 1080 px wide view gets a height of about 607 px.
                        dimensionRatio = "H,$videoWidth:$videoHeight"
                        JalvetecLogger.d("视频比例 $dimensionRatio")
                        // Assigning layoutParams again requests a new layout, so the changed ratio
                        // takes effect.
                        textureView.layoutParams = this
                    }
                }
            }
            textureView.post {
                mOnVideoSizeChangeListener?.invoke(videoWidth, videoHeight)
            }
        }
        // The flag is set before the caller's listener runs, so isPrepared() already returns true
        // inside it.
        player.setOnPreparedListener {
            isPrepared = true
            mExtPrepareListener?.invoke()
        }
    }

    private var mExtPrepareListener: (() -> Unit)? = null

    private var isPrepared: Boolean = false
    private var mOnVideoSizeChangeListener: ((Int, Int) -> Unit)? = null
    private var autoRatio = true
    /**
     * Read only when a size callback arrives, so a change affects the next video size event and
     * not the current layout.
     */
    fun setVideoAutoRatio(autoRatio: Boolean) {
        this.autoRatio = autoRatio
    }

    fun setOnVideoSizeChangeListener(listener: (width: Int, height: Int) -> Unit) {
        mOnVideoSizeChangeListener = listener
    }

    fun getPreviewWidth(): Int {
        return textureView.width
    }

    fun getPreviewHeight(): Int {
        return textureView.height
    }

    fun isPrepared(): Boolean {
        return isPrepared
    }

    constructor(context: Context) : super(context)
    /**
     * The constructor body runs after all property initializers, so the cornerSize set by initAttr
     * is not reset to 0 afterwards.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initAttr(attrs)
    }


    fun setMediaSource(vararg concatUrls: String) {
        isPrepared = false
        player.setMediaInfoSources(*concatUrls)
    }

    /**
     * A null listener also clears any listener from an earlier call.
     */
    fun prepareAsync(listener: (() -> Unit)? = null) {
        isPrepared = false
        mExtPrepareListener = listener
        player.prepareAsync()
    }

    fun play() {
        player.play()
    }

    fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    /**
     * A value of -1 means no position has been saved, so resume does nothing until pause has run
     * while playing.
     */
    private var currentDurationMs = -1L
    fun pause() {
        // The position is saved only while playing, so a second pause keeps the position saved
        // earlier.
        if (isPlaying()) {
            currentDurationMs = player.getCurrentDurationMs()
        }
        player.pause()
    }

    fun resume() {
        // The saved value is never cleared, so each resume seeks back to the position captured by
        // the last pause that ran while playing.
        if (currentDurationMs >= 0) {
            player.seekTo(currentDurationMs)
            player.play()
        }
    }

    fun seekTo(timeMs: Long, isExact: Boolean = true) {
        player.seekTo(timeMs, isExact)
    }

    fun setOnPlayerDurationUpdatedListener(listener: (currentMs: Long, totalMs: Long) -> Unit) {
        player.setOnPlayerDurationUpdatedListener { _, currentDurationMs, totalDurationMs ->
            listener.invoke(currentDurationMs, totalDurationMs)
        }
    }


    fun setOnErrorListener(listener: (Throwable) -> Unit) {
        player.setOnErrorListener {
            listener.invoke(it)
        }
    }

    fun setOnPlayerStateChangedListener(listener: (state: PlayerState) -> Unit) {
        player.setOnPlayerStateChangedListener { _, playerState ->
            listener.invoke(playerState!!)
        }
    }

    fun setMute(mute: Boolean) {
        player.setMute(mute)
    }

    fun isMute(): Boolean {
        return player.isMute()
    }

    private fun initAttr(attrs: AttributeSet?) {
        // Without attributes, cornerSize stays 0 and no clipping happens.
        attrs ?: return
        context.obtainStyledAttributes(attrs, R.styleable.SimpleVideoPlayerView).apply {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            cornerSize = getDimensionPixelOffset(R.styleable.SimpleVideoPlayerView_radius, 0)
            recycle()
        }
    }

    private var cornerSize = 0
    private val path = Path()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The outline is rebuilt on each layout to match the current size; with no radius it stays
        // empty.
        path.reset()
        if (cornerSize > 0) {
            path.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornerSize.toFloat(),
                cornerSize.toFloat(),
                Path.Direction.CW
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Clipping is skipped when there is no radius.
        if (cornerSize == 0) {
            super.dispatchDraw(canvas)
            return
        }
        // Clip children to the rounded-corner outline built in onLayout
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }

    fun getCurrentDurationMs(): Long {
        // Any exception thrown by the player is reported as 0.
        return kotlin.runCatching {
            player.getCurrentDurationMs()
        }.getOrDefault(0)
    }

    fun getTotalDurationMs(): Long {
        return kotlin.runCatching {
            player.getTotalDurationMs()
        }.getOrDefault(0)
    }
}
