/*
 * Binds one TemplateData post to a video card in the find feed. It fills the title, author, like
 * and comment counts, and handles the share, like and comment taps. loadData must run first,
 * because it stores the data and builds the comment panel, and nearly every other method reads
 * these. A like goes to the server, and only a successful reply toggles the local state, redraws
 * the icon and count, plays an animation and posts a bus event. Comment-count changes arrive
 * through RxBus. Play, like and comment analytics are sent by trackFind.
 */
package com.jalvetec.standard.ui.play.card

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.UpdateCommentData
import com.jalvetec.business.data.UserInfo
import com.jalvetec.business.data.isGreat
import com.jalvetec.business.data.toggleGreat
import com.jalvetec.business.data.rxevent.FindGreatStateEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.comment.CommentView
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.LottieName
import com.jalvetec.standard.utils.ShareBean

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlinx.android.synthetic.main.layout_video_card_find.view.*

import org.json.JSONObject

class FindCardView(context: Context) : BaseCardView(context), View.OnClickListener {

    /**
     * Set by loadData. The getters, click handlers and bus handler all read it, so none of them
     * may run before loadData.
     */
    internal lateinit var mTemplateData: TemplateData
    private lateinit var mCommentView: CommentView
    /**
     * The lazy cast happens on first use and throws ClassCastException if the card's context is
     * not a ComVideoPlayActivity.
     */
    private val activity by lazy { context as ComVideoPlayActivity }

    /**
     * Codes passed to trackFind. Each one selects which analytics event is sent and which
     * properties go with it.
     */
    companion object {
        private const val FIND_COMMENT_STATISTICAL = 2  //评论帖子或回复
        private const val FIND_LIKE_STATISTICAL = 3      //点赞帖子
        private const val FIND_PLAY_STATISTICAL = 1     //播放帖子
    }

    /**
     * The icon and the text of each action share one handler, and onClick groups them by view id.
     */
    override fun initLayout() {
        tv_share.setOnClickListener(this)
        tv_collection.setOnClickListener(this)
        tv_comment.setOnClickListener(this)

        iv_share.setOnClickListener(this)
        iv_collection.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
    }

    /**
     * The isInitialized check lets the card be destroyed before setData has ever built the comment
     * panel.
     */
    override fun onDestroy(playTime:Int) {
        super.onDestroy(playTime)

        trackFind(FIND_PLAY_STATISTICAL,playTime)
        if (::mCommentView.isInitialized) mCommentView.onDestroy()
    }

    /**
     * Any data that is not a TemplateData throws here. The views are filled synchronously before
     * the Completable is returned.
     */
    override fun loadData(data: Serializable): Completable {
        mTemplateData = (data as TemplateData)
        setData()

        return Completable.create(FindCardViewInstantLoader)
    }

    private fun setData() {

        tv_collection.text = mTemplateData.timeGreat
        tv_comment.text = mTemplateData.timeComment
        tv_title.text = mTemplateData.title

        context.loadImage(mTemplateData.userInfo?.headImgUrl, iv_user_face)
        mTemplateData.userInfo?.nickname?.let { tv_user_nickname.text = it }

        // A new panel is built on every load, bound to the post id and author id. Its state
        // changes are forwarded to activity.pauseVideo.
        mCommentView = CommentView(mTemplateData.id, mTemplateData.userId, context)
        mCommentView.setOnStateChangeListener {
            activity.pauseVideo(it)
        }

        // Picks the starting icon from the current like state, using the same drawable pair that
        // updateGreatInfo switches between later.
        val imageRes = if (mTemplateData.isGreat()){
            R.drawable.icon_find_collection_pressed
        }else{
            R.drawable.icon_find_collection
        }

        iv_collection.setImageResource(imageRes)
    }

    override fun getVideoUrl(): String? {
        return mTemplateData.url
    }

    override fun getCoverUrl(): String? {
        return mTemplateData.thumbnailUrl
    }

    override fun getVideoId(): String? {
        return mTemplateData.id
    }

    override fun getUserInfo(): UserInfo? {
        return mTemplateData.userInfo
    }

    override fun getTitle(): String? {
        return mTemplateData.title
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. The
     * subscription is handed to addDisposable.
     */
    private fun requestGreat(templateData: TemplateData) {

        val disposable = RetrofitMgr
                .commonRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .findGreat(templateData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        // The toggle must come first. onClick passes mTemplateData itself, so
                        // updateGreatInfo reads the new state. For example, a post that was not
                        // liked becomes liked and shows the pressed icon.
                        mTemplateData.toggleGreat()
                        // The icon and count are redrawn only after a successful toggle.
                        updateGreatInfo(templateData, iv_collection, tv_collection)
                    } else {
                        ToastUtils.show(ViewUtils.getString(R.string.like_failed))
                    }
                }, {
                    // Falls back to the generic failure text when the error has no message.
                    ToastUtils.show(it.message ?: ViewUtils.getString(R.string.like_failed))
                    // A network error leaves the state and the UI untouched.
                })

