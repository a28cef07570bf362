/*
 * Lets a user pick an AI voice, hear a preview of the current text spoken in it, and then insert
 * the generated audio into the editor timeline. Speakers come from two zipped network calls and
 * are cached in mCacheData, which backs the horizontal adapter. Previews (type 0) are cached by a
 * composite key and played through MusicManager. Each preview's duration feeds
 * updateRecordLimitInfo, which sets recordState. Creation (type 1) runs only in state 3: it
 * downloads the file, builds a waveform and reports the clip through editorProxy.endAiDub. The
 * host must call show before use and hide afterwards.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.pcm.PCMStaticWaveformUtil
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.model.bean.RecordLimitInfoBean
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.business.AiAudioBusiness
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.ItemAiSpeakerBinding
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditAiDubSelectBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.widget.toast.ToastWindow
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.regex.Pattern
import kotlin.properties.ReadWriteProperty
import org.json.JSONObject

/**
 * Overlay panel that holds all dubbing state and routes every click through onClick.
 */
class EditAiDubbingView : FrameLayout, BindEditorProxyAble, UpdateSpriteUiAble, View.OnClickListener {

    /**
     * Editor bridge used for text entry, seeking, timeline insertion and leaving audio mode; every
     * call is null-safe, so the panel still works without one.
     */
    override var editorProxy: EditorProxy? = null

    internal val binding: LayoutEditAiDubSelectBinding
    /**
     * Shared by all click targets, so a second click within its window is dropped whatever view it
     * lands on.
     */
    private val tooFastChecker = TooFastChecker()
    private val animation: ViewShowAnimationHelper by lazy(EditAiDubbingViewShowAnimationFactory(this))

    internal lateinit var mAdapter: AcrobatBindAdapter<AiSpeakerBean>
    private val mCompositeDisposable = CompositeDisposable()
    private val mBusiness = AiAudioBusiness()
    /**
     * Text to be dubbed; cleared by hide in non-input mode, and by a successful insertion in input
     * mode.
     */
    private var mText: String = ""
    /**
     * Maps a preview key built in requestCreateAiAudio to the generated file URL; emptied on hide
     * and detach.
     */
    private val mCacheAiDubMap = hashMapOf<String, String>()
    /**
     * Speaker list shared by the adapter and position lookups; the same list instance is handed to
     * setData.
     */
    internal val mCacheData = arrayListOf<AiSpeakerBean>()
    private var mInputEnable: Boolean = false
    /**
     * Timeline time that a tap on tvContent seeks back to when text input is disabled.
     */
    private var mOriginStartTime: Float = 0f
    /**
     * Length of the latest preview in seconds; 0 means no preview has reported a duration yet.
     */
    internal var mDuration = 0f

    /**
     * Written from updateRecordLimitInfo and read in the download callback; its start time anchors
     * the inserted clip.
     */
    @Volatile
    private var recordLimitInfoBean: RecordLimitInfoBean? = null

    // -1: 未确定，1: 音频重叠，2: 音频过长，3: 可以插入
    private val recordStateDelegate: ReadWriteProperty<Any?, Int>
    /**
     * Backed by a delegate each constructor supplies with initial value -1, so every write goes
     * through that delegate's setValue.
     */
    private var recordState: Int
        get() = recordStateDelegate.getValue(this, ::recordState)
        set(value) = recordStateDelegate.setValue(this, ::recordState, value)
    /**
     * Speed index cycled 0, 1, 2 by tvSpeakSpeed and turned into a request value by getTrulySpeed.
     */
    private var mSpeakSpeed = 0
    /**
     * Adapter position whose loading flag and row are refreshed around each creation request.
     */
    internal var selectedSpeakerPosition = 0
    /**
     * Speaker used for previews and creation; nothing is requested while it is null.
     */
    internal var mSelectedBean: AiSpeakerBean? = null

