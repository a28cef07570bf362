/*
 * Shows one template inside a video-play card. It loads the template, fills in the title, tags,
 * favourites count and price, and wires up the share, favourite, VIP, buy and use buttons. The
 * buttons start disabled in initLayout and are enabled only when showView stores the template in
 * mTemplateData, which the getters and click handlers read. The use button needs login and a
 * storage-permission request. enterTemplate loads the use data (browse record, then template JSON)
 * and opens one of three creative screens. Network calls are Rx streams whose disposables go to
 * addDisposable, and trackTemplate sends analytics events chosen by an integer code.
 */
package com.jalvetec.standard.ui.play.card

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.UserInfo
import com.jalvetec.business.data.isBuyTemplate
import com.jalvetec.business.data.isCollection
import com.jalvetec.business.data.isFree
import com.jalvetec.business.data.toggleCollection
import com.jalvetec.business.data.template.TemplateUseBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.getNotNull
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.creative.simpleCreative.FrontAddActivity
import com.jalvetec.standard.ui.creative.simpleCreative.SimpleCreativeActivity
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

class TemplateCardView(context: Context) : BaseCardView(context), View.OnClickListener {

	/**
	 * The codes 1 to 5 select the event branch in trackTemplate. TEMPLATE_ID is also the key for
	 * the template id in each event payload.
	 */
	companion object {
		private const val TEMPLATE_USE_STATISTICAL = 1
		private const val TEMPLATE_BUY_STATISTICAL = 2
		private const val TEMPLATE_PLAY_STATISTICAL = 3
		private const val TEMPLATE_COLLECT_STATISTICAL = 4
		private const val TEMPLATE_DETAIL_STATISTICAL = 5
		private const val TEMPLATE_ID = "template_id"
	}
	private val apiCommon = RetrofitMgr.commonRetrofit.create<JalveTecApi.CommonApi>(JalveTecApi.CommonApi::class.java)

	internal val api = RetrofitMgr.commonRetrofit.create<JalveTecApi.TemplateApi>(JalveTecApi.TemplateApi::class.java)
	lateinit var clickViews: ArrayList<View>

	/**
	 * Every click view starts disabled, so no handler can run before showView has set
	 * mTemplateData. Without this, a tap before the load finished would hit an uninitialised
	 * lateinit property.
	 */
	override fun initLayout() {
		findViewById<TextView>(R.id.tv_use_template).round(22f, Color.parseColor("#32A5FF"))
		findViewById<TextView>(R.id.tv_buy_template).round(22f, Color.WHITE, 1f, Color.parseColor("#32A5FF"))
		findViewById<ConstraintLayout>(R.id.cl_open_vip).round(22f, Color.parseColor("#32A5FF"))
		clickViews = arrayListOf(
				findViewById<ImageView>(R.id.iv_share),
				findViewById<ImageView>(R.id.iv_favorites_icon),
				findViewById<TextView>(R.id.tv_favorites_title),
				findViewById<TextView>(R.id.tv_share_title),
				findViewById<ConstraintLayout>(R.id.cl_open_vip),
				findViewById<TextView>(R.id.tv_use_template),
				findViewById<TextView>(R.id.tv_buy_template)
		)
		clickViews.forEach {
			it.isEnabled = false
			it.setOnClickListener(this)
		}
	}

	/**
	 * The unlock row and the use button are never visible together. Showing one hides the other.
	 */
	private fun showUnlockLayout(isShow: Boolean) {
		findViewById<LinearLayout>(R.id.ll_unlock).setVisible(isShow)
		findViewById<TextView>(R.id.tv_use_template).setVisible(!isShow)
	}

