/*
 * Implements the background-music panel of the editor: choosing a track, showing its name, volume
 * and waveform, picking its start offset by scrolling the waveform, and offering upload for local
 * files. The current music is the Sound returned by SceneEntitySetMgr.getMusicSound(). This view
 * writes volume and play times straight into that object, then reports each change through
 * actionListener. The empty-state widget and the popup share one select listener, which builds a
 * Sound in setDraftAnimAudio and then calls updateInfo to refresh the UI. The preview methods
 * drive the wave view's range animation while playback runs.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.pcm.PCMStaticWaveformUtil
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.audioFileDuration
import com.jalvetec.kt.module.creative.core.model.ext.path
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutCreativeAudioMusicSettingBinding
import com.jalvetec.kt.module.creative.editor.dialog.BottomConfirmDialog
import com.jalvetec.kt.module.creative.editor.dialog.UploadAudioDialog
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.inf.music.AudioActionListener
import com.jalvetec.kt.module.creative.editor.inf.music.AudioFileSourceType
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.creative.editor.popupwindow.PopupAudioSelect
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.laihuabase.widget.AudioWaveView
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.UUID

/**
 * Implements UpdateSpriteUiAble through updateInfo and BindEditorProxyAble through editorProxy,
 * and inflates its own binding into itself.
 */
class AudioSettingMusicLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), UpdateSpriteUiAble, BindEditorProxyAble {

    override var editorProxy: EditorProxy? = null
    /**
     * Receives the same AudioSelectListener as the empty-state widget, so both selection paths end
     * in the same handler; its record option is hidden.
     */
    private val popupWindow = PopupAudioSelect(context)
    internal val binding = LayoutCreativeAudioMusicSettingBinding.inflate(layoutInflater, this)
    var actionListener: AudioActionListener? = null
    /**
     * Called after a new track is selected, after actionListener.onAudioAddOrChange and before
     * updateInfo.
     */
    var onMusicChange: (() -> Unit)? = null
    /**
     * Path of the last waveform parse that was started; updateInfo skips parsing while it equals
     * the sound's path, and the error branch resets it to null so a later updateInfo retries.
     */
    var currentWavePath: String? = null
    /**
     * Stays null when the context is not a ComponentActivity, which leaves launcherLogin null, so
     * the login launches further down do nothing.
     */
    private var bindActivity: ComponentActivity? = null
    private var launcherLogin: ActivityResultLauncher<Intent>? = null

    init {
        if (context is ComponentActivity) {
            bindActivity = context
        } else {
            isInEditMode
        }
        // The confirmation dialog opens only when music exists; the dialog's action gets both this
        // layout and the sound.
        binding.creativeAudioMusicPreViewDel.setOnClickListener {
            SceneEntitySetMgr.getMusicSound()?.apply {
                BottomConfirmDialog(context, context.getString(R.string.dialog_title_want_to_delete_music),
                        AudioSettingMusicLayoutMusicRemover(this@AudioSettingMusicLayout, this)).show()
            }
        }

        binding.creativeAudioMusicEmpty.audioSelectListener = (object : AudioSelectListener {
            override fun onAudioSelectFail() {
            }

            override fun onAudioSelect(type: AudioFileSourceType?, isLocalFile: Boolean, cloudUrl: String?, audioLocalPath: String?, audioName: String?, company: String?, mediaData: MediaMaterial?) {
                setDraftAnimAudio(type, !isLocalFile, cloudUrl, audioLocalPath, audioName, company, mediaData)
                // The new sound has already been stored by setDraftAnimAudio, so the listener,
                // onMusicChange and updateInfo all see the new track.
                actionListener?.onAudioAddOrChange(SceneEntitySetMgr.getMusicSound()!!)
                onMusicChange?.invoke()
                updateInfo()
            }
        })
        popupWindow.audioSelectListener = binding.creativeAudioMusicEmpty.audioSelectListener
        popupWindow.hideRecord()

        binding.creativeAudioMusicVolume.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                // While dragging, only the percentage label changes; the sound's volume is written
                // at touch start and touch end.
                binding.creativeAudioMusicSoundValue.text = "${progress}%"
            }

            // Each touch-start and touch-stop edge stores the progress as the sound volume, then
            // calls its own callback.
            override fun onStartTrackingTouch(progress: Int) {
                SceneEntitySetMgr.getMusicSound()?.apply {
                    volume = progress
                    actionListener?.onAudioVolumeChangeStart(this)
                }
            }

