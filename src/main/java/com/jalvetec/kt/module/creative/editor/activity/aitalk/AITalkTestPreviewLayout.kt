/*
 * Previews an AI talk scene. The subtitles' audio clips are chained into one multi-media player,
 * and an AiTalkRenderer draws the template's first scene at the current time. The player's
 * progress callback drives both the optional SeekBar and the drawn time; dragging the bar redraws
 * at the dragged time and seeks the player when the drag ends. Nothing is drawn until the
 * renderer's resources are cached or downloaded and then loaded. Tapping the view toggles play and
 * pause, and detaching cancels loading and releases the renderer and player.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import android.widget.SeekBar

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.aitalk.render.renderer.AiTalkRenderer
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

class AITalkTestPreviewLayout(
    context: Context,
    val seekBar: SeekBar?,
    val templateModel: TemplateModel,
    val subtitles: List<AiTalkAudioSubtitle>,
) :
    View(context) {
    private var player: IMultiMediaPlayer? = null
    private var renderer: AiTalkRenderer? = null
    /**
     * Disposes the resource-loading subscription; it is set only when the template has at least
     * one scene.
     */
    private var cancelLoad: (() -> Unit)? = null
    private val resolution: Resolution = templateModel.resolution

    init {
        player = MediaPlayerFactory.createMultiMediaPlayer(context)
        val sources = arrayListOf<MediaInfo>()
        // Silent gaps are inserted so that each clip starts at its subtitle's start time, which
        // assumes ascending start times. Example: subtitles at 0ms for 2000ms and at 5000ms for
        // 1000ms give the sources clip(2000), silence(3000), clip(1000). An overlap produces a gap
        // of zero or less, so no silence is added.
        var lastEnd = 0L
        subtitles.forEach { subtitle ->
            val empty = subtitle.startTimeMs - lastEnd
            if (empty > 0) {
                sources.add(MediaInfo("", empty).apply { isSilence = true })
            }
            sources.add(MediaInfo(subtitle.audioFile, subtitle.durationMs))
            lastEnd = subtitle.startTimeMs + subtitle.durationMs
        }
        player?.setMediaInfoSources(sources)
        player?.prepareAsync()

        player?.setOnPlayerDurationUpdatedListener(object : OnPlayerDurationUpdatedListener {
            override fun onProgressChanged(
                player: IMultiMediaPlayer,
                currentDuration: Long,
                totalDuration: Long
            ) {
                // Durations are truncated to Int for the SeekBar. Setting progress also fires the
                // SeekBar listener, which calls seekTo again with the same value.
                seekBar?.max = totalDuration.toInt()
                seekTo(currentDuration)
                seekBar?.progress = currentDuration.toInt()
            }
        })
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for both programmatic and user changes. During a drag only the drawn time
                // moves; the player is seeked once, in onStopTrackingTouch.
                seekTo(seekBar.progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (player?.isPlaying() == true) {
                    player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player?.seekTo(seekBar.progress.toLong(), true)
            }
        })


        templateModel.scenes.firstOrNull()?.run {
            val r = AiTalkRenderer(this, subtitles, resolution)
            // Cached resources are only loaded as drawables. Otherwise the resources are
            // downloaded first and then loaded, and each emitted progress item triggers a redraw.
            val ob = r.isAllResourceCachedAsync().flatMap {
                if(it) r.loadDrawable() else r.startDownloadResource().concatWith(r.loadDrawable())
            }.schedule().doOnComplete {
                // The renderer is assigned only on completion, so onDraw returns early until
                // loading has finished.
                renderer = r
                JalvetecLogger.i("AI对话 load完成")
                invalidate()
            }
            val loadDisposable = ob.subscribe({
                JalvetecLogger.i("AI对话 load ${it.readBytes}/${it.total}")
                invalidate()
            }, {
                it.printStackTrace()
            })
            cancelLoad = { loadDisposable.dispose() }
        }

        setOnClickListener {
            if (player?.isPlaying() == true) {
                player?.pause()
            } else {
                player?.play()
            }
        }
    }

    private var innerMatrix: Matrix? = null

    private var timeMs = 0L


    fun play() {
        player?.play()
    }

    fun seekTo(time: Long) {
        timeMs = time
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fit matrix is computed once on the first draw and then reused. It scales the
        // template resolution to fit inside the view and centers it. Example: a 1080x1920 template
        // in a 540x1200 view gives scale 0.5, dx 0 and dy (1200 - 960) / 2 = 120.
        if (innerMatrix == null) {
            val matrix = Matrix()
            val scale =
                min(width / resolution.width.toFloat(), height / resolution.height.toFloat())
            val dx = (width - resolution.width * scale)
            val dy = (height - resolution.height * scale) / 2
            matrix.postScale(scale, scale)
            matrix.postTranslate(dx / 2, dy)
            innerMatrix = matrix
        }
        val renderer = renderer ?: return
        val matrix = innerMatrix ?: return
        // Restoring to the saved count in finally keeps the matrix from affecting later drawing,
        // even if render throws.
        val save = canvas.save()
        canvas.concat(matrix)
        try {
            renderer.render(canvas, timeMs) {

            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Loading is cancelled before the renderer is destroyed and the player released.
        cancelLoad?.invoke()
        renderer?.onDestroy()
        player?.release()
    }
}
