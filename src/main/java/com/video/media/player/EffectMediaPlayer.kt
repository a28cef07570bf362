/*
 * Plays a video file by handing one of its video tracks to a NormalVideoDecoder that outputs to a
 * Surface. setDataSource reads the duration from metadata, picks a video track, opens a dedicated
 * MediaExtractor on it, and records its format, rotation and rotated display size. setSurface must
 * also run before prepare, which passes the extractor, format and surface to the decoder. Playback
 * controls, seeking, per-frame update and single-frame display all go straight to the decoder.
 */
package com.video.media.player

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.view.Surface
import com.video.VideoGLTextureView
import com.video.media.decode.NormalVideoDecoder
import com.video.media.gl.render.Renderer

class EffectMediaPlayer : IPlayer {

    var videoWidth : Int = 0
        private set
    var videoHeight : Int = 0
        private set
    private var degrees = 0


    /**
     * This lateinit field is read by prepare, so calling prepare before setSurface throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var surface : Surface

    /**
     * This is opened on the video track in setDataSource and stays unset if the file has no track
     * whose MIME type starts with "video".
     */
    private lateinit var videoExtractor: MediaExtractor
    private lateinit var videoFormat : MediaFormat

    private val videoDecoder : NormalVideoDecoder = NormalVideoDecoder()

    private var path = ""
    private var durationMs : Long = 0

    fun setSurface(surface: Surface) {
        this.surface = surface
    }

    fun showFrame(pos : Long = 0, textureView: VideoGLTextureView) {
        videoDecoder.showFrame(pos, textureView)
    }

    /**
     * This needs setDataSource to have found a video track and setSurface to have run, since all
     * three lateinit fields are passed here.
     */
    fun prepare() {
        videoDecoder.init(videoExtractor, videoFormat, surface)
    }

    override fun setDataSource(path: String) {
        this.path = path

        MediaMetadataRetriever().apply {
            setDataSource(path)

            val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Only a digits-only string is parsed, so a missing or malformed duration leaves
            // durationMs unchanged, which is 0 on first use.
            if (!duration.isNullOrEmpty() && TextUtils.isDigitsOnly(duration)) {
                durationMs = duration.toLong()
            }
            release()
        }

        // This extractor only lists track formats and is released after the loop; the chosen track
        // gets its own extractor.
        val videoFormatExtractor = MediaExtractor()
        videoFormatExtractor.setDataSource(path)
        for (i in 0 until videoFormatExtractor.trackCount) {

            val mediaFormat = videoFormatExtractor.getTrackFormat(i)
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME)

            // If several tracks are video, each match replaces the previous one, so the last video
            // track is kept.
            if (mime.startsWith("video")) {
                videoExtractor = MediaExtractor()
                videoExtractor.setDataSource(path)
                videoExtractor.selectTrack(i)
                videoFormat = mediaFormat

                // KEY_ROTATION is read only on API 23 and above; otherwise degrees keeps its
                // current value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaFormat.containsKey(
                        MediaFormat.KEY_ROTATION
                    )
                ) {
                    degrees = mediaFormat.getInteger(MediaFormat.KEY_ROTATION)
                }

                //设置视频宽高
                if (degrees % 180 == 0) {
                    videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                    videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
                } else {
                    videoHeight = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                    videoWidth = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
                }
            }
        }
        videoFormatExtractor.release()
    }

    override val isPause: Boolean
        get() = false

    override fun pause() {
        videoDecoder.pause()
    }

    override fun start() {
        videoDecoder.start()
    }

    override fun stop() {
        videoDecoder.stop()
    }

    override fun release() {
        videoDecoder.release()
    }

    override fun seekTo(timeMS: Long) {
        videoDecoder.seekTo(timeMS)
    }

    override fun getDuration(): Long {
        return durationMs
    }

    fun setRenderer(renderer: Renderer) {

    }

    fun setSurfaceSize(width: Int, height: Int) {

    }

    fun update(time : Long) : Boolean {
        return videoDecoder.update(time)
    }

    override val isPlaying: Boolean
        get() = videoDecoder.isPlaying()

    fun destroySurface() {

    }
}
