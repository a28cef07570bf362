/*
 * Shows one discovery video card and handles its share, comment and like actions. loadData either
 * fetches the detail by id or takes a TemplateData directly, and setData binds the text, author,
 * like icon and a fresh CommentView from it. mTemplateData is the shared state that the video
 * getters, click handlers and tracking all read, so setData must have run before any of them are
 * used. A successful like flips the local state, redraws the icon and count, plays a Lottie
 * animation through the host activity, tracks the action and posts a FindGreatStateEvent on RxBus.
 * onDestroy sends the play tracking event and tears down the comment view.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isGreat
import com.jalvetec.kt.module.base.ext.toggleGreat
import com.jalvetec.kt.module.entity.event.FindGreatStateEvent
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardFindBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.kt.module.unclassed.utils.LottieName
import com.jalvetec.standard.ui.comment.CommentView
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.HashMap
import org.json.JSONObject

//发现视频卡
class FindCardView(context: Context, val viewFrom: Int) : BaseCardView<KtUnclassedLayoutVideoCardFindBinding>(context), View.OnClickListener{

    /**
     * Card's current template; lateinit, so any read before loadData has supplied it throws, which
     * is why trackFind and isDataLoaded check isInitialized first.
     */
    internal lateinit var mTemplateData: TemplateData
    /**
     * Rebuilt on every setData call; onDestroy, interceptBack and isDataLoaded check isInitialized
     * because it does not exist until data has been bound.
     */
    private lateinit var mCommentView: CommentView

    /**
     * Each action has a label and an icon sharing this listener; onClick matches either id, so
     * both targets behave the same.
     */
    override fun initLayout() {
        binding.tvShare.setOnClickListener(this)
        binding.tvCollection.setOnClickListener(this)
        binding.tvComment.setOnClickListener(this)

        binding.ivShare.setOnClickListener(this)
        binding.ivCollection.setOnClickListener(this)
        binding.ivComment.setOnClickListener(this)
    }

    /**
     * lazy means the provider runs only when a handler first needs the host; every later access
     * reuses the same ComVideoPlayActivity.
     */
    private val activity: ComVideoPlayActivity by lazy(FindCardViewHostActivityProvider(context))

    override fun onDestroy(playTime: Int) {
        super.onDestroy(playTime)
        // Runs after the base teardown; trackFind returns early if no template was ever loaded.
        trackFind(FIND_PLAY_STATISTICAL)
        if (::mCommentView.isInitialized){
            mCommentView.onDestroy()
        }
    }

    //传入 id 时向后台请求详情，传入 TemplateData 时直接展示
    override fun loadData(data: Serializable): Completable {
        when (data) {
            is String -> {
                val params = HashMap<String, Any>()
                params["type"] = 1
                params["id"] = data
                params["allPlatform"] = 1
                // Completable.create defers the request until subscription; the disposable goes to
                // addDisposable, and the two handler objects pass the result or error to the
                // emitter.
                return Completable.create { emitter ->
                    val d = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.TemplateApi::class.java)
                        .loadFindCaseDetail(params)
                        .schedule()
                        .subscribe(
                            FindCardViewDetailResultHandler(this, emitter),
                            FindCardViewDetailErrorForwarder(emitter)
                        )
                    addDisposable(d)
                }
            }
            is TemplateData -> {
                // Binding happens right here, before the Completable is returned, so the UI is
                // filled even if nobody subscribes; subscribing only completes at once.
                mTemplateData = data
                setData()
                return Completable.create {
                    it.onComplete()
                }
            }
        }
        // Any other Serializable type throws synchronously rather than returning a failing
        // Completable, so callers must pass a String id or a TemplateData.
        throw Throwable("${this.javaClass.simpleName} >> 未定位接收该类型的")
    }

    internal fun setData() {
        binding.tvCollection.text = mTemplateData.timeGreat
        binding.tvComment.text = mTemplateData.timeComment
        binding.tvTitle.text = mTemplateData.title
        loadImage(context, mTemplateData.userInfo?.headImgUrl, binding.ivUserFace)
        // When userInfo or nickname is null the nickname view keeps its previous text.
        mTemplateData.userInfo?.nickname?.let {
            binding.tvUserNickname.text = it
        }
        mCommentView = CommentView(mTemplateData.id, mTemplateData.userId.toLong(), context)
        // Whatever state the comment view reports is handed straight to the host to pause or
        // resume playback.
        mCommentView.setOnStateChangeListener {
            activity.pauseVideo(it)
        }
        // The icon reflects the liked state at bind time; later changes go through
        // updateGreatInfo.
        binding.ivCollection.setImageResource(
            if (mTemplateData.isGreat()) R.drawable.icon_find_collection_pressed
            else R.drawable.icon_find_collection
        )
    }

    override val videoUrl: String?
        get() = mTemplateData.url

    override val coverUrl: String?
        get() = mTemplateData.thumbnailUrl

    override val videoId: String?
        get() = mTemplateData.id

    override val userInfo: UserInfo?
        get() = mTemplateData.userInfo

    override val title: String?
        get() = mTemplateData.title

    /**
     * viewFrom 2 gives share type 4; any other value, e.g. 1, gives 5.
     */
    private val shareType: Int
        get() = if (viewFrom == 2) 4 else 5

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_share, R.id.iv_share -> {
                // A missing userInfo sends empty strings for name and avatar; the cover goes
                // through getRealUrl first.
                UnclassedRouter.startShareActivity(
                    shareType,
                    ShareBean.Builder().setUrl(mTemplateData.url)
                        .setId(mTemplateData.id)
                        .setTitle(mTemplateData.title)
                        .setCover(mTemplateData.thumbnailUrl.getRealUrl())
                        .setNeedOperation(true)
                        .setUserName(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.nickname else "")
                        .setAvatarUrl(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.headImgUrl else "")
                        .setSource("发现详情")
                        .creative()
                )
            }

            R.id.tv_comment, R.id.iv_comment -> {
                // Requires setData to have run, since mCommentView is used without an
                // isInitialized check here.
                mCommentView.show(activity as AppCompatActivity)
            }

            R.id.tv_collection, R.id.iv_collection -> {
                // Logged-out users get a toast and are sent to login instead of the like request.
                if (AccountUtils.hasLogined()) {
                    requestGreat(mTemplateData)
                } else {
                    ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
                    activity.goLogin()
                }
            }
        }
    }

    /**
     * Returns true to consume Back when the comment sheet is open, closing it instead of leaving
     * the page.
     */
    override fun interceptBack(): Boolean {
        if (this::mCommentView.isInitialized && mCommentView.isShowing()) {
            mCommentView.hide()
            return true
        }
        return false
    }

    /**
     * The request runs on the IO scheduler and results come back on the main thread. onClick
     * passes mTemplateData itself, so data and mTemplateData are the same object and
     * data.isGreat() sees the toggled state.
     */
    private fun requestGreat(data: TemplateData) {
        addDisposable(
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
                .findGreat(data.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { code ->
                        if (code.isOk()) {
                            mTemplateData.toggleGreat()
                            // The icon, count and toast are redrawn only after a successful toggle.
                            updateGreatInfo(data, binding.ivCollection, binding.tvCollection)
                        } else {
                            ToastUtils.show(ViewUtils.getString(R.string.like_failed))
                        }
                    }, { e ->
                        // An error leaves the state and the UI untouched.
                        ToastUtils.show(e.message ?: ViewUtils.getString(R.string.like_failed))
                    }
                )
        )
    }


    /**
     * Called after the toggle, so liked means it was just liked: the pressed icon is set and
     * lottie_collect_pressed is decoded to replace the animation's image_0 asset; otherwise the
     * cancel image is used.
     */
    private fun updateGreatInfo(data: TemplateData, image: ImageView, count: TextView) {
        val res = when {
            data.isGreat() -> {
                ToastUtils.show("已点赞")
                image.setImageResource(R.drawable.icon_find_collection_pressed)
                R.drawable.lottie_collect_pressed
            }
            else -> {
                ToastUtils.show("已取消点赞")
                image.setImageResource(R.drawable.icon_find_collection)
                R.drawable.lottie_collect_cancel
            }
        }
        activity.playLottieAnimator(LottieName.LIKE, kotlin.collections.arrayListOf(Pair("image_0",BitmapFactory.decodeResource(resources, res))))
        // The count is read from data after the toggle, so it shows the updated value.
        count.text = data.timeGreat
        trackFind(FIND_LIKE_STATISTICAL)
        // Posting the changed template lets other subscribers sync their like state.
        RxBus.getDefault().post(FindGreatStateEvent(data))
    }

    /**
     * Delivered on the main thread; the counter is written into timesOfComment and the display
     * text is then read back from timeComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data: UpdateCommentData) {
        mTemplateData.timesOfComment = data.counter
        binding.tvComment.text = mTemplateData.timeComment
        trackFind(FIND_COMMENT_STATISTICAL)
        // The whole template is reposted so listeners can refresh the comment count.
        RxBus.getDefault().post(mTemplateData)
    }

    /**
     * 发现页埋点
     */
    private fun trackFind(findStatistics: Int, playTime: Int = 0){
        // Guards every event type, so a card destroyed before data arrived sends nothing.
        if (!this::mTemplateData.isInitialized) return
        mTemplateData.let {
            val properties = JSONObject()
            when (findStatistics) {
                FIND_PLAY_STATISTICAL->{
                    properties.put("content_id",it.id)
                    properties.put("content_name",it.title)
                    properties.put("is_finish",activity.isPlayFinish)
                    // A finished play reports the full duration; otherwise the passed playTime is
                    // reported.
                    properties.put("play_duration",if(activity.isPlayFinish) it.duration else playTime)
                    properties.put("source","发现页")
                    StatisHelper.trackEvent("videoPlay",properties)
                }
                FIND_COMMENT_STATISTICAL-> {
                    properties.put("content_id",it.id)
                    properties.put("content_name",it.title)
                    // createTime is multiplied by 1000 before formatting, e.g. 60 becomes 60000,
                    // so it is treated as seconds.
                    properties.put("content_publish_time", DateTools.formatTimeDefault(it.createTime * 1000L))
                    properties.put("content_author_id",it.userId)
                    properties.put("content_author_name",it.userInfo?.nickname)
                    StatisHelper.trackEvent("comment",properties)
                }
                FIND_LIKE_STATISTICAL->{
                    properties.put("content_id",it.id)
                    properties.put("content_name",it.title)
                    properties.put("content_publish_time", DateTools.formatTimeDefault(it.createTime * 1000L))
                    properties.put("content_author_id",it.userId)
                    properties.put("content_author_name",it.userInfo?.nickname)
                    StatisHelper.trackEvent("like",properties)
                }
            }

        }
    }

    /**
     * True only after setData, which sets both fields.
     */
    override val isDataLoaded: Boolean
        get() = this::mTemplateData.isInitialized && this::mCommentView.isInitialized


    /**
     * Selectors for trackFind's branches; any other value sends no event.
     */
    companion object{
        private const val FIND_PLAY_STATISTICAL = 1
        private const val FIND_COMMENT_STATISTICAL = 2
        private const val FIND_LIKE_STATISTICAL = 3
    }
}
