/*
 * Shows one template's details in a video card inside ComVideoPlayActivity and handles the buy,
 * use, VIP, share and favourite actions for it. loadData fetches the detail, and showView stores
 * it in mTemplateData, enables the action views, and fills in the title, tags, favourite state and
 * price area through updatePrice. The click handlers then read mTemplateData, check login, and
 * hand off to the activity, to router services or to the template API. RxJava subscriptions are
 * kept through addDisposable. handlerBuyCallback redraws the price and continues into the use flow
 * after a purchase. trackTemplate sends analytics events chosen by the companion codes.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.getNotNull
import com.jalvetec.kt.module.base.ext.getRandomCategory
import com.jalvetec.kt.module.base.ext.isBuyTemplate
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.kt.module.base.ext.toggleCollection
import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.router.template.abs.TemplateUseBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardTemplateBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.Response
import java.io.Serializable

/**
 * viewFrom selects a variant: when it equals 9, the detail request, share type, use request and
 * character-creation step each take their alternate path.
 */
class TemplateCardView (context: Context, private val viewFrom: Int) : BaseCardView<KtUnclassedLayoutVideoCardTemplateBinding>(context), View.OnClickListener {
    /**
     * Used for both the template detail request and the collect request.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.TemplateApi::class.java)
    /**
     * Built in initLayout, where each view is disabled; showView enables them, so the actions only
     * become clickable once template data has arrived.
     */
    lateinit var clickViews :ArrayList<View>
    /**
     * Set only by showView when a non-null detail arrives. The videoUrl, coverUrl, userInfo and
     * title getters read it directly and throw UninitializedPropertyAccessException before that.
     * videoId and trackTemplate check isInitialized first.
     */
    private lateinit var mTemplateData: TemplateData
    /**
     * Character picked in the character-creation dialog; it stays null unless that path ran, and
     * it is passed to requestUseTemplateData.
     */
    private var mUserCharacter: MetaModel? = null
    /**
     * Cast on first use, so the card must be hosted by a ComVideoPlayActivity, or the first
     * handler that touches activity throws ClassCastException.
     */
    private val activity by lazy { context as ComVideoPlayActivity }

    /**
     * Stays Int.MAX_VALUE until the creation-count request in initLayout succeeds; a failure is
     * ignored, so the guide check in onClick may receive this default.
     */
    private var mCreationNum: Int = Int.MAX_VALUE

    override fun initLayout() {
        binding.clOpenVip.round(12f, ContextCompat.getColor(Utils.getApplication(), com.jalvetec.kt.module.base.R.color.colorTheme))
        clickViews= arrayListOf(binding.ivShare,binding.ivFavoritesIcon,binding.tvFavoritesTitle,binding.tvShareTitle,binding.clOpenVip,binding.tvUseTemplate,binding.tvBuyTemplate)
        clickViews.forEach{
            it.setEnabled(false)
            it.setOnClickListener(this)
        }
        // The 365 argument is passed through unchanged, and the result only feeds mCreationNum.
        addDisposable(CreationRouter.getService().requestUserCreationNum(365).subscribe({
            mCreationNum = it.data
        }, {
        }))
    }

    override val isDataLoaded: Boolean
        get() {
        // True once showView has stored a template; loadData uses it to decide between completing
        // and failing.
        return ::mTemplateData.isInitialized
    }

    /**
     * The unlock layout and the use button are kept mutually exclusive: exactly one of them is
     * visible.
     */
    private fun showUnlockLayout(isShow: Boolean) {
        binding.llUnlock.setVisible(isShow)
        binding.tvUseTemplate.setVisible(!isShow)
    }