        addDisposable(disposable)
    }


    /**
     * Returns true to consume the back press only while the comment panel is open. It reads
     * mCommentView, so loadData must have run.
     */
    override fun interceptBack() =
            if (mCommentView.isShowing()) {
                mCommentView.hide()
                true
            } else {
                false
            }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_share, R.id.tv_share -> {
                // A missing author gives an empty name and avatar. The cover URL is passed through
                // getRealUrl before sharing.
                val shareBean = ShareBean.Builder()
                        .setUrl(mTemplateData.url)
                        .setId(mTemplateData.id)
                        .setTitle(mTemplateData.title)
                        .setCover(mTemplateData.thumbnailUrl.getRealUrl())
                        .setNeedOperation(true)
                        .setUserName(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.nickname else "")
                        .setAvatarUrl(if (mTemplateData.userInfo != null) mTemplateData.userInfo!!.headImgUrl else "")
                        .setSource("发现详情")
                        .creative()
                activity.gotoShareActivity(4, shareBean)
            }
            R.id.iv_collection, R.id.tv_collection -> {
                // When the user is not logged in, no request is sent. A toast is shown and the
                // activity opens login instead.
                if (AccountUtils.hasLogined()) {
                    requestGreat(mTemplateData)
                } else {
                    ToastUtils.show(R.string.must_login)
                    activity.goLogin()
                }
            }
            R.id.iv_comment, R.id.tv_comment -> {
                mCommentView.show(activity)
            }
        }
    }

    /**
     * Runs after the toggle, so isGreat is the new state. For example, a true value selects the
     * pressed Lottie frame and the pressed icon, while false selects the cancel frame and the
     * plain icon.
     */
    private fun updateGreatInfo(templateData: TemplateData, collectionIcon: ImageView, tvCollection: TextView) {
        val isGreat = templateData.isGreat()

        val lottieRes:Int
        val imgRes: Int

        if (isGreat) {
            ToastUtils.show("已点赞")
            lottieRes = R.drawable.lottie_collect_pressed
            imgRes = R.drawable.icon_find_collection_pressed
        } else {
            ToastUtils.show("已取消点赞")
            lottieRes = R.drawable.lottie_collect_cancel
            imgRes = R.drawable.icon_find_collection

        }

        // The decoded bitmap is supplied under the key "image_0" as the only image for the LIKE
        // animation that the activity plays.
        var pair = "image_0" to BitmapFactory.decodeResource(resources, lottieRes)
        activity.playLottieAnimator(LottieName.LIKE, arrayListOf(pair))
        collectionIcon.setImageResource(imgRes)
        tvCollection.text = templateData.timeGreat
        // The like event and FindGreatStateEvent are sent on every successful toggle, whether it
        // is a like or an unlike.
        trackFind(FIND_LIKE_STATISTICAL)
        RxBus.getDefault().post(FindGreatStateEvent(templateData))
    }

    /**
     * Delivered on the main thread. It copies the new comment total into the data, redraws the
     * count text from timeComment, and reposts the whole mTemplateData on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data: UpdateCommentData) {
        mTemplateData.timesOfComment = data.counter
        tv_comment.text = mTemplateData.timeComment

        trackFind(FIND_COMMENT_STATISTICAL)
        RxBus.getDefault().post(mTemplateData)
    }

    /**
     * Returns without sending anything if loadData never ran. playTime defaults to 0 and is read
     * only by the play event.
     */
    private fun trackFind(findStatistics: Int,playTime:Int = 0) {
        if (!::mTemplateData.isInitialized) return
        val properties = JSONObject()
        when (findStatistics) {
            FIND_PLAY_STATISTICAL -> {
                properties.put("content_id", mTemplateData.id)
                properties.put("content_name", mTemplateData.title)
                // When playback has finished, play_duration reports the item's own duration
                // instead of playTime. For example, a finished item with duration 30 reports 30
                // even if playTime is 12.
                properties.put("is_finish",activity.isPlayFinish())
                properties.put("play_duration", if (activity.isPlayFinish()) mTemplateData.duration else playTime)
                properties.put("source", "发现页")
                StatisHelper.trackEvent("videoPlay", properties)
            }
            FIND_COMMENT_STATISTICAL -> {
                properties.put("content_id", mTemplateData.id)
                properties.put("content_name", mTemplateData.title)
                // createTime is multiplied by 1000 before formatting, so a value of 1500 is passed
                // as 1500000.
                properties.put("content_publish_time", DateTools.formatTimeDefault(mTemplateData.createTime * 1000))
                properties.put("content_author_id", mTemplateData.userId)
                properties.put("content_author_name", mTemplateData.userInfo?.nickname)
                StatisHelper.trackEvent("comment", properties)

            }
            // Sends the same properties as the comment event, and only the event name differs.
            FIND_LIKE_STATISTICAL -> {
                properties.put("content_id", mTemplateData.id)
                properties.put("content_name", mTemplateData.title)
                properties.put("content_publish_time", DateTools.formatTimeDefault(mTemplateData.createTime * 1000))
                properties.put("content_author_id", mTemplateData.userId)
                properties.put("content_author_name", mTemplateData.userInfo?.nickname)
                StatisHelper.trackEvent("like", properties)
            }
        }
    }

    override fun getResId(): Int = R.layout.layout_video_card_find
}