            override fun onStopTrackingTouch(progress: Int) {
                SceneEntitySetMgr.getMusicSound()?.apply {
                    volume = progress
                    actionListener?.onAudioVolumeChangeEnd(this)
                }
            }
        })

        binding.creativeAudioMusicReplace.setOnClickListener {
            if (!popupWindow.isShowing) {
                popupWindow.show(it)
            }
        }

        binding.creativeAudioMusicWave.setMaxValue(255)

        binding.creativeAudioMusicWave.setTimeScrollChangeListener(object : AudioWaveView.TimeScrollChangeListener {
            // scrollTime is in ms and the play times are in seconds; the end is start plus the
            // template length, capped by the file length. Example: scrollTime 12000, template 30
            // s, file 35000 ms gives start 12 and end min(35, 42) = 35. With a file duration of 0
            // the end stays uncapped and a log line is written.
            override fun onTimeScroll(scrollX: Int, scrollTime: Long) {
                binding.creativeAudioMusicTime.text = scrollTime.getTimeFormat()
                SceneEntitySetMgr.getMusicSound()?.apply {
                    playStartTime = scrollTime / 1000f
                    playEndTime = playStartTime + SceneEntitySetMgr.mTemplateModel.getTotalTime();
                    if (audioFileDuration == 0L) {
                        JalvetecLogger.i("没有音频时长,可能会导致裁剪出错")
                    } else {
                        playEndTime = Math.min(audioFileDuration / 1000f, playEndTime);
                    }
                    // Removing and reposting the callback with a 100 ms delay makes
                    // onAudioTimeChange fire once, 100 ms after the last scroll event, while
                    // onAudioTimeChangeFull fires on every event.
                    handler.removeCallbacks(timeChangeCallBack)
                    handler.postDelayed(timeChangeCallBack, 100)
                    actionListener?.onAudioTimeChangeFull(this)
                }
            }
        })

        // Without a login, the user sees a toast and the login screen is launched; with music
        // present, the upload dialog is opened for the sound's url.
        binding.creativeAudioMusicSoundToCloud.setOnClickListener {
            if (!AccountUtils.hasLogined()) {
                toastS(com.jalvetec.kt.module.base.R.string.please_login)
                launcherLogin?.launch(Intent(context, AccountRouter.getLoginClass()))
                return@setOnClickListener
            }
            val musicSound = SceneEntitySetMgr.getMusicSound()
            musicSound?.let {
                if (!AccountUtils.hasLogined()) {
                    toastS(com.jalvetec.kt.module.base.R.string.please_login)
                    launcherLogin?.launch(Intent(context, AccountRouter.getLoginClass()))
                    return@setOnClickListener
                }
                UploadAudioDialog(context, "Background", it.url,
                        AudioSettingMusicLayoutCloudUploadAction(this@AudioSettingMusicLayout, it)).show()
            }
        }

        // Registered in the constructor because an activity-result launcher has to be registered
        // before the activity is started; the returned result is ignored.
        launcherLogin = bindActivity?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    }

    /**
     * Puts the single item into a list for the multi-file upload service; the service is looked up
     * by its route path and cast to UploadRoute.
     */
    internal fun uploadAudioToCloud(data: UploadCloudData) {
        val uploadCacheFileList = ArrayList<UploadCloudData>()
        uploadCacheFileList.add(data)
        //启动音频上传任务
        (ARouterManager.navigation("/kt_upload/upload") as UploadRoute).startMultiFileUploadService(context, uploadCacheFileList)
    }

    /**
     * Builds a Sound from the selection and makes it the only music entry that this method adds to
     * the template's sound list.
     */
    private fun setDraftAnimAudio(
            type: AudioFileSourceType?,
            isCloudFile: Boolean,
            cloudUrl: String?,
            path: String?,
            name: String?,
            company: String?,
            mediaData: MediaMaterial?) {
        // With no path nothing changes, and any existing music stays.
        if (path.isNullOrEmpty()) {
            return
        }
        val singleFile = File(path)
        val bgMusicName = if (name.isNullOrEmpty()) singleFile.name else name
        val audioAbsolutePath = singleFile.absolutePath
        val audioFileDuration = getAudioDurationMs(audioAbsolutePath)
        // The usable length is the shorter of the template and the file. Example: a 20 s template
        // with a 45000 ms file gives 20000; with an 8000 ms file it gives 8000.
        val audioValidDuration = Math.min((SceneEntitySetMgr.getTotalTime() * 1000).toLong(), audioFileDuration)
        // The cloud url serves as the id only for a cloud file that has a url; otherwise a random
        // UUID is used, and mediaData's id, when present, takes priority over both.
        val id = if (isCloudFile && !cloudUrl.isNullOrEmpty()) cloudUrl else UUID.randomUUID().toString()
        //普通背景音乐
        val mySound = Sound(
                mediaData?.id ?: id,
                if (!cloudUrl.isNullOrEmpty()) cloudUrl else path,
                0,
                audioValidDuration.toInt(),
                0f,
                audioValidDuration / 1000f,
                "Background",
                bgMusicName,
                true,
                50,
                originType = when (type) {
                    // Maps the source type to the stored integer origin code, with 0 when the type
                    // is null.
                    AudioFileSourceType.LIB -> 1
                    AudioFileSourceType.CLOUD -> 2
                    AudioFileSourceType.VIDEO -> 3
                    AudioFileSourceType.LOCAL -> 4
                    AudioFileSourceType.RECORD -> 5
                    null -> 0
                },
                company = company
        )
        JalvetecLogger.i("创建了声音 $mySound")
        //移除旧的背景音乐
        SceneEntitySetMgr.removeMusic()
        // The old music is removed first; the list is created on demand if the template has none
        // yet.
        if (SceneEntitySetMgr.mTemplateModel.sound == null) {
            SceneEntitySetMgr.mTemplateModel.sound = arrayListOf()
        }
        SceneEntitySetMgr.mTemplateModel.sound!!.add(mySound)
    }

    /**
     * Switches between the empty state and the preview by hasMusic(), then fills the preview from
     * the current sound.
     */
    override fun updateInfo() {
        binding.creativeAudioMusicEmpty.setVisible(!SceneEntitySetMgr.hasMusic())
        binding.creativeAudioMusicPreView.setVisible(SceneEntitySetMgr.hasMusic())
        // The visible width of the wave view spans exactly the template's total time.
        binding.creativeAudioMusicWave?.setShowTimeRangeInViewWidth(SceneEntitySetMgr.getTotalTime().secToMills())
        SceneEntitySetMgr.getMusicSound()?.let {
            binding.creativeAudioMusicVolume.setProgress(it.volume)
            binding.creativeAudioMusicName.text = it.title
            binding.creativeAudioMusicSoundValue.text = "${it.volume}%"
            // Only local files get the upload button, and the tip's left margin grows from 15dp to
            // 33dp to make room for it.
            if (it.url.isLocalPath()) {
                binding.ivCreativeAudioMusicSoundToCloud.setVisibility(View.VISIBLE)
                binding.creativeAudioMusicSoundToCloud.setVisibility(View.VISIBLE)
                binding.creativeAudioMusicSoundTip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(33f.getDpInt(), 0, 13f.getDpInt(), 0)
                }
            } else {
                binding.ivCreativeAudioMusicSoundToCloud.setVisibility(View.GONE)
                binding.creativeAudioMusicSoundToCloud.setVisibility(View.GONE)
                binding.creativeAudioMusicSoundTip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(15f.getDpInt(), 0, 13f.getDpInt(), 0)
                }
            }
            // The waveform is parsed only when the sound's path differs from the last one
            // requested, so repeated refreshes of the same track do not parse it again.
            if (currentWavePath != it.path) {
                currentWavePath = it.path;
                val audioFileDuration = getAudioDurationMs(it.path);
                Observable.create<List<Int>> { emitter ->
                    JalvetecLogger.i("开始解析音频波形 ${it.path}")
                    val data = PCMStaticWaveformUtil.audioPCM2Waveform(it.path, 10000, 1)
                    // A null or empty result becomes an error, so the error branch clears the view
                    // instead of drawing nothing.
                    if (data.isNullOrEmpty()) {
                        emitter.onError(Exception("error"))
                    } else {
                        emitter.onNext(data)
                    }
                }.schedule().subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                        AudioSettingMusicLayoutWaveDataUpdater(audioFileDuration, it, this@AudioSettingMusicLayout)
                ) { throwable ->
                    throwable.printStackTrace();
                    JalvetecLogger.e("获取波形数据失败 $throwable");
                    // Clearing the cached path allows the next updateInfo to try the parse again.
                    currentWavePath = null
                    binding.creativeAudioMusicWave?.clean()
                }
            }
        }
        binding.creativeAudioMusicWave?.run {
            // Caps the scrollable range at the template length in ms while keeping the current
            // range start.
            flowRangeMax((SceneEntitySetMgr.mTemplateModel.getTotalTime() * 1000).toLong(), getFlowTimeRangeStart())
        }
    }

    /**
     * This property is initialized after the init block, but it is only read inside the scroll
     * listener, which runs after construction has finished.
     */
    private val timeChangeCallBack = Runnable {
        try {
            SceneEntitySetMgr.getMusicSound()?.let { sound ->
                actionListener?.onAudioTimeChange(sound)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            //ignore
        }
    }

    /**
     * Stops any fling and drops a pending debounced time change, so onAudioTimeChange does not
     * fire after playback has started.
     */
    fun onPreviewPlay(time: Int) {
        binding.creativeAudioMusicWave.playRangeAnim(time, true)
        binding.creativeAudioMusicWave.stopCurrentScroll()
        handler.removeCallbacks(timeChangeCallBack)
    }

    fun onPreviewPause() {
        binding.creativeAudioMusicWave.stopRangeAnim()
    }

    /**
     * Moves the highlighted range start to the playback position, in the same unit as the time
     * passed to playRangeAnim.
     */
    fun onPreviewTimeUpdate(time: Int) {
        binding?.let {
            it.creativeAudioMusicWave?.run {
                setTimeRangeStart(time)
            }
        }
    }

    /**
     * Completion stops the range animation, the same as pausing does.
     */
    fun onPreviewComplete() {
        binding.creativeAudioMusicWave.stopRangeAnim()
    }
}