    /**
     * Branches are tried in order: free, already bought, VIP, then paid. A free template therefore
     * shows its free label even for a VIP user. Only the paid branch yields true, which shows the
     * unlock layout in place of the use button. ii records the id of whichever price or VIP badge
     * is shown, so the review badge can be anchored to it.
     */
    private fun updatePrice(data: TemplateData) {
        var ii=0
        val isBuy = when {
            data.isFree() -> {
                binding.ivVipFree.setVisible(false)
                binding.clPriceCoin.setVisible(true)
                binding.ivCoin.setVisible(false)
                binding.tvPrice.setVisible(true)
                // A price string of exactly "0.00" shows 免费; any other template that isFree
                // accepts, such as one priced "12.00", shows 限时免费.
                binding.tvPrice.text = if (data.price == "0.00") "免费" else "限时免费"
                ii=R.id.clPriceCoin
                false
            }
            data.isBuyTemplate() -> {
                binding.ivVipFree.setVisible(false)
                binding.clPriceCoin.setVisible(true)
                binding.ivCoin.setVisible(false)
                binding.tvPrice.setVisible(true)
                binding.tvPrice.text = "已解锁"
                ii=R.id.clPriceCoin
                false
            }
            // The VIP check goes through the pay widget service looked up by route. In this branch
            // the coin and price block is hidden and only the VIP-free badge shows, leaving
            // tvPrice and ivCoin as they were.
            ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId) -> {
                binding.ivVipFree.setVisible(true)
                binding.clPriceCoin.setVisible(false)
                ii=R.id.iv_vip_free
                false
            }
            else -> {
                binding.ivVipFree.setVisible(false)
                binding.clPriceCoin.setVisible(true)
                binding.ivCoin.setVisible(true)
                binding.tvPrice.setVisible(true)
                binding.tvPrice.text = LhStringUtils.getDisplayPrice(data.price)
                ii=R.id.clPriceCoin
                true
            }
        }
        binding.ivReview.setVisibleOrInvisible(data.isChecking())
        // Anchoring is only redone while the badge is visible. Assigning layoutParams back is what
        // makes the changed constraint take effect.
        if (binding.ivReview.visibility == View.VISIBLE) {
            //审核标记排在当前显示的价格或VIP免费标记右侧
            (binding.ivReview.layoutParams as ConstraintLayout.LayoutParams).apply {
                leftToRight = ii
                binding.ivReview.layoutParams = this
            }
        }
        showUnlockLayout(isBuy)
    }

    /**
     * data must be the template id as a String; any other type fails the cast before the request
     * is built. type is always 8, and isVirtualTmp=1 is added only when viewFrom is 9.
     */
    override fun loadData(data: Serializable): Completable {
        val params = HashMap<String, Any>()
        params["type"] = 8
        params["id"] = data as String
        if (viewFrom == 9) {
            params["isVirtualTmp"] = 1
        }
        // The request starts only when the returned Completable is subscribed.
        return Completable.create { emitter ->
            addDisposable(api.loadTemplateDetail(params).schedule().subscribe({
                // A null data field leaves mTemplateData unset on a first load, so the Completable
                // fails with the params in its message. If an earlier load already stored a
                // template, a null result still completes.
                showView(it.data)
                if (isDataLoaded) {
                    emitter.onComplete()
                } else {
                    emitter.onError(IllegalStateException("template detail is empty: $params"))
                }
            }, {
                // After a failed request, a previously loaded template is sent again on RxBus code
                // 20881, as showView does for fresh data.
                emitter.onError(it)
                if (isDataLoaded) {
                    RxBus.getDefault().send(20881, mTemplateData)
                }
            }))
        }
    }

    /**
     * Null data is ignored entirely, so the views stay disabled or keep showing the previous
     * template. The data is posted on RxBus code 20881 before the fields and views are updated.
     */
    fun showView(data: TemplateData?) {
        data?.let {
            RxBus.getDefault().send(20881, data)
            clickViews.forEach{
                it.setEnabled(true)
            }
            mTemplateData = data
            binding.tvTitle.text = data.title
            binding.tvTags.text = ViewUtils.getString(R.string.template_detail_des, data.getRandomTag(), data.getRandomCategory(), data.timeBorwser)
            binding.tvFavoritesTitle.text = data.timeFavorite
            binding.ivFavoritesIcon.isSelected = data.isCollection()
            updatePrice(data)
            // The same isSimpleTemplate check also picks the request type in enterTemplate.
            binding.tvUseTemplate.text = if (data.isSimpleTemplate()) ViewUtils.getString(R.string.template_use_simple) else ViewUtils.getString(R.string.template_use_copy)
        }
    }

    override val videoUrl: String
        get() {
        return mTemplateData.videoUrl.getRealUrl()
    }


    override val coverUrl: String
        get() {
        return mTemplateData.thumbnailUrl.getRealUrl()
    }

    override val videoId: String?
        get() {
        if (!::mTemplateData.isInitialized) return null
        return mTemplateData.id
    }

    override val userInfo: UserInfo?
        get() {
        return mTemplateData.userInfo
    }

    override val title: String
        get() {
        return mTemplateData.title
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.tv_buy_template -> {
                    if (AccountUtils.hasLogined()) {
                        trackTemplate(TEMPLATE_BUY_STATISTICAL)
                        activity.goBuyTemplate(mTemplateData)
                    } else {
                        activity.goLogin("使用动画模板")
                    }
                }
                R.id.tv_use_template -> {
                    // requestAnimCreativeGuide gets mCreationNum, the code 262146 and a
                    // page-source label. The use flow starts here only when that call returns
                    // false.
                    if (!CreationRouter.getService().requestAnimCreativeGuide(context as FragmentActivity, mCreationNum,
                            262146, "模板预览页")) {
                        handlerUseTemplate()
                    }
                }
                R.id.cl_open_vip -> handlerOpenVIP()

                R.id.tv_share_title, R.id.iv_share -> handlerShare()
                R.id.iv_favorites_icon, R.id.tv_favorites_title -> handlerFavorites()
            }
        }
    }

    /**
     * Codes matched by trackTemplate's when; TEMPLATE_ID is the property key for the VIP purchase
     * event.
     */
    companion object {
        private const val TEMPLATE_USE_STATISTICAL = 1
        private const val TEMPLATE_BUY_STATISTICAL = 2
        private const val TEMPLATE_PLAY_STATISTICAL = 3
        private const val TEMPLATE_COLLECT_STATISTICAL = 4
        private const val TEMPLATE_DETAIL_STATISTICAL = 5
        private const val TEMPLATE_ID = "template_id"
    }

    /**
     * Records the use event, shows the loading dialog and requests use data. It passes 2 for
     * simple templates and 1 otherwise, the style id if there is one, 1 or null for the viewFrom 9
     * variant, and the chosen character. A simple result opens the font-add page when needAddFont
     * is set, otherwise the team-coop creative page. A non-simple result opens the main creative
     * page with the activity's source.
     */
    private fun enterTemplate() {
        trackTemplate(TEMPLATE_USE_STATISTICAL)
        activity.showLoadingDialog()
        addDisposable(TemplateRouter.getService().iPubTemplateBusiness
                .requestUseTemplateData(mTemplateData.id, if (mTemplateData.isSimpleTemplate()) 2 else 1, mTemplateData.title, mTemplateData.templateStyle?.styleId, if (viewFrom == 9) 1 else null, mUserCharacter).schedule()
                .subscribe({ bean: TemplateUseBean ->
                    activity.hideLoadingDialog()
                    if (bean.isSimple) {
                        if (bean.needAddFont) CreativeRouter.buildFontAddPage().navigation() else CreativeRouter.buildTeamCoopCreative(null).navigation()
                    } else {
                        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页", templatePageSource = activity.mSource).navigation()
                    }
                }) { e: Throwable ->
                    activity.hideLoadingDialog()
                    e.printStackTrace()
                    // Errors are hidden behind the dialog dismissal, then shown as a toast with
                    // the localized message and logged; no retry is made.
                    ToastUtils.show(e.localizedMessage)
                    JalvetecLogger.e("使用模板错误:" + e.message)
                })
    }

    /**
     * Pauses playback first, even when the user ends up at login. Reached from the use button and
     * after a successful purchase.
     */
    fun handlerUseTemplate() {
        activity.pauseVideo(true)
        if (!AccountUtils.hasLogined()) {
            activity.goLogin("使用动画模板")
        } else {
            trackEvent("laipicAppDoratoonTemplateUse")
            //Meta新增需要创建提示
            if (viewFrom == 9 && MetaRouter.getService().isCreateCharacter()) {
                MetaRouter.getService().newTemplateCharacter {
                    mUserCharacter = it
                    enterTemplate()
                }.let {
                    // commitAllowingStateLoss lets the fragment be added even after the activity
                    // has saved its state, where commit would throw.
                    activity.supportFragmentManager.beginTransaction().add(it, "template").commitAllowingStateLoss()
                }
            } else {
                enterTemplate()
            }
        }
    }

    /**
     * Unlike the buy path, a logged-out tap here also shows the must_login toast before going to
     * login.
     */
    private fun handlerOpenVIP() {
        if (AccountUtils.hasLogined()) {
            StatisHelper.trackEvent("useTemplateByPurchaseVip", TEMPLATE_ID, mTemplateData.id)
            activity.goOpenVIP()
        } else {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
            activity.goLogin("使用动画模板")
        }
    }

    /**
     * Share type is 9 for the viewFrom 9 variant and 1 otherwise. The cover URL goes through
     * getRealUrl, but the video URL is passed as stored. A missing userInfo gives an empty name
     * and avatar.
     */
    private fun handlerShare() {
        mTemplateData.let {
            UnclassedRouter.startShareActivity(if (viewFrom == 9) 9 else 1, ShareBean.Builder()
                    .setId(it.id)
                    .setTitle(it.title.getNotNull())
                    .setCover(it.thumbnailUrl.getRealUrl())
                    .setUrl(it.videoUrl)
                    .setUserName(if (it.userInfo != null) it.userInfo!!.nickname else "")
                    .setAvatarUrl(if (it.userInfo != null) it.userInfo!!.headImgUrl else "")
                    .setSource("模板详情")
                    .creative())
        }
    }

    /**
     * isCollection is passed as isCancel, so tapping an already collected template sends a cancel
     * request. Local state is toggled only after the server call succeeds, and the tracking and
     * toast that follow read the toggled state. Failures are only printed, leaving the UI
     * unchanged.
     */
    private fun handlerFavorites() {
        if (AccountUtils.hasLogined()) {
            addDisposable(loadCollectTemplate(8, mTemplateData.id, mTemplateData.isCollection()).schedule().subscribe({
                mTemplateData.toggleCollection()
                binding.tvFavoritesTitle.text = mTemplateData.timeFavorite
                binding.ivFavoritesIcon.isSelected = mTemplateData.isCollection()
                trackTemplate(TEMPLATE_COLLECT_STATISTICAL)
                ToastUtils.show(if (mTemplateData.f != null) com.jalvetec.kt.module.base.R.string.collect_success else com.jalvetec.kt.module.base.R.string.cancel_collect_success)
            }, {
                it.printStackTrace()
            }))
        } else {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
            activity.goLogin("使用动画模板")
        }
    }

    /**
     * On success, tt is set to an empty string, the price area is redrawn from the same object,
     * and the use flow starts at once. A cancelled purchase only shows a toast.
     */
    fun handlerBuyCallback(isSuccess: Boolean) {
        if (isSuccess) {
            mTemplateData.tt = ""
            updatePrice(mTemplateData)
            handlerUseTemplate()
        } else {
            ToastUtils.show(R.string.template_cancel_buy)
        }
    }

    /**
     * For example, isCancel true sends operation 1, and isCancel false sends null.
     */
    private fun loadCollectTemplate(type: Int, id: String, isCancel: Boolean): Single<Response<EmptyData>> {
        val operation = if (isCancel) 1 else null
        return api.loadTemplateCollect(type, id, operation)
    }

    /**
     * Whether play finished is read from the activity inside trackTemplate, not passed in here.
     */
    override fun trackPlayTime(playTime: Int) {
        trackTemplate(TEMPLATE_PLAY_STATISTICAL, playTime)
    }

    /**
     * Does nothing until a template is loaded. For the play event, play_duration is the template's
     * full duration when the activity reports the play finished, otherwise the playTime passed in.
     * For example, stopping unfinished at 12 reports 12. Codes outside the five constants are
     * ignored, and playTime is used only by the play event.
     */
    internal fun trackTemplate(templateStatistics: Int, playTime: Int = 0) {
        val params = JSONObject()
        if (::mTemplateData.isInitialized) {
            when (templateStatistics) {
                TEMPLATE_USE_STATISTICAL -> {
                    params.put("template_id", mTemplateData.id)
                    params.put("source", activity.mSource)
                    StatisHelper.trackEvent("useTemplate", params)
                }
                TEMPLATE_BUY_STATISTICAL -> {
                    params.put("template_id", mTemplateData.id)
                    params.put("source", activity.mSource)
                    StatisHelper.trackEvent("templateBuyNow", params)
                }
                TEMPLATE_PLAY_STATISTICAL -> {
                    params.put("content_id", mTemplateData.id)
                    params.put("content_name", mTemplateData.title)
                    params.put("is_finish", activity.isPlayFinish)
                    params.put("play_duration", if (activity.isPlayFinish) mTemplateData.duration else playTime)
                    params.put("source", activity.mSource)
                    StatisHelper.trackEvent("videoPlay", params)
                }
                TEMPLATE_COLLECT_STATISTICAL -> {
                    params.put("template_id", mTemplateData.id)
                    params.put("collect_content", "模板")
                    params.put("content_name", mTemplateData.title)
                    params.put("module", "模板页")
                    params.put("operation_type", if (mTemplateData.f != null) "收藏" else "取消收藏")
                    StatisHelper.trackEvent("collectContent", params)
                }
                TEMPLATE_DETAIL_STATISTICAL -> {
                    params.put("template_id", mTemplateData.id)
                    params.put("source", activity.mSource)
                    StatisHelper.trackEvent("templateDetail", params)
                }
                else -> {
                }
            }
        }
    }
}
