/*
 * A layout that takes report input either as text, edited on a separate screen, or as a local
 * audio file played in an inline panel. setAIInputSource chooses the starting mode, and
 * switchToText and switchToAudio swap the panels, set selectType and fire onGeneratorConfirm. The
 * post variants of those switches also report the new source through onAiInputSourceChange.
 * Picking audio runs a permission request, the picker, validation and a cache copy inside the
 * coroutine scope, wrapped by showLoading and hideLoading. On detach it releases the player,
 * cancels running coroutines and disposes the pending permission subscription.
 */
package com.jalvetec.design.editor.ui.view

import androidx.core.view.isVisible
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.common.bean.report.AudioSource
import com.jalvetec.design.editor.common.bean.report.IInputSource
import com.jalvetec.design.editor.common.bean.report.InputSource
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.design.editor.databinding.DLayoutReportContentBinding
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.animation.startShakeAnimate
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible as setVisibleFk
import com.jalvetec.framework.utils.time.longToTimeMSString
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.design.startMetaReportContentEdit
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.widget.VolumeSeekBar
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class MetaReportContentLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The Main dispatcher means code after withContext(Dispatchers.IO) resumes on the main thread,
     * so view and callback updates made after the copy run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Lazy, so the cast to FragmentActivity runs only on the first upload tap. The context must be
     * a FragmentActivity at that point.
     */
    private val mRxPermission: RxPermissions by lazy { RxPermissions(context as FragmentActivity) }
    /**
     * Shared state that setAIInputSource replaces and that the edit-result callback,
     * handleAudioSelect and the close button change in place. While it is null, every
     * `inputSource?.` write is skipped.
     */
    private var inputSource: InputSource? = null
    var onTitleChange: ((String?) -> Unit)? = null
    var onGeneratorConfirm: ((Int) -> Unit)? = null
    var onLoadingStateChange: ((Boolean) -> Unit)? = null
    var onAiInputSourceChange: ((SourceType, IInputSource?) -> Unit)? = null
    /**
     * Multiplied by FkConstants.MINUTE_1 both for the picker limit and for the duration check in
     * handleAudioSelect, so the two limits always match.
     */
    private val MAX_DURATION_MINUTE = 5
    private var permissionsDisposable: Disposable? = null
    private val binding: DLayoutReportContentBinding = DLayoutReportContentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * 1 means text mode and 2 means audio mode, the same values passed to onGeneratorConfirm.
     */
    var selectType = 1
        private set

    init {
        initView()
    }

    private fun initView() {
        binding.tvReportContent.clickN {
            showTextEditActivity()
        }
        binding.tvReportTitle.clickN {
            showTextEditActivity()
        }

        initUserCustomAudioPanel()
    }

    fun setTitle(title: String?) {
        binding.tvReportTitle.setText(title)
        // The title view is hidden for both null and blank titles.
        binding.tvReportTitle.isVisible = !title.isNullOrBlank()
    }


    fun setAIInputSource(inputSource: InputSource?) {
        this.inputSource = inputSource
        // A null source and a null lastSourceType both fall back to text. These calls use the
        // plain switches, so loading a source does not fire onAiInputSourceChange.
        when(inputSource?.lastSourceType) {
            SourceType.TEXT -> {
                switchToText()
            }
            SourceType.AUDIO -> {
                switchToAudio()
            }
            null -> {
                switchToText()
            }
        }
    }

    /**
     * Reads the title from the "data" extra and the content from the "data_one" extra. A cancelled
     * result or missing Intent leaves everything unchanged. Null content is stored as an empty
     * TextSource, which setContentText then shows as the placeholder.
     */
    private val contentEditResultCallback: ((Boolean, Intent?) -> Unit) = { isResultOK: Boolean, data: Intent? ->
        if (isResultOK && data != null) {
            val title = data.getStringExtra("data")
            val content = data.getStringExtra("data_one")
            inputSource?.lastTextSource = TextSource(content.orEmpty()) //设置切换到文字模式后的数据
            setTitle(title)
            postSwitchToText()
            onTitleChange?.invoke(title)
        }
        Unit
    }

    fun postSwitchToAudio() {
        switchToAudio()
        onAiInputSourceChange?.invoke(SourceType.AUDIO, inputSource?.lastAudioSource)
    }

    fun postSwitchToText() {
        switchToText()
        onAiInputSourceChange?.invoke(SourceType.TEXT, inputSource?.lastTextSource)
    }

    private fun switchToAudio() {
        // True unless the view is already in audio mode. Re-entering audio mode, for example after
        // the close button or after loading a new file, does not fire onGeneratorConfirm(2) again.
        val fromText = selectType != 2
        val audioSoucre = inputSource?.lastAudioSource
        // With no audio source the upload panel is shown. Otherwise the player panel is shown, its
        // time reset to 0 and the seek bar max set to the duration in milliseconds.
        if (audioSoucre == null) {
            binding.llAudioSelectPanel.llAudioSelectPanel.setVisibleFk(true)
            binding.clTextAudioPanel.clTextAudioPanel.setVisibleFk(false)
        } else {
            binding.llAudioSelectPanel.llAudioSelectPanel.setVisibleFk(false)
            binding.clTextAudioPanel.clTextAudioPanel.setVisibleFk(true)
            binding.clTextAudioPanel.apply {
                tvTAAudioTitle.setText(audioSoucre.title)
                tvTACurrentTime.setText(longToTimeMSString(0))
                tvTATotalTime.setText(longToTimeMSString(audioSoucre.durationMs))
                sbTAAudioProgress.max = audioSoucre.durationMs.toInt()
            }
            // The player is prepared and then paused, so the track is loaded but waits for the
            // play button.
            player?.setMediaInfoSources(audioSoucre.path)
            player?.prepareAsync()
            player?.pause()
        }
        selectType = 2
        if (fromText) {
            onGeneratorConfirm?.invoke(2)
        }
    }

    private fun switchToText() {
        // Unlike switchToAudio, this fires onGeneratorConfirm(1) on every call, even when the view
        // is already in text mode.
        player?.pause()
        val textSource = inputSource?.lastTextSource
        setContentText(textSource?.text)
        binding.llAudioSelectPanel.llAudioSelectPanel.isVisible = false
        binding.clTextAudioPanel.clTextAudioPanel.isVisible = false
        selectType = 1
        onGeneratorConfirm?.invoke(1)
    }

    private fun setContentText(text: String?) {
        // Blank text counts as absent. Absent text shows the placeholder in grey #6E6E6E, and real
        // text is drawn in #323232.
        val _text = if (text.isNullOrBlank()) null else text
        binding.tvReportContent.setText(_text ?: "请输入或粘贴文字")
        val fontColor = if (_text.isNullOrBlank()) {
            Color.parseColor("#6E6E6E")
        } else {
            Color.parseColor("#323232")
        }
        binding.tvReportContent.setTextColor(fontColor)
    }

    internal fun selectLocalTextAudio() {
        val maxDuration: Int = MAX_DURATION_MINUTE * FkConstants.MINUTE_1
        MineRouter.startLocalAudioMusic(context as FragmentActivity, "本地音频", maxDuration) { isResultOK: Boolean, data: Intent? ->
            if (isResultOK && data != null) {
                val bean = data.getParcelableExtra<MediaMaterial>("extra_result_media")
                // hideLoading sits in finally, so every showLoading is matched even on failure. A
                // failure in handleAudioSelect skips postSwitchToAudio and shows the exception
                // message as a toast. A CancellationException is rethrown so that scope
                // cancellation ends the coroutine instead of being reported.
                scope.launch {
                    showLoading()
                    try {
                        handleAudioSelect(bean)
                        postSwitchToAudio()
                    } catch (e: CancellationException) {
                        // Cancelled on detach: no toast.
                        throw e
                    } catch (e: Exception) {
                        toastS(e.message ?: "")
                    } finally {
                        hideLoading()
                    }
                }
            }
        }
    }

    internal fun showLoading() {
        onLoadingStateChange?.invoke(true)
    }

    internal fun hideLoading() {
        onLoadingStateChange?.invoke(false)
    }

    internal suspend fun handleAudioSelect(bean: MediaMaterial?) {
        // The checks run in order: null bean, then missing or unreadable file, then duration. A
        // duration equal to the limit is also rejected. Each check throws
        // IllegalArgumentException, whose message becomes the toast.
        bean ?: kotlin.run {
            throw IllegalArgumentException("数据为空")
        }
        val file = File(bean.url)
        if (!file.exists() || !file.canRead()) {
            throw IllegalArgumentException("文件不存在或不可读")
        }
        val audioDuration = getAudioDurationMs(file.absolutePath)
        val maxDuration = MAX_DURATION_MINUTE * FkConstants.MINUTE_1
        if (audioDuration >= maxDuration) {
            throw IllegalArgumentException("不能导入超过${MAX_DURATION_MINUTE}分钟的音频文件!")
        }
        val cacheFilePath = DesignFileCacheMgr.getCachePath(file.absolutePath)
        JalvetecLogger.d("复制音频到$cacheFilePath")
        // The copy runs off the main thread and only when the cache path differs from the source
        // path. overwrite replaces an earlier cached copy at the same path.
        withContext(Dispatchers.IO) {
            if (cacheFilePath != file.absolutePath) file.copyTo(File(cacheFilePath), overwrite = true)
        }
        // The source is assigned only after validation and the copy have succeeded. The caller's
        // postSwitchToAudio then reads it.
        inputSource?.lastAudioSource = AudioSource(
            path = cacheFilePath,
            title = bean.title,
            durationMs = audioDuration
        )
    }

    //region自定义音频实现
    internal var player: IMultiMediaPlayer? = null

    private fun initUserCustomAudioPanel() {
        // The context must be a BaseActivity. The local isActivityDestroyed check lets the player
        // callbacks return early instead of touching views after the activity is finishing or
        // destroyed.
        val activity = context as BaseActivity<*>

        fun isActivityDestroyed() = activity.isFinishing || activity.isDestroyed

        player = MediaPlayerFactory.createMultiMediaPlayer(context).apply {
            // The value received as duration is written to the current-time label and the seek-bar
            // progress, so it is treated as the playback position in milliseconds.
            setOnPlayerDurationUpdatedListener { _, duration, _ ->
                if (isActivityDestroyed()) return@setOnPlayerDurationUpdatedListener
                binding.clTextAudioPanel.apply {
                    tvTACurrentTime.setText(longToTimeMSString(duration))
                    sbTAAudioProgress.progress = duration.toInt()
                }
            }
            setOnPlayerStateChangedListener { _, playerState ->
                if (isActivityDestroyed()) return@setOnPlayerStateChangedListener
                when (playerState) {
                    PlayerState.PLAY -> binding.clTextAudioPanel.ivTAPlayerState.isSelected = true
                    // On completion the button returns to its play look, and seekTo(0) rewinds so
                    // the next tap starts from the beginning.
                    PlayerState.PAUSE, PlayerState.COMPLETED -> {
                        binding.clTextAudioPanel.ivTAPlayerState.isSelected = false
                        if (playerState == PlayerState.COMPLETED) {
                            player?.seekTo(0)
                        }
                    }
                    else -> {}
                }
            }
        }

        binding.llAudioSelectPanel.apply {
            llAudioSelectPanel.onClick { }
            btnUpload.onClick {
                // Any earlier pending request is disposed, so repeated taps keep one subscription.
                // The stored handle lets onDetachedFromWindow dispose it.
                permissionsDisposable?.dispose()
                permissionsDisposable = mRxPermission
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .schedule()
                    .subscribe({ granted ->
                        if (granted) {
                            selectLocalTextAudio()
                        } else {
                            onNoPermission()
                        }
                    }, {
                        it.printStackTrace()
                    })
            }
        }

        binding.clTextAudioPanel.apply {
            clTextAudioPanel.onClick { }
            ivTAPlayerState.onClick {
                // Only an explicit false plays. A true result pauses, and so does a null player,
                // where the pause call is a no-op.
                if (player?.isPlaying() == false) {
                    player?.play()
                } else {
                    player?.pause()
                }
            }
            btnTAClose.onClick {
                // Clearing the source and then calling postSwitchToAudio redraws the upload panel
                // and reports AUDIO with a null source. The view is already in audio mode, so
                // onGeneratorConfirm is not fired.
                inputSource?.lastAudioSource = null //销毁音频数据
                if (player?.isPlaying() == true) {
                    player?.pause()
                }
                postSwitchToAudio()
            }
            sbTAAudioProgress.setOnSeekBarChangeListener(object : VolumeSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: VolumeSeekBar, progress: Int, fromUser: Boolean) {
                    // While the user drags, only the label follows the thumb. The actual seek
                    // happens once, on release, in onStopTrackingTouch.
                    if (fromUser) {
                        tvTACurrentTime.setText(longToTimeMSString(progress.toLong()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: VolumeSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: VolumeSeekBar) {
                    player?.seekTo(seekBar.progress.toLong())
                }
            })
        }
    }

    internal fun onNoPermission() {
        toastS("我们需要权限访问音频文件")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JalvetecLogger.d("调用onDetachedFromWindow")
        // The player is released on detach. Running coroutines and any pending permission request
        // are cancelled, while the scope stays usable if the view is attached again.
        player?.release()
        scope.coroutineContext.cancelChildren()
        permissionsDisposable?.dispose()
        permissionsDisposable = null
    }

    //endregion

    fun showTextEditActivity() {
        // The title is read from the view, but the content comes from the stored source, so the
        // placeholder text is never sent to the editor. Blank or missing content is passed as "".
        val title = binding.tvReportTitle.text.toString().trim()
        val content = inputSource?.lastTextSource?.text?.let {
            if (it.isBlank()) "" else it
        } ?: ""
        DesignRouter.startMetaReportContentEdit(
            context as FragmentActivity,
            title,
            content,
            contentEditResultCallback
        )
    }

    fun startUploadBtnShakeAnimate() {
        // Shakes the upload button, passing 500 to the animation.
        binding.llAudioSelectPanel.btnUpload.startShakeAnimate(500)
    }
}
