/*
 * Builds the editor panel for the dubbing track: it shows the recorded Sound held by
 * SceneEntitySetMgr and lets the user pick, replace, delete or upload it, set its volume, and drag
 * its waveform to choose where playback starts. It can also turn the track's speech into
 * subtitles. Each UI event writes straight into the shared template model or sound, then tells
 * actionListener so the editor can react. updateInfo re-reads that shared state and redraws the
 * panel. Subtitle recognition goes through a SubtitleConverterProvider whose success, error and
 * limit callbacks come back to this view. Results are cached per cached-file path, so turning
 * subtitles off and on again reuses them.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.pcm.PCMStaticWaveformUtil
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.ext.getAudioFileDuration
import com.jalvetec.kt.module.creative.core.model.ext.playOnceTimeS
import com.jalvetec.kt.module.creative.core.model.ext.getPlaySubtitle
import com.jalvetec.kt.module.creative.core.model.ext.prepareSubtitle
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutCreativeAudioDubSettingBinding
import com.jalvetec.kt.module.creative.editor.dialog.BottomConfirmDialog
import com.jalvetec.kt.module.creative.editor.dialog.UploadAudioDialog
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.inf.music.AudioFileSourceType
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.creative.editor.inf.music.DubActionListener
import com.jalvetec.kt.module.creative.editor.popupwindow.PopupAudioSelect
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import com.jalvetec.kt.module.entity.local.creative.tempalte.SetContentMode
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.creative.tempalte.set
import com.jalvetec.kt.module.entity.local.creative.tempalte.hasSubtitle
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.router.subtitle.service.SubtitleConverterProvider
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.laihuabase.widget.AudioWaveView
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlin.math.min

/**
 * Implements UpdateSpriteUiAble through updateInfo and receives recognition results as
 * OnSubtitleRequestCallBack; it registers itself as that callback at the end of init.
 */
class AudioSettingDubLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), BindEditorProxyAble,
    UpdateSpriteUiAble, SubtitleConverterProvider.OnSubtitleRequestCallBack {

    /**
     * The popup used by the replace button; it hides its library entry and shares the empty view's
     * selection listener, so replacing and first-time picking run the same code.
     */
    private val popupAudioSelect = PopupAudioSelect(context)
    /**
     * Recognized subtitles keyed by the cached local path of a sound's url; the key is a data
     * class, so two sounds that resolve to the same path share one entry.
     */
    private val subtitleCache: MutableMap<SubtitleCacheData, Subtitle> by lazy(AudioSettingDubLayoutSubtitleCacheFactory)
    /**
     * Inflated with this view as parent, so the panel's children live inside this FrameLayout.
     */
    internal val binding: LayoutCreativeAudioDubSettingBinding = run {
        LayoutCreativeAudioDubSettingBinding.inflate(layoutInflater, this)
    }
    var actionListener: DubActionListener? = null
    /**
     * Path whose waveform is currently drawn; updateInfo skips re-parsing while it matches, and a
     * failed parse sets it back to null so the next updateInfo retries.
     */
    var currentWavePath: String? = null
    private var bindActivity: FragmentActivity? = null
    override var editorProxy: EditorProxy? = null
    /**
     * Set only when the subtitle toggle sends the user to log in; the login result starts
     * recognition only while this is true, then clears it.
     */
    private var requestAutoSubtitle = false
    /**
     * Null when the context is not a FragmentActivity; registerForActivityResult must run before
     * the activity is started, so this view has to be built during activity setup.
     */
    private var launcherLogin: ActivityResultLauncher<Intent>?
    var onMusicChange: (() -> Unit)? = null
    /**
     * Assigned at the end of init; every recognition request and cancel goes through this
     * instance.
     */
    private val subtitleConverterProvider: SubtitleConverterProvider

    /**
     * bindActivity must be set here first because the login launcher below registers on it.
     */
    init {
        when (context) {
            is FragmentActivity -> {
                bindActivity = context
            }
            else -> {
                // Any other context leaves bindActivity null, so login, VIP and subtitle-edit
                // navigation are all skipped.
                isInEditMode
            }
        }
        binding.creativeAudioDubSubtitle.setTextSpaceHeight(2f.getDpInt())
        binding.clSubtitleLoading.round(4f, com.jalvetec.kt.module.base.R.color.C_F9F9F9.getResColor())
        Glide.with(this).load(R.drawable.ic_global_ai_dubbing_loading).into(binding.ivSubtitleLoading)
        // Delete only asks for confirmation when a recorded sound exists; the remover receives
        // that sound and this view.
        binding.creativeAudioDubPreViewDel.setOnClickListener {
            val recordSound = SceneEntitySetMgr.getRecordSound()
            if (recordSound != null) {
                BottomConfirmDialog(context, context.getString(R.string.dialog_title_want_to_delete_music), AudioSettingDubLayoutDubRemover(this, recordSound)).show()
            }
        }
        binding.creativeAudioDubEmpty.audioSelectListener = (object : AudioSelectListener {
            override fun onAudioSelect(
                type: AudioFileSourceType?, isLocalFile: Boolean, cloudUrl: String?,
                audioLocalPath: String?, audioName: String?, company: String?, mediaData: MediaMaterial?
            ) {
                // isLocalFile is inverted into isCloudFile, which decides whether the cloud url
                // becomes the new sound's id.
                setDraftAnimAudio(!isLocalFile, cloudUrl, audioLocalPath, audioName, company, mediaData)
                actionListener?.onAudioAddOrChange(SceneEntitySetMgr.getRecordSound()!!)
                onMusicChange?.invoke()
                updateInfo()
            }

            override fun onAudioSelectFail() {}
        })
        // Reusing the same listener means a sound chosen from the popup replaces the record,
        // notifies the listener and redraws exactly like a first pick.
        popupAudioSelect.audioSelectListener = binding.creativeAudioDubEmpty.audioSelectListener
        popupAudioSelect.hideLib()

        // During a drag only the percentage label changes; the sound's volume is written at touch
        // start and touch end, so listeners get one start and one end event per drag.
        binding.creativeAudioDubVolume.setOnSlideProgressChangeListener(object :
            AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(value: Int) {
                binding.creativeAudioDubSoundValue.text = "${value}%"
            }

            override fun onStartTrackingTouch(value: Int) {
                val sound = SceneEntitySetMgr.getRecordSound()
                if (sound != null) {
                    sound.volume = value
                    actionListener?.onAudioVolumeChangeStart(sound)
                }
            }

            override fun onStopTrackingTouch(value: Int) {
                val sound = SceneEntitySetMgr.getRecordSound()
                if (sound != null) {
                    sound.volume = value
                    actionListener?.onAudioVolumeChangeEnd(sound)
                }
            }
        })

        binding.creativeAudioDubReplace.setOnClickListener {
            if (!popupAudioSelect.isShowing()) {
                popupAudioSelect.show(it)
            }
        }

        binding.creativeAudioDubWave.setMaxValue(255)

        // Turns the scroll position into the sound's play window in seconds; e.g. scrollTime 3000,
        // template total 10 s and file duration 8000 give start 3.0 and end min(8.0, 13.0) = 8.0.
        // With no known file duration the end is left at start plus total.
        binding.creativeAudioDubWave.setTimeScrollChangeListener(object : AudioWaveView.TimeScrollChangeListener {
            override fun onTimeScroll(scrollX: Int, scrollTime: Long) {
                binding.creativeAudioDubTime.text = scrollTime.getTimeFormat()
                val sound = SceneEntitySetMgr.getRecordSound()
                if (sound != null) {
                    //根据时间轴改变音频的开始时间
                    sound.playStartTime = (scrollTime / 1000f)
                    sound.playEndTime = sound.playStartTime + SceneEntitySetMgr.mTemplateModel.getTotalTime()
                    if (sound.getAudioFileDuration() == 0L) {
                        JalvetecLogger.i("没有音频时长,可能会导致裁剪出错")
                    } else {
                        sound.playEndTime = min(
                                sound.getAudioFileDuration() / 1000f,
                                sound.playEndTime
                                               )
                    }
                    // Debounce: each scroll step cancels the pending callback and reposts it, so
                    // onAudioTimeChange fires once, 100 ms after scrolling stops, while
                    // onAudioTimeChangeFull below fires on every step.
                    handler.removeCallbacks(timeChangeCallBack)
                    handler.postDelayed(timeChangeCallBack, 100)
                    //时间轴改变信号
                    actionListener?.onAudioTimeChangeFull(sound)
                    refreshSubtitle()
                }
            }
        })

        // Recognition resumes after login only when it was the subtitle toggle that asked for
        // login and the login activity returned RESULT_OK.
        launcherLogin = bindActivity?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && requestAutoSubtitle) {
                requestAutoSubtitle = false
                startConvertSubtitle()
            }
        }

        // Acts as a toggle: an existing subtitle is removed, otherwise one is produced from the
        // cache or by recognition, after a login check.
        binding.creativeAudioDubTvSubtitle.setOnClickListener {
            //关闭字幕
            if (SceneEntitySetMgr.mTemplateModel.subtitle.hasSubtitle()) {
                SceneEntitySetMgr.mTemplateModel.subtitle = null
                actionListener?.onSubtitleRemove()
            } else {//需要开户字幕
                if (AccountUtils.hasLogined()) {
                    val sound = SceneEntitySetMgr.getRecordSound()
                    if (sound != null) {
                        // Recognition needs at least one second of played audio, otherwise only a
                        // toast is shown.
                        if (sound.playOnceTimeS() < 1) {
                            ToastUtils.showAndCancelLast("字幕时长最少需要1秒")
                        } else {
                            val cacheSubtitle = getCacheSubtitle(sound)
                            JalvetecLogger.d("设置字幕，是否有缓存？ $cacheSubtitle")
                            if (cacheSubtitle == null) {
                                startConvertSubtitle()
                            } else {
                                // Gives the model a copy() rather than the cached instance, so
                                // later edits to the model's subtitle leave the cache entry as it
                                // was.
                                setSubtitleToTemplateModel(cacheSubtitle.copy())
                                refreshSubtitle()
                            }
                        }
                    }
                } else {
                    // Remembers the request so the login result can start recognition
                    // automatically.
                    requestAutoSubtitle = true
                    launcherLogin?.launch(Intent(context, AccountRouter.getLoginClass()))
                }
            }

            // Runs in every branch, including the login redirect, so the button text and subtitle
            // view match the model.
            updateInfo()
        }
        // The subtitle view's VIP prompt opens the VIP center; its result comes back through the
        // closure holding this view.
        binding.creativeAudioDubSubtitle.setVIPClickCallback {
            bindActivity?.let { activity ->
                PayRouter.startKtVipCenterActivityForResult(activity,
                                                            productFrom = "动画自动字幕",
                                                            activityResult = AudioSettingDubLayoutClosure8x1(this)
                                                           )
            }
        }
        // Only a long press opens the subtitle edit page; a short click is ignored.
        binding.creativeAudioDubSubtitle.setSubtitleClickCallback { data, isLong ->
            if (!isLong) {
                return@setSubtitleClickCallback
            }
            actionListener?.onClickEditSubtitle()
            bindActivity?.let {
                SubtitleRouter.buildSubtitleEditPage(data, SceneEntitySetMgr.mTemplateModel.getPlaySubtitle())
                        .navigationForResult(it, AudioSettingDubLayoutSubtitleEditResult(this))
            }
        }
        // Uploading needs login; unlike the subtitle toggle, requestAutoSubtitle is not set here,
        // so returning from login does not start recognition.
        binding.creativeAudioDubSoundToCloud.setOnClickListener {
            if (!AccountUtils.hasLogined()) {
                toastS(com.jalvetec.kt.module.base.R.string.please_login)
                launcherLogin?.launch(Intent(context, AccountRouter.getLoginClass()))
                return@setOnClickListener
            }
            // Nothing to upload without a recorded sound; the dialog is given its url and an
            // action that calls back into uploadAudioToCloud.
            val sound = SceneEntitySetMgr.getRecordSound() ?: return@setOnClickListener
            val uploadDialog = UploadAudioDialog(context, "Common",
                                                 sound.url, AudioSettingDubLayoutCloudUploadAction(this, sound))
            uploadDialog.show()
        }

        subtitleConverterProvider = SubtitleRouter.getSubtitleConverter()
        // Registers this view for onSubtitleSuccess, onSubtitleError and onSubtitleLimit.
        subtitleConverterProvider.setOnSubtitleRequestCallBack(this)
    }

    /**
     * Applies the result of the subtitle edit page. The index comes from the "Index" extra, else
     * from the view's current index. A "Data" subtitle first sets the current style's font, then
     * is merged into the model's existing subtitle; with no subtitle in the model, the merge is
     * skipped. The index is restored in either case.
     */
    internal fun onSubtitleEditBack(intent: Intent) {
        val data = intent.getExtras()
        if (data != null) {
            val index = if (data.containsKey("Index")) {
                data.getInt("Index", 0)
            } else {
                binding.creativeAudioDubSubtitle.getCurrIndex()
            }
            if (data.containsKey("Data")) {
                val subtitle = data.getSerializable("Data") as Subtitle
                SubtitleRouter.getSubtitleStyleMgr().getCurrStyle().set(subtitle.font)
                //更新字幕数据
                SceneEntitySetMgr.mTemplateModel.subtitle?.set(subtitle, SetContentMode.MERGE)
                SceneEntitySetMgr.mTemplateModel.prepareSubtitle(SceneEntitySetMgr.mTemplateModel.subtitle)
                refreshSubtitle()
                //测试代码
                SceneEntitySetMgr.mTemplateModel.subtitle?.contents?.forEach {
                    JalvetecLogger.d("字幕文本: $it")
                }
                SceneEntitySetMgr.mTemplateModel.subtitle?.apply {
                    actionListener?.onSubtitleContentChange(index, this)
                }
            }
            binding.creativeAudioDubSubtitle.setCurrIndex(index)
        }
    }

    /**
     * Sends the sound's cached file for recognition with its length in milliseconds and in whole
     * seconds by integer division, e.g. 65400 ms gives 65. The loading view shown here is hidden
     * by each of the three callbacks.
     */
    private fun startConvertSubtitle() {
        JalvetecLogger.i("开始字幕识别")
        val sound = SceneEntitySetMgr.getRecordSound()
        if (sound != null) {
            // VIP status is read at request time and passed along.
            val isVIP = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
            val path = CacheMgr.getResourceCachePath(sound.url)
            val duration = getAudioDurationMs(path)
            subtitleConverterProvider.requestSubtitle(arrayListOf(VideoToSubtitleBean(path,
                                                                                      duration,
                                                                                      duration / 1000)), isVIP)

            binding.clSubtitleLoading?.setVisible(true)
        }
    }

    /**
     * Order matters: the model gets the subtitle, prepares it, and recomputes its time offset
     * before listeners are told about the new data.
     */
    private fun setSubtitleToTemplateModel(subtitle: Subtitle) {
        SceneEntitySetMgr.mTemplateModel.subtitle = subtitle
        SceneEntitySetMgr.mTemplateModel.prepareSubtitle(subtitle)
        SceneEntitySetMgr.mTemplateModel.updateSubtitleTimeOffSet()
        actionListener?.setSubtitleData(subtitle)
    }

    /**
     * The result map is keyed by the cached path sent in startConvertSubtitle; an empty map means
     * no speech was found, and nothing is stored.
     */
    override fun onSubtitleSuccess(map: HashMap<String, List<SubtitleModel>>) {
        binding.clSubtitleLoading?.setVisible(false)
        JalvetecLogger.i("字幕识别成功")
        if (map.isEmpty()) {
            ToastUtils.showAndCancelLast("字幕生成失败，未检测到语音")
            return
        }

        // A default placement and an identity Matrix for the new subtitle.
        val outward = Outward(0f, 0f, 0f, 0f, 0f, 1f, false, false)
        val matrix = Matrix()
        val subtitleData = arrayListOf<SubtitleItemData>()
        // Each recognized segment becomes one item, with its begin and end converted by
        // toSecondByString and its text from onebest. If the path is missing from the map, the
        // list stays empty.
        map.get(CacheMgr.getResourceCachePath(SceneEntitySetMgr.getRecordSound()!!.url))?.forEach {
            val onebest = it.onebest
            val bg = it.toSecondByString(it.bg)
            val ed = it.toSecondByString(it.ed)
            subtitleData.add(SubtitleItemData(bg, ed, onebest))
        }
        // Uses the style id and style currently selected in the subtitle style manager.
        val subtitle = Subtitle(outward, SubtitleRouter.getSubtitleStyleMgr().getCussStyleId(), SubtitleRouter.getSubtitleStyleMgr().getCurrStyle(), subtitleData, matrix)
        // Only non-empty results are cached, so an empty recognition is retried next time instead
        // of being reused.
        if (subtitleData.isNotEmpty()) {
            subtitleCache[SubtitleCacheData(CacheMgr.getResourceCachePath(SceneEntitySetMgr.getRecordSound()!!.url))] = subtitle.copy()
        }
        setSubtitleToTemplateModel(subtitle)
        updateInfo()
        actionListener?.setSubtitleData(subtitle)
    }

    /**
     * One specific API error code gets the limit dialog; any other failure only shows a toast.
     */
    override fun onSubtitleError(error: Throwable) {
        JalvetecLogger.i("字幕识别失败")
        binding.clSubtitleLoading?.setVisible(false)
        if (error is JalveTecApiException && error.code == 8001) {
            val isVIP = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
            val msg: String
            val positiveText: String
            val negativeText: String
            when {
                isVIP -> {
                    msg = getS(R.string.auto_subtitle_exceed_limit)
                    positiveText = getS(R.string.confirm)
                    negativeText = ""
                }
                else -> {
                    msg = String.format(getS(R.string.normal_account_only_x_x_seconds), 0)
                    positiveText = getS(R.string.continue_text)
                    negativeText = getS(R.string.update_vip)
                }
            }
            // Passing limit 3 and used 3 makes used >= limit, so for a non-VIP user the continue
            // button is hidden and only the upgrade choice remains.
            showSubtitleDialog(msg, negativeText, positiveText, isVIP, 3, 3, arrayListOf())
        } else {
            ToastUtils.showAndCancelLast("字幕识别失败")
        }
    }

    /**
     * The provider reports a quota limit and the beans still waiting. The message depends on VIP
     * status and usage: with limit 60 and used 45, the remaining 15 seconds go into the message.
     */
    override fun onSubtitleLimit(bean: SubtitleLimitBean, list: List<VideoToSubtitleBean>) {
        binding.clSubtitleLoading?.setVisible(false)
        val isVIP = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
        val msg: String
        val positiveText: String
        val negativeText: String
        when {
            isVIP -> {
                msg = getS(R.string.auto_subtitle_exceed_limit)
                positiveText = getS(R.string.confirm)
                negativeText = ""
            }
            bean.used == 0 -> {
                msg = getS(R.string.normal_account_only_x_5_seconds)
                positiveText = getS(R.string.continue_text)
                negativeText = getS(R.string.update_vip)
            }
            else -> {
                val leftS = bean.limit - bean.used
                msg = String.format(getS(R.string.normal_account_only_x_x_seconds), leftS)
                positiveText = getS(R.string.continue_text)
                negativeText = getS(R.string.update_vip)
            }
        }
        showSubtitleDialog(msg, negativeText, positiveText, isVIP, bean.limit, bean.used, list)
    }

    /**
     * Builds the limit dialog. For non-VIP users the negative button opens the VIP center and the
     * positive button asks the provider to recognize leftData right away, showing the loading view
     * again. For VIP users the positive button only dismisses.
     */
    private fun showSubtitleDialog(msg: String, negativeText: String, positiveText: String, isVIP: Boolean,
                                   limit: Int, used: Int, leftData: List<VideoToSubtitleBean>) {
        val alertDialog = AlertDialog.Builder(context)
                .setTitle(getS(R.string.tips))
                .setMessage(msg)
                .setNegativeButton(negativeText) { dialog, which ->
                    if (!isVIP) {
                        val activity = bindActivity ?: return@setNegativeButton
                        PayRouter.startKtVipCenterActivityForResult(activity,
                                                                    productFrom = "动画自动字幕",
                                                                    activityResult = AudioSettingDubLayoutShowSubtitleDialogClosure1x1(this)
                                                                   )
                    }
                    dialog.dismiss()
                }
                .setPositiveButton(positiveText) { dialog, which ->
                    if (isVIP) {
                        dialog.dismiss()
                    } else {
                        binding.clSubtitleLoading?.setVisible(true)
                        subtitleConverterProvider.requestImmediateSubtitle(leftData)
                    }
                }.show()

        // Buttons are changed after show() because AlertDialog only creates them once shown; VIP
        // users get no upgrade button.
        if (isVIP) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility = View.GONE
        }
        // A non-VIP user with no quota left cannot continue, so only the upgrade button stays.
        if (!isVIP && used >= limit) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE
        }

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(R.color.colorTheme.getResColor())
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(R.color.colorTheme.getResColor())
    }

    /**
     * Called when the VIP center returns. After a successful upgrade the cache is cleared, so a
     * result produced before the upgrade is not reused, and recognition runs again.
     */
    internal fun onVipOpenResult() {
        val isVIP = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
        if (isVIP) {
            subtitleCache.clear()
            startConvertSubtitle()
        } else {
            ToastUtils.show("必须开通会员后才能识别全部字幕")
        }
    }

    /**
     * Creates the new dubbing sound from a picked file, replacing the current record; an empty
     * path adds nothing. The length is the smaller of the template length and the file length in
     * ms: total 12.5 s and a 9000 ms file give 9000, passed both as ms and as 9.0 seconds.
     */
    private fun setDraftAnimAudio(isCloudFile: Boolean, cloudUrl: String?, path: String?, name: String?, company: String?, mediaData: MediaMaterial?) {
        if (!path.isNullOrEmpty()) {
            val filePath = File(path)
            val fileName = if (name.isNullOrEmpty()) {
                filePath.name
            } else {
                name
            }
            val duration = getAudioDurationMs(filePath.absolutePath)
            //音频时长默认值 = min{总时长,音频文件时长}
            val endTime = min((SceneEntitySetMgr.getTotalTime() * 1000).toLong(), duration)
            // A cloud file with a url uses that url as id; any other file gets a random UUID. The
            // url field prefers the cloud url over the local path.
            val id = if (isCloudFile && !cloudUrl.isNullOrEmpty()) {
                cloudUrl
            } else {
                UUID.randomUUID().toString()
            }
            val url = if (!cloudUrl.isNullOrEmpty()) {
                cloudUrl
            } else {
                path
            }
            val audio = Sound(id, url, 0, endTime.toInt(), 0f, endTime / 1000f, "Common", fileName!!, false, 50, company = company)
            JalvetecLogger.i("创建了声音 $audio")
            // The old record is removed before the new sound is appended, so the model keeps one
            // recorded sound; the sound list is created on first use.
            SceneEntitySetMgr.removeRecord(true)
            if (SceneEntitySetMgr.mTemplateModel.sound == null) {
                SceneEntitySetMgr.mTemplateModel.sound = arrayListOf()
            }
            SceneEntitySetMgr.mTemplateModel.sound!!.add(audio)
        }
    }

    /**
     * Redraws the panel from SceneEntitySetMgr: the empty view or the preview, volume, name and
     * upload button, the waveform when the file changed, the subtitle toggle and the waveform's
     * range limit.
     */
    override fun updateInfo() {
        binding.creativeAudioDubEmpty.setVisible(!SceneEntitySetMgr.hasRecord())
        binding.creativeAudioDubPreView.setVisible(SceneEntitySetMgr.hasRecord())
        binding.creativeAudioDubWave?.setShowTimeRangeInViewWidth(SceneEntitySetMgr.getTotalTime().secToMills())
        val record = SceneEntitySetMgr.getRecordSound()
        if (record != null) {
            binding.creativeAudioDubVolume.setProgress(record.volume)

            // The upload button shows only for sounds whose url is a local path, and the tip's
            // start margin changes to match.
            if (record.url.isLocalPath()) {
                binding.ivCreativeAudioDubSoundToCloud.setVisibility(View.VISIBLE)
                binding.creativeAudioDubSoundToCloud.setVisibility(View.VISIBLE)
                (binding.creativeAudioDubSoundTip.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(33f.getDpInt(), 0, 13f.getDpInt(), 0)
                    binding.creativeAudioDubSoundTip.layoutParams = this
                }
            } else {
                binding.ivCreativeAudioDubSoundToCloud.setVisibility(View.GONE)
                binding.creativeAudioDubSoundToCloud.setVisibility(View.GONE)
                (binding.creativeAudioDubSoundTip.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(15f.getDpInt(), 0, 13f.getDpInt(), 0)
                    binding.creativeAudioDubSoundTip.layoutParams = this
                }
            }

            if (!record.title.isNullOrEmpty()) {
                binding.creativeAudioDubName.text = record.title
            } else {
                binding.creativeAudioDubName.text = resources.getString(R.string.default_dub_file_name)

            }
            binding.creativeAudioDubSoundValue.text = "${record.volume}%"

            // The waveform is parsed only when the record's path differs from the one already
            // drawn.
            if (currentWavePath != record.getPath()) {
                currentWavePath = record.getPath()
                val totalTime = getAudioDurationMs(record.getPath())
                val observable: Observable<List<Int>> = Observable.create<List<Int>> { emitter ->
                    JalvetecLogger.i("开始解析音频波形 ${record.getPath()}")
                    // No points, or an empty list, is reported as an error, which resets
                    // currentWavePath and clears the wave view in the error handler below.
                    val points = PCMStaticWaveformUtil.audioPCM2Waveform(record.getPath(), 10000, 1)
                    if (points == null || points.isEmpty()) {
                        emitter.onError(Exception("error"))
                    } else {
                        emitter.onNext(points)
                    }
                }.schedule().subscribeOn(AndroidSchedulers.mainThread())

                // The updater is given the file's length, the record and this view to fill the
                // wave view.
                observable.subscribe(AudioSettingDubLayoutWaveDataUpdater(totalTime, record, this), {
                                         it.printStackTrace()
                                         JalvetecLogger.e("获取波形数据失败 $it")
                                         currentWavePath = null
                                         binding.creativeAudioDubWave?.clean()
                                     })
            }
        }

        //字幕相关
        val createSubtitle = SceneEntitySetMgr.createSubtitle()
        // The button offers "close" while a subtitle should be shown and "auto subtitle"
        // otherwise, and the subtitle view is visible only in the first case.
        if (createSubtitle) {
            binding.creativeAudioDubTvSubtitle.setText(R.string.close_subtitle)
        } else {
            binding.creativeAudioDubTvSubtitle.setText(R.string.auto_subtitle)
        }
        binding.creativeAudioDubSubtitle?.apply { setVisible(createSubtitle) }
        if (createSubtitle) {
            refreshSubtitle()
        } else {
            JalvetecLogger.i("数据失效,没有字幕数据")
        }

        // Limits the wave view's range to the template length in ms, starting from its current
        // range start.
        binding.creativeAudioDubWave?.flowRangeMax((SceneEntitySetMgr.mTemplateModel.getTotalTime() * 1000).toLong(),
                                                   binding.creativeAudioDubWave!!.getFlowTimeRangeStart())
    }

    /**
     * The debounced part of a timeline scroll: it fires onAudioTimeChange for whatever sound is
     * recorded when it runs. This property is initialized after init, but init's lambdas only read
     * it when they are called.
     */
    private val timeChangeCallBack = Runnable {
        try {
            val sound = SceneEntitySetMgr.getRecordSound()
            if (sound != null) {
                //时间轴改变信号
                actionListener?.onAudioTimeChange(sound)
                JalvetecLogger.i("配音入场时间改变回调")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any pending debounced time change, since playback stops the current scroll.
     */
    fun onPreviewPlay(time: Int) {
        binding.creativeAudioDubWave?.playRangeAnim(time)
        binding.creativeAudioDubWave?.stopCurrentScroll()
        handler.removeCallbacks(timeChangeCallBack)

    }

    fun onPreviewPause() {
        binding.creativeAudioDubWave?.stopRangeAnim()
    }

    /**
     * The subtitle position is the sound's start plus the preview time; start 2.5 s and time 1200
     * ms give 3700 ms.
     */
    fun onPreviewTimeUpdate(time: Int) {
        val sound = SceneEntitySetMgr.getRecordSound()
        if (sound != null) {
            binding.creativeAudioDubSubtitle.setCurrTime(sound.playStartTime.secToMills().toLong() + time)
        }
        binding.creativeAudioDubWave?.setTimeRangeStart(time)
    }

    fun onPreviewComplete() {
        binding.creativeAudioDubWave?.stopRangeAnim()
    }

    /**
     * Drops the recognition callback and the activity reference when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SubtitleRouter.getSubtitleConverter().setOnSubtitleRequestCallBack(null)
        bindActivity = null
    }

    /**
     * Cancels any recognition in progress and empties the subtitle cache; it is not called from
     * this class.
     */
    fun release() {
        subtitleConverterProvider.cancelSubtitleCreate()
        subtitleCache.clear()
    }

    /**
     * Loads the model's play subtitle into the subtitle view, moves it to the first item's start
     * and recomputes the model's time offset. It returns early when there is none.
     */
    private fun refreshSubtitle() {
        val subtitle = SceneEntitySetMgr.mTemplateModel.getPlaySubtitle()
        if (subtitle == null) {
            JalvetecLogger.e("当前没有字幕")
            return
        }
        // The callbacks are attached again on every refresh; time changes reach the listener only
        // when caused by touch, while index changes always do, with their isTouch flag.
        binding.creativeAudioDubSubtitle.setDataset(subtitle.contents, 2)
        binding.creativeAudioDubSubtitle.setTimeChangeCallback { time, isTouch ->
            if (isTouch) {
                actionListener?.onSubtitleTimeChange(time)
            }
        }
        binding.creativeAudioDubSubtitle.setIndexChangeCallback { index, isTouch ->
            actionListener?.setSubtitleIndex(index, isTouch)
        }
        if (subtitle.contents.isNotEmpty()) {
            binding.creativeAudioDubSubtitle.setCurrTime(subtitle.contents[0].startTimeMs)
        }
        SceneEntitySetMgr.mTemplateModel.updateSubtitleTimeOffSet()
    }

    /**
     * Builds the same path key used when results are stored; it returns null on a cache miss,
     * which starts a new recognition.
     */
    private fun getCacheSubtitle(sound: Sound): Subtitle? {
        val cacheKey = SubtitleCacheData(CacheMgr.getResourceCachePath(sound.url))
        subtitleCache.forEach {
            JalvetecLogger.i("存在缓存:${it.key}")
        }
        JalvetecLogger.i("尝试取缓存:$cacheKey")
        return subtitleCache[cacheKey]
    }

    /**
     * Wraps the single item in a list for the multi-file upload service, which is started with
     * this view's context.
     */
    internal fun uploadAudioToCloud(data: UploadCloudData) {
        val list = arrayListOf<UploadCloudData>()
        list.add(data)
        val uploadRoute = ARouterManager.navigation<UploadRoute>("/kt_upload/upload")
        uploadRoute.startMultiFileUploadService(context, list)
    }

    /**
     * Equality and hash come from path alone, which makes the instance usable as the cache key.
     */
    internal data class SubtitleCacheData(val path: String)
}