    /**
     * Each constructor inflates the layout, wires the same click targets and starts loading
     * speakers, then assigns its own recordState delegate.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutEditAiDubSelectBinding.inflate(layoutInflater, this, true)
        setOnClickListener(this)
        binding.tvContent.round(2f, Color.parseColor("#F1F1F1"))
        binding.tvSpeakSpeed.round(4f, Color.parseColor("#F8F8F8"))
        binding.ivClose.setOnClickListener(this)
        binding.tvContent.setOnClickListener(this)
        binding.tvSpeakSpeed.setOnClickListener(this)
        binding.tvCreateAudio.setOnClickListener(this)
        binding.llMore.setOnClickListener(this)
        mAdapter = getAdapter()
        binding.rvSpeaker.layoutManager = LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false)
        binding.rvSpeaker.adapter = mAdapter
        (binding.rvSpeaker.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        changeSpeakSpeed()
        requestAiAudioSource()
        recordStateDelegate = EditAiDubbingViewRecordStateTipUpdater(-1, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = LayoutEditAiDubSelectBinding.inflate(layoutInflater, this, true)
        setOnClickListener(this)
        binding.tvContent.round(2f, Color.parseColor("#F1F1F1"))
        binding.tvSpeakSpeed.round(4f, Color.parseColor("#F8F8F8"))
        binding.ivClose.setOnClickListener(this)
        binding.tvContent.setOnClickListener(this)
        binding.tvSpeakSpeed.setOnClickListener(this)
        binding.tvCreateAudio.setOnClickListener(this)
        binding.llMore.setOnClickListener(this)
        mAdapter = getAdapter()
        binding.rvSpeaker.layoutManager = LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false)
        binding.rvSpeaker.adapter = mAdapter
        (binding.rvSpeaker.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        changeSpeakSpeed()
        requestAiAudioSource()
        recordStateDelegate = EditAiDubbingViewAttrsRecordStateTipUpdater(-1, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        binding = LayoutEditAiDubSelectBinding.inflate(layoutInflater, this, true)
        setOnClickListener(this)
        binding.tvContent.round(2f, Color.parseColor("#F1F1F1"))
        binding.tvSpeakSpeed.round(4f, Color.parseColor("#F8F8F8"))
        binding.ivClose.setOnClickListener(this)
        binding.tvContent.setOnClickListener(this)
        binding.tvSpeakSpeed.setOnClickListener(this)
        binding.tvCreateAudio.setOnClickListener(this)
        binding.llMore.setOnClickListener(this)
        mAdapter = getAdapter()
        binding.rvSpeaker.layoutManager = LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false)
        binding.rvSpeaker.adapter = mAdapter
        (binding.rvSpeaker.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        changeSpeakSpeed()
        requestAiAudioSource()
        recordStateDelegate = EditAiDubbingViewStyledRecordStateTipUpdater(-1, this)
    }

    /**
     * Loads the speaker catalogue and the user's own records together. A failing user-record call
     * is replaced by an empty result, so the catalogue still loads. The merger combines both
     * lists, and the result replaces mCacheData before it is handed to the adapter. Errors are
     * only logged.
     */
    private fun requestAiAudioSource() {
        mCompositeDisposable.add(
            Single.zip(
                mBusiness.requestAiAudioSource(),
                mBusiness.getUserRecord().onErrorReturnItem(ResultData(0, "", emptyList(), 0)),
                BiFunction { t1: ResultData<List<AiSpeakerBean>>, t2: ResultData<List<AiSpeakerBean>> ->
                    EditAiDubbingViewSpeakerListMerger(t1, t2)
                })
                .schedule()
                .subscribe({
                    JalvetecLogger.d("设置配音数据成功 ${it.size}")
                    mCacheData.clear()
                    mCacheData.addAll(it)
                    mAdapter.setData(mCacheData)
                }, {
                    EditAiDubbingViewSpeakerListErrorLogger(it)
                })
        )
    }

