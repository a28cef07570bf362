/*
 * Full-screen dialog that previews a rendered report together with its audio. showDialog stores
 * the renderer, duration, audio path, background audio and both callbacks, then shows the dialog.
 * onViewCreated hands these to the preview view and wires the play/pause, seek bar and export
 * controls. Play state changes reported by the preview arrive in onStateChanged and switch the
 * play icons. Every plain show variant throws, so showDialog is the only way to display it, and
 * each instance can be shown once; dismissing, cancelling or destroying the view all end in
 * release.
 */
package com.jalvetec.design.editor.ui.act

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ai_report.render.OnRenderStateListener
import com.jalvetec.design.editor.ai_report.render.OnRenderTimeUpdateListener
import com.jalvetec.design.editor.databinding.DDialogAiReportPreviewBinding
import com.jalvetec.framework.utils.ext.getTimeFormatMilli
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.laihuabase.constants.PLAY_STATE
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.xlog.JalvetecLogger

class MetaReportPreviewFragment : DialogFragment(), OnRenderStateListener {

    companion object {
        /**
         * Inside the companion, this refers to the companion object, so the tag is the companion's
         * simple name rather than the fragment's.
         */
        val FRAGMENT_TAG_NAME = this::class.simpleName
    }

    private lateinit var binding: DDialogAiReportPreviewBinding
    private var renderer: GlobalRenderer? = null
    private var onDismiss: (() -> Unit)? = null
    private var onExportClick: (() -> Unit)? = null
    /**
     * Total preview length in milliseconds; it is both the seek bar maximum and the right-hand
     * side of the time label.
     */
    private var durationMs = 0L
    private var audioPath: String? = null
    private var backgroundAudio: BackgroundAudio? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DDialogAiReportPreviewBinding.inflate(inflater)
        return binding.root
    }

    private fun goBack() {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener {
            goBack()
        }
        binding.btnExport.setOnClickListener {
            // Playback is paused before the export callback runs.
            binding.preview.pause()
            onExportClick?.invoke()
        }
        binding.titleBar.setLeftIconClickListener {
            goBack()
        }
        binding.preview.setOnClickListener {
            this@MetaReportPreviewFragment.controlPlay()
        }
        // Without a renderer, only the buttons and the tap-to-toggle listener are wired; no state
        // listener, loading or seek bar setup happens.
        val render = renderer ?: return
        binding.preview.setOnStateChangeListener(this)
        // The icons are first set to the playing state and then flipped to paused after loading.
        // The real state is then driven by onStateChanged when the preview reports READY or
        // PLAYING.
        onVideoPlay()
        // A null audioPath returns here, which also skips the tip text, the seek bar and the time
        // label setup below.
        audioPath?.let {
            binding.preview.loadWithRenderSources(
                render,
                durationMs,
                it,
                backgroundAudio
            )
        } ?: return
        onVideoPause()
        binding.tvSuccess.text = "\u9884\u89c8\u89c6\u9891\u4ec5\u652f\u6301\u9884\u89c8\u524d30s\uff0c\u5982\u9700\u5b8c\u6574\u89c6\u9891\u8bf7\u5bfc\u51fa"
        // Seek bar progress is measured in milliseconds, so time updates map one to one onto it;
        // for example, 30000 ms of duration gives a max of 30000.
        binding.playerControl.sbSeek.max = durationMs.toInt()
        binding.preview.setOnRenderTimeUpdateListener(object : OnRenderTimeUpdateListener {
            override fun onTimeUpdate(timeMs: Int) {
                // Guards against render callbacks that arrive after the fragment has left its
                // host, before the binding is touched.
                if (isDetached) return
                binding.playerControl.tvTime.text =
                    "${timeMs.getTimeFormatMilli()} / ${durationMs.toInt().getTimeFormatMilli()}"
                binding.playerControl.sbSeek.progress = timeMs
            }
        })
        binding.playerControl.sbSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            var isTracking = false
            // Records whether playback was running when the drag began, so it can be resumed after
            // the seek.
            var lastIsPlaying = false
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Example: while playing, a drag pauses the preview and sets lastIsPlaying to true. On
            // release the preview seeks to the new progress and then plays again.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
                lastIsPlaying = false
                if (binding.preview.isPlaying()) {
                    binding.preview.pause()
                    lastIsPlaying = true
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTracking = false
                seekBar?.let {
                    binding.preview.seekTo(it.progress)
                    if (lastIsPlaying) {
                        binding.preview.play()
                    }
                }
            }
        })
        // The confirm button gets rounded corners and hides the export tip panel when tapped.
        binding.btnOk.apply {
            round(6f, Color.parseColor("#303030"))
            onClick {
                binding.clExportTip.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * Playback stops whenever the host goes to the background.
     */
    override fun onPause() {
        super.onPause()
        binding.preview.pause()
    }

    private fun controlPlay() {
        if (binding.preview.isPlaying()) {
            binding.preview.pause()
        } else {
            binding.preview.play()
        }
    }

    /**
     * READY and PLAYING show the playing icons, PAUSE and STOP show the paused ones, and any other
     * state is only logged.
     */
    override fun onStateChanged(newState: PLAY_STATE) {
        JalvetecLogger.d("播放状态发生变化 $newState")
        when (newState) {
            PLAY_STATE.READY -> {
                this.onVideoPlay()
            }
            PLAY_STATE.PAUSE -> {
                this.onVideoPause()
            }
            PLAY_STATE.STOP -> {
                this.onVideoPause()
            }
            PLAY_STATE.PLAYING -> {
                this.onVideoPlay()
            }
            else -> {

            }
        }
    }

    private fun onVideoPause() {
        binding.ivPlay.visible()
        binding.playerControl.ivPlay.isSelected = false
    }

    private fun onVideoPlay() {
        binding.ivPlay.gone()
        binding.playerControl.ivPlay.isSelected = true
    }

    /**
     * All three standard show overloads throw, forcing callers through showDialog, which calls
     * super.show directly.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        throw UnsupportedOperationException("不支持的操作, 原因见${this::class.simpleName}类注释")
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw UnsupportedOperationException("不支持的操作, 原因见${this::class.simpleName}类注释")
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw UnsupportedOperationException("不支持的操作, 原因见${this::class.simpleName}类注释")
    }

    /**
     * Counts calls to showDialog; any value above zero makes a later call throw.
     */
    private var devCheck = 0

    /**
     * 每个实例只能显示一次
     */
    fun showDialog(
        manager: FragmentManager,
        renderer: GlobalRenderer,
        maxTimeMs: Long,
        audioPath: String,
        backgroundAudio: BackgroundAudio?,
        onDismiss: () -> Unit,
        onExport: () -> Unit
    ) {
        this.onDismiss = onDismiss
        // onDismiss is already replaced before this check, so a rejected second call still
        // overwrites the stored dismiss callback.
        if (devCheck > 0) {
            throw UnsupportedOperationException("不支持的操作, 原因见方法注释")
        }
        devCheck++
        this.renderer = renderer
        this.durationMs = maxTimeMs
        this.audioPath = audioPath
        onExportClick = onExport
        this.backgroundAudio = backgroundAudio
        // The renderer and audio must be set before this call because onViewCreated reads them
        // when the view is built.
        super.show(manager, FRAGMENT_TAG_NAME)
    }

    /**
     * Dismiss, cancel and view destruction can each reach release, so it may run more than once
     * for one dialog.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        release()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        release()
    }

    private fun release() {
        binding.preview.release()
        renderer = null
        // The dismiss callback is cleared after its first call, so later release calls do not run
        // it again.
        onDismiss?.invoke()
        onDismiss = null
    }
}