	/**
	 * Cases are checked in order, so a free template shows the free label even if it was also
	 * bought, and the VIP check is reached only for paid, unbought templates. Only a non-VIP user
	 * sees the coin icon, the price (prefixed by three spaces next to the icon) and the unlock
	 * row. A VIP user sees only the VIP-free badge.
	 */
	private fun updatePrice(data: TemplateData) {
		val isShowUnlock: Boolean
		when {
			data.isFree() -> {
				findViewById<ImageView>(R.id.iv_vip_free).setVisible(false)
				findViewById<ImageView>(R.id.iv_coin).setVisible(false)
				findViewById<TextView>(R.id.tv_price).setVisible(true)
				findViewById<TextView>(R.id.tv_price).text = "免费"
				isShowUnlock = false
			}
			data.isBuyTemplate() -> {
				findViewById<ImageView>(R.id.iv_vip_free).setVisible(false)
				findViewById<ImageView>(R.id.iv_coin).setVisible(false)
				findViewById<TextView>(R.id.tv_price).setVisible(true)
				findViewById<TextView>(R.id.tv_price).text = "已解锁"
				isShowUnlock = false
			}
			!VIPMgr.instance.isVIP(AccountUtils.getUserId()) -> {
				findViewById<ImageView>(R.id.iv_vip_free).setVisible(false)
				findViewById<ImageView>(R.id.iv_coin).setVisible(true)
				findViewById<TextView>(R.id.tv_price).setVisible(true)
				findViewById<TextView>(R.id.tv_price).text = "   " + LhStringUtils.getDisplayPrice(data.price)
				isShowUnlock = true
			}
			else -> {
				findViewById<ImageView>(R.id.iv_vip_free).setVisible(true)
				findViewById<ImageView>(R.id.iv_coin).setVisible(false)
				findViewById<TextView>(R.id.tv_price).setVisible(false)
				isShowUnlock = false
			}
		}
		showUnlockLayout(isShowUnlock)
	}

	/**
	 * The incoming Serializable must be the template id String, or the cast throws. The request
	 * map pairs it with type 8, the same type number the favourite call sends. The work itself is
	 * done by TemplateCardViewDetailLoader when the Completable is subscribed.
	 */
	override fun loadData(data: Serializable): Completable {
		val map = HashMap<String, Any>()
		map["type"] = 8
		map["id"] = data as String
		return Completable.create(TemplateCardViewDetailLoader(this, map))
	}

	/**
	 * The host activity is resolved lazily on first use, through
	 * TemplateCardViewHostActivityProvider, and then reused by the login, VIP, buy and tracking
	 * calls.
	 */
	private val activity: ComVideoPlayActivity by lazy(TemplateCardViewHostActivityProvider(context))

	/**
	 * Set only in showView. Each getter below throws if called before that.
	 */
	lateinit internal var mTemplateData: TemplateData

	override fun getResId(): Int {
		return R.layout.layout_video_card_template
	}

	override fun getVideoUrl(): String? {
		return getRealUrl(mTemplateData.videoUrl)
	}

	override fun getCoverUrl(): String? {
		return getRealUrl(mTemplateData.thumbnailUrl)
	}

	override fun getVideoId(): String {
		return mTemplateData.id
	}

	override fun getUserInfo(): UserInfo? {
		return mTemplateData.userInfo
	}

	override fun getTitle(): String? {
		return mTemplateData.title
	}

	/**
	 * A null template returns early, so the card keeps its buttons disabled and mTemplateData
	 * stays uninitialised. Otherwise the template is posted on RxBus under 20881 before any view
	 * is touched.
	 */
	internal fun showView(data: TemplateData?) {
		if (data == null) {
			return
		}
		RxBus.getDefault().send(20881, data)
		clickViews.forEach {
			it.isEnabled = true
		}
		this.mTemplateData = data
		findViewById<TextView>(R.id.tv_title).text = data.title
		findViewById<TextView>(R.id.tv_tags).text = ViewUtils.getString(R.string.template_detail_des, data.randomTag,
				data.randomCategory, data.timeBorwser)
		findViewById<TextView>(R.id.tv_favorites_title).text = data.timeFavorite

		findViewById<ImageView>(R.id.iv_favorites_icon).isSelected = data.isCollection()

		updatePrice(data)

		// The use button label depends on whether the template is simple, matching the
		// simple/normal split that enterTemplate uses for the template type.
		findViewById<TextView>(R.id.tv_use_template).text = when {
			data.isSimpleTemplate() -> ViewUtils.getString(R.string.template_use_simple)
			else -> ViewUtils.getString(R.string.template_use_copy)
		}
	}

	override fun trackPlayTime(playTime: Int) {
		trackTemplate(TEMPLATE_PLAY_STATISTICAL, playTime)
	}