    /**
     * Requests generated audio for the text. Type 0 is a preview that is cached and played. Any
     * other type is the final clip, which consumes a usage count and is downloaded for insertion.
     * Only one request may run at a time: any bean still flagged as loading stops a new request
     * with a toast.
     */
    private fun requestCreateAiAudio(text: String, bean: AiSpeakerBean, type: Int = 0, languageType: Int = 0, trialsUrl: String? = null) {
        mCacheData.forEach {
            if (it.isLoading) {
                toastS(R.string.creating_ai_dub_please_wait)
                return
            }
        }
        // 试听结果缓存的键
        val sign = text + mSpeakSpeed + bean.sourceId + bean.provider + type + (if (bean.provider == 2) 1 else 0) + languageType
        // Only previews read the cache. Example: text "Hi", speed 1, sourceId "abc", provider 2,
        // type 0, language 0 gives the key "Hi1abc2010", so any change of speed or speaker misses
        // the cache.
        if (type == 0) {
            if (previewAiDubCache(sign)) {
                return
            }
        }
        // Checks mText rather than the text argument for characters in the range U+4E00 to U+9FA5;
        // a speaker with category "3" rejects such text before any request is sent.
        if (bean.category == "3" && containsChinese(mText)) {
            val content = String.format(getS(R.string.sorry_i_dont_speak_chinese), bean.sourceName)
            toastS(content)
            return
        }
        // Blocks the editor's animation progress during creation; every failure path and the
        // download callbacks turn it back on.
        if (type == 1) {
            editorProxy?.setAnimPgEnable(false)
        }
        val map = hashMapOf<String, Any>()
        map["text"] = text
        map["speed"] = getTrulySpeed(bean.provider)
        map["speaker"] = bean.sourceId
        map["provider"] = bean.provider
        map["type"] = type
        map["gender"] = bean.sex
        // A supplied trialsUrl adds the isNotModified flag with that URL.
        trialsUrl?.let {
            map["isNotModified"] = 1
            map["trialsUrl"] = it
        }
        // Provider 2 is sent as platform 1 and every other provider as 0, the same flag used in
        // the cache key.
        map["platform"] = if (bean.provider == 2) 1 else 0
        if (languageType == 3) {
            map["language"] = "ENG"
        }
        // The bean is captured now, so its loading flag is cleared on this same object when the
        // request finishes.
        val speakerBean = mCacheData.getSafeNull(selectedSpeakerPosition)
        speakerBean?.isLoading = true
        mAdapter.notifyItemChanged(selectedSpeakerPosition)
        // The create button stays disabled from subscription until either callback runs.
        mCompositeDisposable.add(mBusiness.requestCreateAiAudio(map)
                .schedule()
                .doOnSubscribe {
                    binding.tvCreateAudio.isEnabled = false
                }
                .subscribe({ result ->
                    binding.tvCreateAudio.isEnabled = true
                    speakerBean?.isLoading = false
                    mAdapter.notifyItemChanged(selectedSpeakerPosition)
                    // An empty or missing filename counts as failure and shows the error image.
                    if (result.data?.filename.isNullOrEmpty()) {
                        if (type == 1) editorProxy?.setAnimPgEnable(true)
                        showAiDubCreateToast(false)
                    } else {
                        val url = result.data?.filename ?: ""
                        when (type) {
                            0 -> {
                                mCacheAiDubMap[sign] = url
                                trackTryAiDubbing(bean)
                                playAudio(url)
                            }
                            else -> {
                                reduceCreateAiDubTimes(bean.provider)
                                trackAddAiDubbing(bean)
                                downloadAudio(url, bean)
                            }
                        }
                    }
                }, {
                    binding.tvCreateAudio.isEnabled = true
                    if (type == 1)  editorProxy?.setAnimPgEnable(true)
                    // API error 8001 shows a dialog instead of a toast. VIP users get a confirm
                    // button and no close button; other users get an upgrade button that goes to
                    // startVipCenter.
                    if (it is JalveTecApiException && it.code == 8001) {
                        val isVip = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
                        val msg = getS(if (isVip) R.string.creating_ai_dub_time_limit else R.string.creating_ai_dub_time_limit_is_not_vip)
                        val btnMsg = getS(if (isVip) R.string.confirm else R.string.update_vip)
                        val dialog = AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setNegativeButton(getS(R.string.close), null)
                                .setPositiveButton(btnMsg) { dialog, which ->
                                    if (!isVip) {
                                        startVipCenter()
                                    }
                                    dialog.dismiss()
                                }
                                .show()
                        // These buttons can only be styled after show(), because AlertDialog
                        // creates them then.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResColor(R.color.colorTheme))
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisible(!isVip)
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(R.color.colorTheme))
                    } else {
                        showAiDubCreateToast(false)
                    }
                    speakerBean?.isLoading = false
                    mAdapter.notifyItemChanged(selectedSpeakerPosition)
                }))
    }

    /**
     * Shows a success or error image for 2000 ms, untouchable, at a fixed offset from the top.
     */
    private fun showAiDubCreateToast(isCreateSuccess: Boolean) {
        val heightDp = 235f
        val width = 140f.getDpInt()
        val height = 140f.getDpInt()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Example: if the screen is 2000 px and getDpInt yields 705 for 235 and 420 for 140, y =
        // (2000 - 705) / 2 - 210 = 647 - 210 = 437 with integer division.
        val y = (screenHeight - heightDp.getDpInt()) / 2 - height / 2
        ToastWindow.makeWindow()
            .setContentView(this, ImageView(context).apply {
                setImageResource(if (isCreateSuccess) R.drawable.ic_ai_dub_create_success else R.drawable.ic_ai_dub_create_error)
            }, width, height)
            .setGravity(Gravity.TOP)
            .setOffset(0, y)
            .setTouchable(false)
            .setOutsideTouchable(false)
            .show(2000)
    }

    /**
     * Downloads the final clip to a unique cache file, builds its waveform off the main thread and
     * hands the path, timing and waveform to the editor.
     */
    private fun downloadAudio(url: String, speakerBean: AiSpeakerBean) {
        binding.tvCreateAudio.isEnabled = false
        // A random UUID name keeps repeated creations from overwriting each other's files.
        val cachePath = StorageConstants.AUDIO_CACHE_PATH + UUID.randomUUID() + ".mp3"
        mCompositeDisposable.add(
                mBusiness.requestDownloadFile(url, cachePath)
                        .observeOn(Schedulers.io())
                        .flatMap { filePath ->
                            return@flatMap Single.create<Pair<String, ArrayList<Int>>> {
                                val pcmList = arrayListOf<Int>()
                                // The waveform is computed on the io scheduler set just above,
                                // because PCM decoding can be slow.
                                PCMStaticWaveformUtil.audioPCM2Waveform(filePath, 100, 5)?.let {
                                    pcmList.addAll(it)
                                }
                                // A null or empty waveform is replaced by random values, so the
                                // editor always receives 100 points.
                                if (pcmList.isEmpty()) {
                                    pcmList.addAll(creativePcmList())
                                }
                                it.onSuccess(Pair(filePath, pcmList))
                            }
                        }
                        .schedule()
                        .subscribe({ pair ->
                            binding.tvCreateAudio.isEnabled = true
                            editorProxy?.setAnimPgEnable(true)
                            showAiDubCreateToast(true)
                            // Insertion and hiding only happen once updateRecordLimitInfo has
                            // stored limit info; without it, only the success toast appears.
                            recordLimitInfoBean?.let {
                                val duration = getAudioDurationMs(cachePath)
                                JalvetecLogger.d("生成配音时长 = $duration")
                                if (duration > 0) {
                                    // The clip length is the shorter of the preview duration and
                                    // the downloaded file's length. Example: preview 4.5 s and
                                    // file 4200 ms give 4.2 s, so the clip ends at startTime +
                                    // 4.2. Creation is only reached in state 3, which requires a
                                    // non-zero mDuration.
                                    mDuration = Math.min(mDuration, duration / 1000f)
                                }
                                editorProxy?.endAiDub(true, pair.first, it.startTime, it.startTime + mDuration, mText, speakerBean.sourceId, pair.second)
                                // In input mode the text is cleared here because hide keeps it in
                                // that mode.
                                if (mInputEnable) {
                                    mText = ""
                                }
                                this.hide()
                            }
                        }, {
                            binding.tvCreateAudio.isEnabled = true
                            editorProxy?.setAnimPgEnable(true)
                            showAiDubCreateToast(false)
                        }))
    }

    /**
     * Runs after each successful final creation for the speaker's provider; both outcomes are
     * passed to helper closures.
     */
    private fun reduceCreateAiDubTimes(provider: Int) {
        mCompositeDisposable.add(
                mBusiness.requestReduceAiTimes(provider)
                        .schedule()
                        .subscribe({
                            EditAiDubbingViewReduceCreateAiDubTimesClosure(it)
                        }, {
                            EditAiDubbingViewReduceCreateAiDubTimesClosure2(it)
                        }))
    }

    // mSpeakSpeed：0 -> 正常，1 -> 较慢，2 -> 较快
    private fun getTrulySpeed(provider: Int): Float {
        // Turns the speed index into the value sent to the server. Provider 0 maps slow, fast and
        // normal to 3.8, 6.3 and 5. Every other provider uses 4, 6 and 5.
        return when (provider) {
            0 -> {
                when (mSpeakSpeed) {
                    1 -> 3.8f
                    2 -> 6.3f
                    else -> 5f
                }
            }
            else -> {
                when (mSpeakSpeed) {
                    1 -> 4f
                    2 -> 6f
                    else -> 5f
                }
            }
        }
    }

    /**
     * Returns true and replays the cached URL only when a non-empty entry exists; otherwise the
     * caller goes on to request audio.
     */
    private fun previewAiDubCache(key: String): Boolean {
        if (mCacheAiDubMap.containsKey(key)) {
            val value = mCacheAiDubMap.getValue(key)
            if (value.isNotEmpty()) {
                playAudio(value)
                return true
            }
        }
        return false
    }

    /**
     * Wraps the URL as a MediaMaterial and passes it to MusicManager.toggleMusic.
     */
    private fun playAudio(url: String) {
        MusicManager.toggleMusic(MediaMaterial(url, url, ""))
    }

    /**
     * Releases playback and drops cached URLs when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCacheAiDubMap.clear()
        MusicManager.release()
        // clear() disposes running requests but keeps the container usable, so a later show can
        // subscribe again.
        mCompositeDisposable.clear()
    }

    /**
     * Click handling for the close, text, speed, create and more targets.
     */
    override fun onClick(v: View?) {
        if (tooFastChecker.isTooFast()) {
            return
        }
        when (v?.id) {
            R.id.ivClose -> {
                editorProxy?.endAiDub(false, "", 0f, 0f, "", "", null)
                this.hide()
            }
            // In input mode a tap reopens text entry with the current text; otherwise it seeks the
            // editor back to the original start time.
            R.id.tvContent -> {
                if (mInputEnable) {
                    editorProxy?.showAddAiDubText(mText)
                } else {
                    editorProxy?.updateCurrentSceneProgress(mOriginStartTime)
                }
            }
            // Cycles 0 to 1 to 2 and back to 0, updates the label, then previews again with the
            // new speed if a speaker and text are present.
            R.id.tvSpeakSpeed -> {
                mSpeakSpeed = if (mSpeakSpeed >= 2) 0 else mSpeakSpeed + 1
                changeSpeakSpeed()
                mSelectedBean?.let {
                    if (mText.isEmpty()) return
                    requestCreateAiAudio(mText, it)
                }
            }
            // Creation requires a logged-in VIP user, non-empty text and a selected speaker. After
            // that recordState decides: 3 creates, 1 and 2 show a toast, and -1 does nothing.
            R.id.tvCreateAudio -> {
                if (!AccountUtils.hasLogined()) {
                    AccountRouter.buildLoginPage(
                        null, null,
                        "Ai配音生成语音",
                        false
            ).navigation()
                    return
                }
                // Non-VIP users are sent to a purchase page instead of creating: new users and
                // users with unknown account info go to the VIP center, everyone else to the VIP
                // list.
                val vip =
                    ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
                if (!vip) {
                    val accountInfo = AccountRouter.accountMgr.getAccountInfo()
                    if (accountInfo != null) {
                        if (isNewRegUser(accountInfo)) {
                            JalvetecLogger.i("新注册用户,跳转会员页面")
                            PayRouter.startKtVipCenterActivity(productFrom = "动画AI配音")
                        } else {
                            JalvetecLogger.i("老用户,弹出会员列表")
                            PayRouter.startKtVipListActivity(productFrom = "新付费入口6.5.4")
                        }
                    } else {
                        JalvetecLogger.i("无法获取信息,跳转会员页面")
                        PayRouter.startKtVipCenterActivity(productFrom = "动画AI配音")
                    }
                    return
                }
                mSelectedBean?.let {
                    if (mText.isEmpty()) {
                        toastS(R.string.please_input_need_dub_text)
                        return
                    }
                    // recordState leaves -1 only after a preview reports its duration, so creation
                    // needs a played preview first.
                    when (recordState) {
                        3 -> {
                            requestCreateAiAudio(mText, it, 1)
                        }
                        1 -> {
                            toastS("音频不能重叠，请拖动指针更换起点")
                        }
                        2 -> {
                            toastS("音频太长，无法在当前位置插入时间轴")
                        }
                    }
                }
            }
            // Opens the full speaker picker; context must be an Activity. The returned JSON is
            // matched against the loaded list, and that position is then selected, previewed and
            // scrolled into view.
            R.id.ll_more -> {
                MediaSelectorRouter.goDubSelect(
                    (context as Activity), mSelectedBean?.id, "creative", false)
                { isResultOK, result ->
                    if (isResultOK) {
                        result?.getStringExtra("dubSelectResultJson")?.let {
                            val innerSelectedBean = Gson().fromJson(it, AiSpeakerBean::class.java)
                            val newPosition = mCacheData.findIndex(EditAiDubbingViewSpeakerIdMatcher(innerSelectedBean))
                            JalvetecLogger.d("选择了音频${innerSelectedBean.sourceName},$newPosition")
                            onAudioSourceClick(newPosition)
                            mAdapter.notifyDataSetChanged()
                            binding.rvSpeaker.scrollToPosition(newPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both values are compared in seconds, so regtime is treated as epoch seconds. Only accounts
     * registered 1 to 86399 seconds ago count as new, which is under one day. A difference of 0 or
     * a future time does not count.
     */
    private fun isNewRegUser(userInfo: UserEntity): Boolean {
        val stampTime = System.currentTimeMillis() / 1000
        val diffTime = stampTime - userInfo.regtime
        return diffTime in 1..86399
    }

    /**
     * Updates the speed label and icon; any index other than 1 or 2 shows the normal one.
     */
    private fun changeSpeakSpeed() {
        val tips: Int
        val icon: Int
        when (mSpeakSpeed) {
            1 -> {
                tips = R.string.slow_speak_speed
                icon = R.drawable.ic_slow_speak_speed
            }
            2 -> {
                tips = R.string.fast_speak_speed
                icon = R.drawable.ic_fast_speak_speed
            }
            else -> {
                tips = R.string.normal_speak_speed
                icon = R.drawable.ic_normal_speak_speed
            }
        }
        binding.tvSpeakSpeed.text = getS(tips)
        binding.ivSpeakSpeed.setImageResource(icon)
    }

    /**
     * Builds an adapter with a single item type; the binder and the click handler both receive
     * this view.
     */
    private fun getAdapter(): AcrobatBindAdapter<AiSpeakerBean> =
            AcrobatBindAdapter {
                val dsl = AcrobatBindDSL<AiSpeakerBean, ItemAiSpeakerBinding>()
                dsl.showItem(EditAiDubbingViewSpeakerItemBinder(this@EditAiDubbingView))
                dsl.onViewCreate(EditAiDubbingViewSpeakerItemStyler)
                dsl.onClick(EditAiDubbingViewSpeakerItemClick(this@EditAiDubbingView))
                val item = dsl.build()
                item.bindingClass = ItemAiSpeakerBinding::class.java
                items.add(item)
            }

    /**
     * Selects the speaker at the position. With text present it previews that text; otherwise it
     * plays the speaker's sample. Position and bean are stored even when nothing is there, in
     * which case a toast asks the user to choose again.
     */
    internal fun onAudioSourceClick(position: Int) {
        val speaker = mCacheData.getSafeNull(position)
        selectedSpeakerPosition = position
        mSelectedBean = speaker
        speaker?.let {
            if (mText.isNotEmpty()) {
                requestCreateAiAudio(mText, speaker)
            } else {
                playAudio(it.preview)
            }
        } ?: toastS("获取不到配音信息，请重新选择")
    }

    /**
     * In input mode an empty text keeps whatever the label already shows; otherwise a fixed prompt
     * is shown.
     */
    private fun changeInputText() {
        if (mInputEnable) {
            if (mText.isNotEmpty()) {
                binding.tvContent.text = mText
            }
        } else {
            binding.tvContent.text = getS(R.string.together_text_start_play)
        }
    }

    /**
     * Entry point for text coming back from the editor; it also previews right away when a speaker
     * is selected.
     */
    fun setText(text: String) {
        mText = text
        changeInputText()
        mSelectedBean?.let {
            if (mText.isEmpty()) return
            requestCreateAiAudio(mText, it)
        }
    }

    /**
     * Stores the limit and sets recordState. Example with maxTime 10: -1 gives 1, 0.3 gives 2,
     * mDuration 0 gives -1, mDuration 4.2 gives 3, mDuration 12 gives 2. The maxTime checks come
     * first, so a missing preview does not hide a position that is always rejected.
     */
    fun updateRecordLimitInfo(bean: RecordLimitInfoBean) {
        recordLimitInfoBean = bean
        recordState = when {
            bean.maxTime == -1f -> {
                1
            }
            bean.maxTime < 0.5F -> {
                2
            }
            mDuration == 0f -> {
                -1
            }
            mDuration <= bean.maxTime -> {
                3
            }
            else -> 2
        }
    }

    fun show(text: String, inputEnable: Boolean = false, originStartTime: Float = 0f) {
        // Reloads speakers if the first load failed or returned nothing.
        if (mCacheData.isEmpty()) {
            requestAiAudioSource()
        }
        editorProxy?.recordPrepare()
        // Empty text keeps the previous text, which lets input mode resume where hide left it.
        if (text.isNotEmpty()) mText = text
        mInputEnable = inputEnable
        mOriginStartTime = originStartTime
        // Each preview's playback duration arrives here in milliseconds. It is converted to
        // seconds, and the record state is evaluated again against the stored limit.
        MusicManager.setMediaDurationCallback {
            JalvetecLogger.d("试用配音时长 = $it")
            mDuration = it.toFloat() / 1000
            recordLimitInfoBean?.let {
                updateRecordLimitInfo(it)
            }
        }
        changeInputText()
        // After the entrance animation, input mode with no text opens text entry; otherwise the
        // selected speaker previews the text.
        animation.show {
            if (mInputEnable) {
                if (mText.isEmpty()) {
                    editorProxy?.showAddAiDubText(mText)
                }
            } else {
                mSelectedBean?.let {
                    if (mText.isNotEmpty()) {
                        requestCreateAiAudio(mText, it)
                    }
                }
            }
        }
    }

    /**
     * Resets the per-session state, stops playback and tells the editor to leave audio-add mode.
     */
    fun hide() {
        mDuration = 0f
        // Input-mode text survives hiding so it can be reused; other text is cleared.
        if (!mInputEnable) mText = ""
        binding.tvContent.text = ""
        mCacheAiDubMap.clear()
        // The callback is removed before release so a late duration cannot change state after
        // hiding.
        MusicManager.setMediaDurationCallback(null)
        MusicManager.pause()
        MusicManager.release()
        editorProxy?.exitAudioAddMode()
        editorProxy?.cancelSelectedSceneSound()
        animation.hide()
    }

    /**
     * Finds any character in the range U+4E00 to U+9FA5; compiled on each call.
     */
    private fun containsChinese(text: String): Boolean {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(text)
        return matcher.find()
    }

    /**
     * Fallback waveform of 100 random integers from 0 to 254.
     */
    private fun creativePcmList(): ArrayList<Int> {
        val pcm = arrayListOf<Int>()
        for (i in 0 until 100) {
            pcm.add((Math.random() * 255).toInt())
        }
        return pcm
    }

    /**
     * Records a preview event with speaker name, entry point, text length and a provider label;
     * unknown providers are labelled with their number.
     */
    private fun trackTryAiDubbing(bean: AiSpeakerBean) {
        val json = JSONObject()
        json.put("character_name", bean.sourceName)
        json.put("entry", if (mInputEnable) "音频-添加AI配音" else "文字素材转语音")
        json.put("words_number", mText.length)
        json.put("character_company", when (bean.provider) {
            0 -> "科大讯飞"
            1 -> "腾讯"
            2 -> "标贝悦读"
            3 -> "微软"
            4 -> "齐悟"
            else -> "未知供应商${bean.provider}"
        })
        StatisHelper.trackEvent("tryAIdubbingAPP", json)
    }

    /**
     * Records an insertion event; any provider not listed, including 2, shares the last label.
     */
    private fun trackAddAiDubbing(bean: AiSpeakerBean) {
        val json = JSONObject()
        json.put("character_name", bean.sourceName)
        json.put("words_number", mText.length)
        json.put("character_company", when (bean.provider) {
            0 -> "科大讯飞"
            1 -> "腾讯"
            3 -> "微软"
            4 -> "齐悟"
            else -> "标贝阅读"
        })
        StatisHelper.trackEvent("addAIdubbingAPP", json)
    }

    /**
     * Sends users who are not logged in to login; logged-in users without VIP go to the VIP
     * center.
     */
    private fun startVipCenter() {
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(
                null, null,
                "动画创作-Ai配音",
                false
            ).navigation()
            return
        }

        val vip =
            ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
        if (!vip) {
            PayRouter.startKtVipCenterActivity(productFrom = "动画AI配音")
        }

    }

    override fun updateInfo() {
    }

    /**
     * Speed constants match mSpeakSpeed values 0 to 2, and the record-state constants match the
     * -1, 1, 2 and 3 used by recordState.
     */
    companion object {
        private const val FAST_SEEP = 2
        private const val NORMAL_SEEP = 0
        private const val SLOW_SEEP = 1
        private const val TAG = "EditAiDubbingView"
        private const val UI_RECORD_STATE_DISABLE = 1
        private const val UI_RECORD_STATE_DISABLE_2 = 2
        private const val UI_RECORD_STATE_ENABLE = 3
        private const val UI_RECORD_STATE_IDLE = -1
    }
}
