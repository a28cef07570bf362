/*
 * Shows one template from a bundle: its title, a coloured tag list with the description, the price
 * state, and a video or cover preview. The bottom button then leads either to a video-report page
 * or to the template-use flow. init reads the template and its type from saved state and then from
 * intent extras, and onSaveInstanceState writes them back. refreshTemplateView and initVideoPlayer
 * both rely on templateData being set before they run. Using a template may pass through login and
 * an optional character-picking fragment before enterTemplate requests the data and opens the next
 * page.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.base.ext.canUse
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaActivityShopTemplateDetailsBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.design.startMetaReportVideo
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.SimpleVideoPlayerView
import com.jalvetec.xlog.JalvetecLogger

class MetaShopTemplateDetailsActivity : AbsBindActivity<KtMetaActivityShopTemplateDetailsBinding>(), View.OnClickListener {


    /**
     * Null until setToTemplateDate finds a TemplateData in a bundle; while it stays null, the view
     * refresh, the preview setup and the bottom button do nothing.
     */
    private var templateData: TemplateData? = null
    /**
     * Defaults to the KT type; only INTENT_VALUE_TEMPLATE_TYPE_VIDEO changes where the bottom
     * button leads.
     */
    private var templateTye: Int = INTENT_VALUE_TEMPLATE_TYPE_KT
    /**
     * Set only by the character fragment's callback in handlerUseTemplate and passed on to
     * requestUseTemplateData; stays null when no character is created.
     */
    private var mUserCharacter: MetaModel? = null

    /**
     * Rebuilds the title, tags and price widgets from templateData, and is skipped once the
     * activity is destroyed.
     */
    private fun refreshTemplateView() {
        if (isDestroyed) return
        templateData?.let {
            layout.tvTitle.text = it.title

            setTagAndDesc(it)

            // All four price widgets are hidden first, so each branch only turns on the ones it
            // needs.
            layout.fPriceState.visibility = View.GONE
            layout.tvPriceExpiryDate.visibility = View.GONE
            layout.tvPriceStateButtonText.visibility = View.GONE
            layout.llNeedPayCurrency.visibility = View.GONE
            // A template that cannot be used gets a red badge and its price, formatted by
            // LhStringUtils.
            if (!it.canUse()) {
                //没有使用权限
                layout.btnBottom.text = "立即解锁"
                layout.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_red)

                layout.fPriceState.visibility = View.VISIBLE
                layout.llNeedPayCurrency.visibility = View.VISIBLE
                layout.tvNeedPayCurrencyNumber.text = LhStringUtils.getDisplayPrice(it.price)
            } else {
                layout.btnBottom.text = "立即制作"
                layout.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_blue)

                //免费模板才不显示价格
                layout.fPriceState.isVisible = !it.isFree()
                layout.tvPriceStateButtonText.visibility = View.VISIBLE
                layout.tvPriceStateButtonText.text = "已解锁"
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isSteep = true
    }

    /**
     * Saved state is applied before the intent extras, so for any key present in both, the extras
     * win; the views are filled in and the player is set up afterwards.
     */
    override fun init(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            setToTemplateDate(it)
        }
        intent.extras?.also {
            setToTemplateDate(it)
        }
        layout.btnClose.setOnClickListener(this)
        layout.btnBottom.setOnClickListener(this)
        refreshTemplateView()
        initVideoPlayer()
    }

    private fun initVideoPlayer() {
        layout.videoPlayer.setOnClickListener(this)
        layout.ivPreviewPlay.setOnClickListener(this)
        layout.ivPreviewPlay.visibility = View.VISIBLE
        // The play overlay is hidden while playing and shown on pause or completion; on completion
        // the player seeks to 0 so the next tap replays from the start. Events after the activity
        // is destroyed are ignored.
        layout.videoPlayer.setOnPlayerStateChangedListener {
            if (isActivityDestroyed()) return@setOnPlayerStateChangedListener
            when (it) {
                PlayerState.PLAY -> {
                    layout.ivPreviewPlay.visibility = View.GONE
                }
                PlayerState.PAUSE, PlayerState.COMPLETED -> {
                    layout.ivPreviewPlay.visibility = View.VISIBLE
                    if (it == PlayerState.COMPLETED) {
                        layout.videoPlayer.seekTo(0)
                    }
                }
                else -> {
                }
            }
        }
        templateData?.also {
            // With a valid video URL the cover is hidden and playback starts at once; otherwise
            // only the thumbnail is loaded into the cover and the overlay is hidden.
            if (it.videoUrl.isValid()) {
                layout.ivCover.visibility = View.GONE
                layout.ivPreviewPlay.visibility = View.VISIBLE
                layout.videoPlayer.setMediaSource(it.videoUrl.getRealUrl())
                layout.videoPlayer.prepareAsync()
                layout.videoPlayer.play()
            } else {
                layout.ivCover.visibility = View.VISIBLE
                layout.ivPreviewPlay.visibility = View.GONE
                Glide.with(this).load(it.thumbnailUrl.getRealUrl()).into(layout.ivCover)
            }
        }
        templateData?.let {
            //横版模板尺寸固定
            if (it.isHorizontal()) {
                val layoutParams = layout.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = 0
                layoutParams.dimensionRatio = "h,16:9"
                layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                layout.videoPlayer.layoutParams = layoutParams
                layout.btnBottom.layoutParams = (layout.btnBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
        layout.videoPlayer.setOnErrorListener {
            layout.ivPreviewPlay.visibility = View.VISIBLE
            toastS(R.string.kt_meta_play_failed_about_network)
        }
    }

    /**
     * Each tag becomes "#tag " coloured by its index, with even indexes in one colour and odd in
     * the other, and the plain description follows; a null tag list or description simply leaves
     * that part out.
     */
    private fun setTagAndDesc(it: TemplateData) {
        val builder = SpannableStringBuilder().apply {
            var tagList = it.templateTag?.tag?.toTagArray()
            tagList?.forEachIndexed { index, s ->
                val foregroundColorSpan = ForegroundColorSpan(if (index % 2 == 0) 0xFF716FFF.toInt() else 0xFFFF6657.toInt())
                // The span runs from the tag's start through its trailing space, and its exclusive
                // end keeps later appended text out of the colour.
                val start = this.length
                append("#$s").append(" ")
                this.setSpan(
                    foregroundColorSpan,
                    start,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            it.description?.also {
                append(it)
            }
        }
        layout.tvTagAndDetails.text = SpannedString(builder)
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before any branch runs.
        if (mTooFastChecker.isTooFast()) return
        if (v === layout.btnClose) {
            finish()
        } else if (v === layout.ivPreviewPlay || v === layout.videoPlayer) {
            // Tapping either the overlay or the player toggles between play and pause.
            if (!layout.videoPlayer.isPlaying())
                layout.videoPlayer.play()
            else layout.videoPlayer.pause()
        } else if (v === layout.btnBottom) {
            templateData?.also {
                // A usable template goes to the video report page when the type is video, and to
                // the use flow otherwise; any other template only shows an upgrade-the-app toast.
                if (it.canUse()) {
                    if (templateTye == INTENT_VALUE_TEMPLATE_TYPE_VIDEO)
                        DesignRouter.startMetaReportVideo(it.id)
                    else
                        handlerUseTemplate()
                } else {
                    toastS("请升级APP版本再使用该模板")
                }
            }
        }
    }

    private fun handlerUseTemplate() {
        // Without a login the login page opens and the method returns with an empty result
        // callback, so the user must tap again after logging in.
        if (!AccountUtils.hasLogined()) {
            AccountRouter
                .buildLoginPage(pageName = "商城->使用动画模板")
                .navigationForResult(this) { _, _ -> }
            return
        }
        // When a character is to be created, a fragment from the meta service is added, and its
        // callback stores the chosen character and then calls enterTemplate;
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        if (MetaRouter.service.isCreateCharacter()) {
            val service = MetaRouter.service.newTemplateCharacter {
                mUserCharacter = it
                enterTemplate()
            }
            supportFragmentManager.beginTransaction()
                .apply {
                    add(service, "template")
                    commitAllowingStateLoss()
                }
        } else {
            enterTemplate()
        }
    }

    private fun enterTemplate() {
        templateData?.also {
            showLoadingDialog()
            // The second argument is 2 for simple templates and 1 otherwise; the title, style id
            // and optional character are passed along with it.
            val useSingle = TemplateRouter.service.iPubTemplateBusiness.requestUseTemplateData(
                it.id,
                if (it.isSimpleTemplate()) 2 else 1,
                it.title,
                it.templateStyle?.styleId,
                null,
                mUserCharacter
            ).schedule()
            val disposable = useSingle.subscribe({
                hideLoadingDialog()
                // The next page depends on the result: the creative main page when it is not
                // simple, team co-op creation when it is simple and needs no font, and the
                // font-adding page otherwise.
                val intent = if (!it.isSimple)
                    CreativeRouter.buildCreativeMainPage(type = "模板创作", pageSource = "模板预览页", templatePageSource = "商城->使用动画模板")
                else if (!it.needAddFont)
                    CreativeRouter.buildTeamCoopCreative(null)
                else CreativeRouter.buildFontAddPage()
                intent.navigation()
            }, {
                hideLoadingDialog()
                it.printStackTrace()
                ToastUtils.show(it.localizedMessage)
                JalvetecLogger.e("使用模板错误:${it.message}")
            })
            // The subscription is handed to addDisposable with the activity's other subscriptions.
            addDisposable(disposable)
        }
    }

    private fun setToTemplateDate(bundle: Bundle) {
        // A missing or non-TemplateData value leaves templateData as it was, while the type falls
        // back to KT when its key is absent.
        val t = bundle.getSerializable(INTENT_KEY_TEMPLATE_DATE)
        if (t is TemplateData) {
            this.templateData = t
        }
        this.templateTye = bundle.getInt(INTENT_KEY_TEMPLATE_TYPE, INTENT_VALUE_TEMPLATE_TYPE_KT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same two keys that setToTemplateDate reads, so a recreated activity gets back
        // its template and type.
        super.onSaveInstanceState(outState)
        templateData?.also {
            outState.putSerializable(INTENT_KEY_TEMPLATE_DATE, it)
        }
        outState.putInt(INTENT_KEY_TEMPLATE_TYPE, templateTye)
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused when the activity leaves the foreground.
        layout.videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // The player is resumed when the activity returns to the foreground.
        layout.videoPlayer.resume()
    }

    companion object {
        const val INTENT_KEY_TEMPLATE_DATE = "templateDate"
        const val INTENT_KEY_TEMPLATE_TYPE = "templateType"

        const val INTENT_VALUE_TEMPLATE_TYPE_KT = 3
        const val INTENT_VALUE_TEMPLATE_TYPE_VIDEO = 4
    }
}