	/**
	 * Share and favourite each have an icon and a title routed to the same handler. Buying needs
	 * login, and a logged-in tap is tracked before the host activity takes over.
	 */
	override fun onClick(v: View?) {
		when(v?.id) {
			R.id.tv_share_title, R.id.iv_share ->handlerShare()
			R.id.tv_favorites_title, R.id.iv_favorites_icon -> handlerFavorites()
			R.id.cl_open_vip -> handlerOpenVIP()
			R.id.tv_use_template -> handlerUseTemplate()
			R.id.tv_buy_template -> {
				if (AccountUtils.hasLogined()) {
					trackTemplate(TEMPLATE_BUY_STATISTICAL)
					activity.goBuyTemplate(mTemplateData)
				} else {
					activity.goLogin()
				}
			}
		}
	}

	/**
	 * Simple templates request type 2, others type 1. If the result is simple and needs no added
	 * font, SimpleCreativeActivity opens; if it needs a font, FrontAddActivity opens; a non-simple
	 * result opens CreativeActivity. Errors go to TemplateCardViewEnterErrorPrinter and start
	 * nothing.
	 */
	internal fun enterTemplate() {
		trackTemplate(TEMPLATE_USE_STATISTICAL)
		val d = schedule(loadUseTemplateData(mTemplateData.id, if (mTemplateData.isSimpleTemplate()) 2 else 1, mTemplateData.templateStyle?.styleId))
				.subscribe(Consumer {
					context.startActivity(Intent(context, when {
						it.isSimple -> if (!it.needAddFont) SimpleCreativeActivity::class.java else FrontAddActivity::class.java
						else -> CreativeActivity::class.java
					}))
				}, TemplateCardViewEnterErrorPrinter)
		addDisposable(d)
	}

	/**
	 * This casts the context directly rather than using the lazy activity. A missing author gives
	 * an empty user name and avatar.
	 */
	private fun handlerShare() {
		(context as ComVideoPlayActivity).gotoShareActivity(1, ShareBean.Builder()
				.setId(mTemplateData.id)
				.setTitle(mTemplateData.title.getNotNull())
				.setCover(getRealUrl(mTemplateData.thumbnailUrl))
				.setUrl(mTemplateData.videoUrl)
				.setUserName(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.nickname else "")
				.setAvatarUrl(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.headImgUrl else "")
				.setSource("模板详情")
				.creative())
	}

	/**
	 * The RxPermissions instance is created once and reused for later taps. The grant result is
	 * handled by TemplateCardViewStoragePermissionResult, which receives this card.
	 */
	private fun handlerUseTemplate() {
		if (!AccountUtils.hasLogined()) {
			activity.goLogin()
		} else {
			if (mRxPermission == null) {
				mRxPermission = RxPermissions(context as Activity)
			}
			mRxPermission!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe (
							TemplateCardViewStoragePermissionResult(this)
					)
		}
	}

	/**
	 * The current collected state is sent as the cancel flag, so a collected template is
	 * un-collected and the reverse. Local state is flipped only after the request succeeds, so a
	 * failed call leaves the icon and count unchanged. The toast choice reads f after the toggle.
	 */
	private fun handlerFavorites() {
		if (AccountUtils.hasLogined()) {
			val d = schedule(loadCollectTemplate(8, mTemplateData.id, mTemplateData.isCollection()))
					.subscribe(Consumer {
						mTemplateData.toggleCollection()
						findViewById<TextView>(R.id.tv_favorites_title).text = mTemplateData.timeFavorite
						findViewById<ImageView>(R.id.iv_favorites_icon).isSelected = mTemplateData.isCollection()
						trackTemplate(TEMPLATE_COLLECT_STATISTICAL)
						ToastUtils.show(if (mTemplateData.f != null) R.string.collect_success else R.string.cancel_collect_success)
					}, TemplateCardViewFavoritesErrorPrinter)
			addDisposable(d)
		} else {
			ToastUtils.show(R.string.must_login)
			activity.goLogin()
		}
	}

