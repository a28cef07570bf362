/*
 * Shows the details of one shop template item and lets the user either open it in an editor or buy
 * it. init reads a pay type and an id from the intent, sets up click handlers and the video
 * player, and then asks the view model to load the details. The observer of loadDetailsResult
 * fills in the title, category tags, pay state and cover, or closes the page when it receives
 * null. The pay state is held in the delegated state property and decides whether the bottom
 * button starts creation or shows a purchase fragment. Tapping that button while logged out opens
 * login first, and the details are reloaded after a successful login.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.bumptech.glide.Glide
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaShopDetailsActivityBinding
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopManDetailsViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.design.startMetaReport
import com.jalvetec.kt.module.router.design.startTPMain
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.media.player.PlayerState
import com.jalvetec.xlog.JalvetecLogger

/**
 * Meta商城模板详情页
 */
class MetaShopManDetailsActivity : AbsBindActivity<KtMetaShopDetailsActivityBinding>(), View.OnClickListener {

    /**
     * Page source handed to the purchase fragment. It comes from the "source" extra, defaults to
     * the class's simple name, and is replaced by a saved value when the activity is recreated.
     */
    var mPageSource = ""

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Uses the same "source" key that init reads back from savedInstanceState.
        outState.putString("source", mPageSource)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isSteep = true
    }

    private val vmDetails by viewModels<MetaShopManDetailsViewModel>()

    //这个参数跟id类型相对应
    private var chartletType = -1

    /**
     * Pay id taken from the intent. It stays null until init accepts both extras, and it is kept
     * so the details can be reloaded after login.
     */
    private var id : String? = null

    /**
     * States that the bottom button switches on. initShopPayState only ever produces NONE, PAYED
     * and COIN.
     */
    enum class State {
        NONE,
        FREE_TEMPORARY,     //点击直接使用，要跳转到编辑页
        PAYED,              //要显示有效期日期
        COIN,               //到付费页面
    }

    override fun init(savedInstanceState: Bundle?) {
        mPageSource = intent.getStringExtra("source") ?: javaClass.simpleName
        savedInstanceState?.getString("source")?.let { mPageSource = it }

        val payType = intent?.getIntExtra("meta_shop_pay_type", -1)
        val payId = intent?.getStringExtra("meta_shop_pay_id")
        // If either extra is missing, or the pay type is -1, the debug helper is called with a
        // message and init returns before any listener or observer is set up.
        if (payType == null || payType == -1 || payId == null) {
            throwDevelopmentExceptionWhenDebug("请传递META_SHOP_CHART_TYPE 和 META_SHOP_ID")
            vmDetails.loadDetailsResult.value = null
            return
        }
        chartletType = payType
        id = payId

        layout.btnClose.setOnClickListener(this)
        layout.btnBottom.setOnClickListener(this)

        initVideoPlayer()

        vmDetails.loadDetailsResult.observe(this) {
            // The bottom button stays disabled until a non-null result arrives. A null result
            // means loading failed, so the page shows a toast and finishes.
            layout.btnBottom.isEnabled = it != null
            if (it != null) {
                layout.tvTitle.text = it.title
                initTagAndDescription(it)
                initShopPayState(it)
                initCover(it)
            } else {
                toastS("加载失败,请返回重试!")
                finish()
            }
        }

        // Starts loading with the checked type and id; the result comes back through the observer
        // registered above.
        vmDetails.loadDetails(chartletType, payId)

        layout.btnOk.round(6f, Color.parseColor("#303030"))
        layout.btnOk.setOnClickListener(this)
    }

    private fun initVideoPlayer() {
        layout.videoPlayer.setOnClickListener(this)
        layout.ivPreviewPlay.setOnClickListener(this)

        // The play overlay starts out visible and then follows the player: it is hidden while
        // playing and shown again on pause, completion or error.
        layout.ivPreviewPlay.visibility = View.VISIBLE
        layout.videoPlayer.setOnPlayerStateChangedListener {
            // Player callbacks that arrive after the activity is destroyed are ignored.
            if (isActivityDestroyed()) return@setOnPlayerStateChangedListener
            when (it) {
                PlayerState.PLAY -> {
                    layout.ivPreviewPlay.visibility = View.GONE
                }
                PlayerState.PAUSE, PlayerState.COMPLETED -> {
                    layout.ivPreviewPlay.visibility = View.VISIBLE
                    if (it == PlayerState.COMPLETED) {
                        // Rewinding on completion means the next tap replays the video from the
                        // start.
                        layout.videoPlayer.seekTo(0)
                    }
                }
                else -> {}
            }
        }

        layout.videoPlayer.setOnErrorListener {
            layout.ivPreviewPlay.visibility = View.VISIBLE
            toastS(R.string.kt_meta_play_failed_about_network)
        }
        layout.videoPlayer.setOnVideoSizeChangeListener { width, height ->
            if (0 != layout.videoPlayer.width) {
                // The view is resized only once the player has a nonzero width that is larger than
                // its preview width. The leading letter tells ConstraintLayout which side to
                // derive. A 1920x1080 video has height below width and gives "H,1920:1080", so the
                // height is computed from the width. A 1080x1920 video gives "W,1080:1920".
                if (layout.videoPlayer.width > layout.videoPlayer.getPreviewWidth()) {
                    layout.videoPlayer.run {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio = if(height < width) "H,${width}:${height}" else "W,${width}:${height}"
                        layoutParams =  params
                    }
                }
            }
        }
    }

    /**
     * 超写实视频的封面, 有些目前没有，需要使用 thumbnail 作为作为缩略图
     */
    private fun initCover(metaShopBean: MetaShopBean) {
        // Items without a video show a still image, using videoCoverUrl and falling back to
        // thumbnailUrl. Items with a video hide the image and prepare the player asynchronously,
        // so taps only toggle playback once isPrepared reports true.
        if (metaShopBean.videoUrl.isNullOrEmpty()) {
            layout.ivCover.visibility = View.VISIBLE
            layout.ivPreviewPlay.visibility = View.GONE
            if (metaShopBean.videoCoverUrl.isNullOrEmpty()) {
                //无封面图时，使用封面缩略图
                Glide.with(this).load(getRealUrl(metaShopBean.thumbnailUrl)).into(layout.ivCover)
            } else {
                Glide.with(this).load(getRealUrl(metaShopBean.videoCoverUrl)).into(layout.ivCover)
            }
        } else {
            layout.ivCover.visibility = View.GONE
            layout.ivPreviewPlay.visibility = View.VISIBLE
            layout.videoPlayer.setMediaSource(getRealUrl(metaShopBean.videoUrl))
            layout.videoPlayer.prepareAsync()
        }

        // The background tip is changed only when speaker info exists; otherwise it keeps the
        // visibility set in the layout.
        val speakerInfo = metaShopBean.getSpeakerInfo()
        if (speakerInfo != null) {
            layout.clBgTip.setVisible(speakerInfo.isIncludeBg())
        }
    }

    internal fun initShopPayState(metaShopBean: MetaShopBean) {
        // Branch order matters. A custom item or a VIP item yields NONE before bought status is
        // checked, so neither ever reaches payment. A bought, expired item gives COIN with the
        // price of the first pay info entry, which is null if there is none. A bought item that
        // has not expired gives PAYED with a validity label.
        val state = when {
            metaShopBean.isCustomItem() -> {
                //直接使用模版
                State.NONE to null
            }
            metaShopBean.isMetaVIP() -> {
                State.NONE to null
            }
            metaShopBean.isBought() -> {
                //已经购买过了，判断时间是否过期
                if (metaShopBean.isExpired()) {
                    State.COIN to metaShopBean.getPayInfoBean()?.firstOrNull()?.price
                } else {
                    //已经支付的在有效期至
                    val validity = metaShopBean.tt
                    // endTime is multiplied by 1000, which treats it as seconds and passes
                    // milliseconds to formatTime.
                    State.PAYED to "有效期至" + DateTools.formatTime(validity?.endTime!! * 1000, "yyyy-MM-dd")
                }
            }
            else -> {
                State.NONE to null
            }
        }

        // The assignment goes through the delegate below, which was created with this activity.
        this.state = state

    }

    /**
     * Starts as NONE with no text. The second element holds a price for COIN and a validity label
     * for PAYED.
     */
    private var state : Pair<State, String?> by MetaShopManDetailsActivitySpecialInlinedObservableClosure(State.NONE to null, this)

    private fun initTagAndDescription(metaShopBean: MetaShopBean) {
        val span = layout.tvTagAndDetails
        span.text = buildSpannedString {
            // Each category name becomes a red "#name " hashtag. With no category or no names, the
            // text is empty.
            metaShopBean.category?.name?.forEach {
                color(Color.parseColor("#FF6657")) {
                    append("#$it").append(" ")
                }
            }
        }

    }

    override fun onClick(v: View?) {
        // Taps that the checker reports as too fast are dropped.
        if (mTooFastChecker.isTooFast()) return
        when (v) {
            layout.btnOk -> {
                layout.clBgTip.setVisible(false)
            }
            layout.btnClose -> {
                finish()
            }
            // Play and pause only toggle after the player is prepared; earlier taps do nothing.
            layout.ivPreviewPlay, layout.videoPlayer -> {
                val videoPlayer = layout.videoPlayer
                if (videoPlayer.isPrepared()) {
                    if (!videoPlayer.isPlaying()) {
                        videoPlayer.play()
                    } else {
                        videoPlayer.pause()
                    }
                }
            }
            layout.btnBottom -> {
                // Logged-out users go to the login page. When it returns, the details are reloaded
                // with the stored type and id if login succeeded; otherwise a must-login toast is
                // shown.
                if (AccountUtils.hasLogined()) {
                    onClickBottomBtn()
                } else {
                    AccountRouter.buildLoginPage(pageName = "商城->使用动画模板")
                        .navigationForResult(this@MetaShopManDetailsActivity) { _, _ ->
                            if (AccountUtils.hasLogined()) {
                                ToastUtils.show(com.jalvetec.kt.module.base.R.string.login_success)
                                id?.let {
                                    this.vmDetails.loadDetails(chartletType, it, MetaShopManDetailsActivityOnClickClosure1x1x1(this))
                                }
                            } else {
                                ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
                            }
                        }
                }
            }
        }
    }

    private fun onClickBottomBtn() {
        // NONE, FREE_TEMPORARY and PAYED all go to startToCreate; only COIN opens the purchase
        // flow.
        when(state.first) {
            //直接进去编辑
            State.NONE -> {
                startToCreate()
            }
            //要跳转到编辑页
            State.FREE_TEMPORARY -> {
                startToCreate()
            }
            State.PAYED -> {
                startToCreate()
            }
            //到支付页面
            State.COIN -> {
                // The purchase fragment receives the loaded bean, the type as a string, the page
                // source and the measured title height. If no details are loaded, null is posted
                // instead, which the observer turns into a toast and a finish.
                vmDetails.loadDetailsResult.value?.also {
                    PayRouter.getWidgetProvide()
                        .getPurchaseRoleFragment(it, chartletType.toString(), mPageSource, layout.vTitleBg.measuredHeight,
                            MetaShopManDetailsActivityOnClickBottomBtnClosure1x1(it, this)
                        ).show(supportFragmentManager, "PurchaseRoleFragment")

                } ?: run {
                    //load detail failed
                    vmDetails.loadDetailsResult.value = null
                }
            }
        }

    }

    private fun startToCreate() {
        vmDetails.loadDetailsResult.value?.also {
            // Types 1, 2 and 3 open the report editor, with type 3 choosing a different label, and
            // type 4 opens startTPMain. Any other value, or a null type, does nothing.
            when(it.chartletType) {
                1, 2, 3 -> {
                    JalvetecLogger.d("跳转AI播报 ${it.id}")
                    val speakerInfo = it.getSpeakerInfo()
                    DesignRouter.startMetaReport(it.id, it.chartletType!!, speakerInfo?.bgUrl, speakerInfo?.default_tone_id,
                        if (it.chartletType == 3) "超写实数字人模板创建" else "动画数字人模板-立即创建",
                        "使用模板", layout.tvTitle.text.toString()
                    )
                }
                4 -> {
                    DesignRouter.startTPMain(this, it.url, it.digitalHumanId, true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the activity leaves the foreground and is resumed in onResume.
        layout.videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        layout.videoPlayer.resume()
    }
}
