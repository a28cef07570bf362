/*
 * Lets the user pick a local audio file, checks it, and previews it in an inline player panel
 * before export. init either reuses the held MediaMaterial or opens a picker, whose result goes
 * through parseAudioBean. On success, parseAudioBean stores the file and loads it into the panel
 * and player via setSelectedAudioAndSwitchAudioTab. The player is created once, and its listeners
 * drive the time label, seek bar and play button, all in milliseconds. Back, close or a cancelled
 * pick clears the selection and reports GENERATOR_TYPE.NONE, and onDestroy releases the player.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DFragmentTalkingPhotoLocalAudioBinding
import com.jalvetec.design.ai.tp.inf.GENERATOR_TYPE
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.roundArray
import com.jalvetec.framework.utils.time.longToTimeMSString
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.VolumeSeekBar
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import kotlin.math.roundToLong

class TPLocalAudioFragment : TPBaseFragment<BasePresenter, DFragmentTalkingPhotoLocalAudioBinding>() {

    /**
     * Nullable so onDestroy can release and clear it; every use is a safe call, so later calls do
     * nothing.
     */
    var player: IMultiMediaPlayer? = null

    /**
     * The accepted audio: getAudioUrl reads its url and discard clears it.
     */
    private var mUseBean: MediaMaterial? = null

    override fun init(savedInstanceState: Bundle?) {
        layout.viewBg.roundArray(floatArrayOf(20f, 20f, 0f, 0f))
        layout.tvGeneratorVideo.round(8F,
            Color.parseColor("#303030"))
        layout.clTextAudioPanel.clTextAudioPanel.setVisible(true)
        layout.clTextAudioPanel.rootPanel.setBackgroundResource(R.drawable.ic_audio_panel_bg)
        // Pausing before handing off keeps the preview from playing on during export.
        layout.tvGeneratorVideo.onClick {
            pauseAudio()
            listener?.onExportClick()
        }
        layout.ivBack.onClick {
            discard()
        }
        layout.clTextAudioPanel.btnTAClose.onClick {
            discard()
        }
        JalvetecLogger.d("使用音频文件$mUseBean")
        // An existing selection skips the picker; with none, the picker opens.
        mUseBean?.apply {
            parseAudioBean(this)
        } ?: selectLocalAudio()
        initUserCustomAudioPanel()
    }

    private fun discard() {
        // Cleared before the callback, so getAudioUrl returns null to anything reacting to NONE.
        mUseBean = null
        listener?.onGeneratorClick(GENERATOR_TYPE.NONE)
    }

    /**
     * Returns false without touching mUseBean when the file is missing, unreadable or too long, so
     * a rejected pick keeps the previous selection.
     */
    private fun parseAudioBean(bean: MediaMaterial): Boolean {
        val file = File(bean.url)
        if (!file.exists() || !file.canRead()) {
            toastS("文件不存在或不可读")
            return false
        }
        // duration is in seconds, for example 12.3456 becomes 12346 ms; because the test is >=, a
        // file exactly at the limit is also rejected.
        val durationMs = (bean.duration * 1000).roundToLong()
        if (durationMs >= FkConstants.MINUTE_1 * 5) {
            toastS("不能导入超过5分钟的音频文件!")
            return false
        }
        mUseBean = bean
        // A null or empty title falls back to the file name.
        val title = bean.title?.ifEmpty { null } ?: file.name
        setSelectedAudioAndSwitchAudioTab(file.absolutePath, title, durationMs)
        return true
    }

    private fun selectLocalAudio() {
        MineRouter.startLocalAudioMusic(requireActivity(), "本地音频", 120) { isResultOK, data ->
            if (!isResultOK || data == null) {
                discard()
                return@startLocalAudioMusic
            }
            val audioBean = data.getParcelableExtra<MediaMaterial>("extra_result_media") ?: return@startLocalAudioMusic
            parseAudioBean(audioBean)
        }
    }

    private fun setSelectedAudioAndSwitchAudioTab(audioPath: String, audioTitle: String, durationMs: Long) {
        layout.clTextAudioPanel.tvTAAudioTitle.text = audioTitle
        layout.clTextAudioPanel.tvTACurrentTime.text = longToTimeMSString(0L)
        layout.clTextAudioPanel.tvTATotalTime.text = longToTimeMSString(durationMs)
        // The max is in milliseconds, so seek bar progress and player positions share one unit.
        layout.clTextAudioPanel.sbTAAudioProgress.max = durationMs.toInt()
        player?.setMediaInfoSources(audioPath)
        player?.prepareAsync()
    }

    private fun initPlayer() {
        player = MediaPlayerFactory.createMultiMediaPlayer(requireContext()).apply {
            setOnPlayerDurationUpdatedListener { _, currentPosition, _ ->
                if (activity?.isDestroyed != false) return@setOnPlayerDurationUpdatedListener
                layout.clTextAudioPanel.tvTACurrentTime.text = longToTimeMSString(currentPosition)
                layout.clTextAudioPanel.sbTAAudioProgress.progress = currentPosition.toInt()
            }
            setOnPlayerStateChangedListener { _, state ->
                if (activity?.isDestroyed != false) return@setOnPlayerStateChangedListener
                when (state) {
                    PlayerState.PLAY -> {
                        layout.clTextAudioPanel.ivTAPlayerState.isSelected = true
                    }
                    PlayerState.PAUSE, PlayerState.COMPLETED -> {
                        layout.clTextAudioPanel.ivTAPlayerState.isSelected = false
                        // Rewinds on completion so the next press of play starts from the
                        // beginning.
                        if (state == PlayerState.COMPLETED) {
                            seekTo(0L)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initUserCustomAudioPanel() {
        // The player is built only once, so later calls keep the same instance and listeners.
        if (player == null) {
            initPlayer()
        }
        layout.clTextAudioPanel.apply {
            // Swallow clicks on the panel so they don't reach the views beneath it
            clTextAudioPanel.onClick { }
            ivTAPlayerState.onClick {
                player?.run {
                    if (!isPlaying()) {
                        play()
                    } else {
                        pause()
                    }
                }
            }
            sbTAAudioProgress.setOnSeekBarChangeListener(object : VolumeSeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: VolumeSeekBar, progress: Int, fromUser: Boolean) {
                    // The time label follows the thumb during a drag, whether the change came from
                    // the user or from playback.
                    tvTACurrentTime.text = longToTimeMSString(progress.toLong())
                }

                // Pausing while dragging stops playback updates from moving the thumb, and
                // playback is not resumed after the seek.
                override fun onStartTrackingTouch(seekBar: VolumeSeekBar) {
                    player?.run {
                        if (isPlaying()) {
                            pause()
                        }
                    }
                }

                override fun onStopTrackingTouch(seekBar: VolumeSeekBar) {
                    // The seek happens once, when the thumb is released, to the millisecond
                    // position shown.
                    player?.seekTo(seekBar.progress.toLong())
                }

            })
        }
    }

    override fun getAudioUrl(): String? = mUseBean?.url

    private fun pauseAudio() {
        player?.run {
            if (isPlaying()) {
                pause()
            }
        }
    }

    override fun onDestroy() {
        // Nulling after release turns any later click or pause into a no-op.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Audio pauses when the fragment is hidden, and becoming visible again does not resume it.
        if (!isVisibleToUser) {
            pauseAudio()
        }
    }
}