	private fun handlerOpenVIP() {
		if (AccountUtils.hasLogined()) {
			StatisHelper.trackEvent("useTemplateByPurchaseVip", TEMPLATE_ID, mTemplateData.id)
			activity.goOpenVIP()
		} else {
			ToastUtils.show(R.string.must_login)
			activity.goLogin()
		}
	}

	/**
	 * On success tt is reset, the price area is redrawn for the bought state, and the use flow
	 * restarts from the login check. A failed or cancelled purchase only shows a toast.
	 */
	fun handlerBuyCallback(isSuccess: Boolean) {
		if (isSuccess) {
			mTemplateData.tt = ""
			updatePrice(mTemplateData) //更新UI
			handlerUseTemplate()
		} else {
			ToastUtils.show(R.string.template_cancel_buy)
		}
	}


	/**
	 * 收藏或取消收藏
	 */
	private fun loadCollectTemplate(type: Int, id: String, isCancel: Boolean): Single<ResultData<CodeData>> {
		// Cancelling sends status 1, while collecting sends a null status.
		val status = if (isCancel) 1 else null
		return api.loadTemplateCollect(type, id, status)
	}

	private fun loadRecordTemplateBrowser(id: String): Single<ResultData<EmptyData>> {
		return apiCommon.loadRecordBrowser(id, 8)
	}

	private fun loadUseTemplateData(id: String, templateType: Int, styleId: Int?): Single<TemplateUseBean> {
		// Starts at 0 and is set just before the JSON request is issued.
		// TemplateCardViewTemplateJsonParser reads it later, together with the template type,
		// style and id.
		val startTime = AtomicReference<Long?>(0L)
		// The browse record goes first and the template JSON is requested whether or not it
		// succeeds; both later stages run on the io scheduler.
		return schedule(loadRecordTemplateBrowser(id)
				.observeOn(Schedulers.io())
				.map { true }
				.onErrorReturn { false }
				.flatMap {
					startTime.set(System.currentTimeMillis())
					api.loadTemplateDataJson(id)
				}
				.observeOn(Schedulers.io())
				.flatMap(TemplateCardViewTemplateJsonParser(startTime, templateType, styleId, id)))
	}

	/**
	 * Returns silently while no template is loaded, so a play-time report before showView sends
	 * nothing. For play events, a finished video reports the full template duration and an
	 * unfinished one reports playTime, for example 12 if the user stopped at 12. The collect event
	 * reads f after the toggle to pick the operation label.
	 */
	private fun trackTemplate(templateStatistics: Int, playTime: Int = 0) {
		val obj = JSONObject()
		if (!this::mTemplateData.isInitialized) return
		when (templateStatistics) {
			TEMPLATE_USE_STATISTICAL -> {

				obj.put(TEMPLATE_ID, mTemplateData.id)
				obj.put("source", activity.mSource)
				StatisHelper.trackEvent("useTemplate", obj)
			}

			TEMPLATE_BUY_STATISTICAL -> {

				obj.put(TEMPLATE_ID, mTemplateData.id)
				obj.put("source", activity.mSource)
				StatisHelper.trackEvent("templateBuyNow", obj)
			}
			TEMPLATE_PLAY_STATISTICAL -> {
				obj.put("content_id", mTemplateData.id)
				obj.put("content_name", mTemplateData.title)
				obj.put("is_finish", activity.isPlayFinish())
				obj.put("play_duration", if (activity.isPlayFinish()) mTemplateData.duration else playTime)
				obj.put("source", activity.mSource)
				StatisHelper.trackEvent("videoPlay", obj)
			}
			TEMPLATE_COLLECT_STATISTICAL -> {
				obj.put(TEMPLATE_ID, mTemplateData.id)
				obj.put("collect_content", "模板")
				obj.put("content_name", mTemplateData.title)
				obj.put("module", "模板页")
				obj.put("operation_type", if (mTemplateData.f != null) "收藏" else "取消收藏")
				StatisHelper.trackEvent("collectContent", obj)
			}
			TEMPLATE_DETAIL_STATISTICAL -> {
				obj.put(TEMPLATE_ID, mTemplateData.id)
				obj.put("source", activity.mSource)
				StatisHelper.trackEvent("templateDetail", obj)
			}
		}
	}
}
