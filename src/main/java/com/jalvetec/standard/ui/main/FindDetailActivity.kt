/*
 * Shows one discovery video full screen, with its author, title, like count and comment count, all
 * read from a TemplateData that the launching intent carries under DATA_KEY. init wires the like,
 * comment and share buttons, and onPostCreate then fills the player and texts through
 * initVideoInfo, which subclasses can override along with getTemplateData. A like tap needs a
 * logged-in account, otherwise LoginActivity is opened for a result. A successful like response
 * flips the local like state, posts FindGreatStateEvent with the item index and redraws the
 * counter. New comment counts arrive over RxBus, and the comment panel pauses the video while it
 * is open.
 */
package com.jalvetec.standard.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.UpdateCommentData
import com.jalvetec.business.data.isGreat
import com.jalvetec.business.data.toggleGreat
import com.jalvetec.business.data.rxevent.FindGreatStateEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.pressSrc
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.comment.CommentView
import com.jalvetec.standard.ui.common.AbsFullScreenVideoActivity
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.utils.LottieLoadHelper
import com.jalvetec.standard.utils.LottieName
import com.jalvetec.standard.utils.ShareFindData
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.standard.utils.gotoInternalShareBoard
import com.jalvetec.standard.utils.shareTitle
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_find_detail.*

open class FindDetailActivity : AbsFullScreenVideoActivity<BasePresenter>() {

    companion object {
        /**
         * Callers must put a serializable TemplateData under this key; the private setter means
         * only the companion can change it.
         */
        var DATA_KEY = "find_data_key"
            private set
    }

    // Request code for the login screen, matched again in onActivityResult.
    private val LOGIN = 10010
    internal lateinit var mCommentView: CommentView

    // The pending like request; it is replaced on each tap and disposed in onDestroy so no
    // response reaches views that are gone.
    var disposable : Disposable? = null

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Enables RxBus for this activity, which onCommentChange needs to receive
        // UpdateCommentData.
        activityConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        //点赞
        iv_find_detail_praise.click {
            if (AccountUtils.hasLogined()) {
                val data = getTemplateData()
                // Taps are ignored while the like animation plays, so a second request cannot
                // start mid-animation.
                if (iv_lottie.isAnimating) {
                    return@click
                }
                //显示点赞动画
                if (!data.isGreat()) {
                    iv_find_detail_praise.setImageResource(R.drawable.icon_like_pressed)
                    LottieLoadHelper.loadLottie(iv_lottie, LottieName.LIKE)
                }else {
                    iv_find_detail_praise.setImageResource(R.drawable.icon_like_white)
                }
                requestGreat(data)
            } else {
                // The pageName and pageId extras tell the login screen which page sent the user.
                startActivityForResult(
                        Intent(this@FindDetailActivity, LoginActivity::class.java)
                                .putExtras(bundleOf("pageName" to "发现", "pageId" to this@FindDetailActivity.javaClass.simpleName))
                        , LOGIN)
            }
        }
        //评论
        mCommentView = CommentView(getTemplateData().id, getTemplateData().userId, this)
        // Pauses the video when the comment panel opens and restarts it when the panel closes.
        mCommentView.setOnStateChangeListener { show->
            if (show) {
                getVideoPlayer()?.onPause()
            }else {
                getVideoPlayer()?.start()
            }
        }
        iv_find_detail_comment.pressSrc(R.drawable.icon_comment_white, R.drawable.icon_comment_normal)
        iv_find_detail_comment.click {
            mCommentView.show(this)
        }
        //分享
        iv_find_detail_share.pressSrc(R.drawable.icon_share_white, R.drawable.icon_share_normal)
        iv_find_detail_share.click {
            // The share board gets a title passed through shareTitle and a cover passed through
            // getRealUrl, whereas shareItem and getPosterShareData pass the raw values; the TikTok
            // option is hidden.
            gotoInternalShareBoard(this,ShareFindData().apply {
                page = getPageName()
                videoId = getTemplateData().id
                title = getTemplateData().title.shareTitle()
                cover = getTemplateData().thumbnailUrl.getRealUrl()
                url = getTemplateData().url
                direction = getTemplateData().direction
                userInfo = getTemplateData().userInfo
                showTiktok = false
            })
        }
    }

    // Sends the same findGreat call for both like and unlike, and the local state flips only when
    // the response isOk.
    private fun requestGreat(templateData: TemplateData) {
        val observable: Observable<CodeData> = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                .findGreat(templateData.id)
        // Drops any earlier pending request, so only the latest tap's response updates the screen.
        if (disposable != null) {
            disposable?.dispose()
            disposable = null
        }
        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.isOk()) {
                        templateData.toggleGreat()
                        // The item index comes from the launching intent and defaults to 0; the
                        // intent must have extras, or the !! throws.
                        val i = intent.extras!!.getInt("index", 0)
                        val event = FindGreatStateEvent(i)
                        RxBus.getDefault().post(event)
                    }else {
                        ToastUtils.show(getString(R.string.like_failed))
                    }
                    // Runs on both the success and failure paths, so after a rejected request the
                    // icon and count show the unchanged state again.
                    updateGreatInfo(templateData,iv_find_detail_praise, tv_find_detail_praise_number)
                }, {
                    ToastUtils.show(it.message ?: getString(R.string.like_failed))
                    updateGreatInfo(templateData, iv_find_detail_praise, tv_find_detail_praise_number)
                })
    }

    // The unliked state uses icon_like_normal here, while initContentData uses icon_like_white for
    // the same state.
    private fun updateGreatInfo(templateData: TemplateData, iv:ImageView, tv:TextView) {
        iv.setImageResource(if (templateData.isGreat()) R.drawable.icon_like_pressed
        else R.drawable.icon_like_normal)
        tv.text = templateData.timesOfGreat.toString()
    }

    override fun onDestroy() {
        // Disposed before super so the subscriber cannot touch views during teardown.
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The isInitialized check keeps back presses working even before init has created the
        // panel.
        if (::mCommentView.isInitialized && mCommentView.isShowing()) {
            mCommentView.hide()
            return
        }
        super.onBackPressed()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate, so the views and listeners set up in init already exist.
        initVideoInfo(getTemplateData())
    }

    override fun handleResume() {
        // While the comment panel is open, resume leaves the player paused instead of running the
        // base resume handling.
        if (mCommentView.isShowing()) {
            return
        }
        super.handleResume()
    }

    override fun setPosterShareData(value: ShareVideoData) {

    }

    // Hook for subclasses; by default it only fills the content.
    open protected fun initVideoInfo(data : TemplateData){
        initContentData(data)
    }

    protected fun initContentData(data : TemplateData) {
        getVideoPlayer()?.setVideoUrl(data.url.parseUri())
        getVideoPlayer()?.setCover(data.thumbnailUrl)

        loadImage(this, data.userInfo?.headImgUrl, img_find_detail_icon, errorResId = R.drawable.def_user_icon)
        tv_find_detail_nickname.text = data.userInfo?.nickname ?: ""
        tv_find_detail_title.text = data.title
        tv_find_detail_praise_number.text = data.timesOfGreat.toString()
        tv_find_detail_comment_number.text = data.timesOfComment.toString()


        // On first display the data counts as liked whenever great is non-null.
        iv_find_detail_praise.setImageResource(if (data.great == null) R.drawable.icon_like_white
        else R.drawable.icon_like_pressed)
    }

    // Direct share to one platform, with group sharing and the download option turned off.
    override fun shareItem(it: SHARE_MEDIA) {
        super.shareItem(it)
        with(ShareFindData()) {
            page = getPageName()
            title = getTemplateData().title
            cover = getTemplateData().thumbnailUrl
            videoId = getTemplateData().id
            group = false
            showDownload = false
            getShareHelper().doShare(this, it)
        }
    }

    override fun getPageName() = "discover"

    override fun getResId(): Int {
        return R.layout.activity_find_detail
    }

    override fun getPosterShareData(): ShareVideoData {
        return ShareFindData().apply {
            page = getPageName()
            title = getTemplateData().title
            cover = getTemplateData().thumbnailUrl
            videoId = getTemplateData().id
            userInfo = getTemplateData().userInfo
            direction = getTemplateData().direction
        }
    }

    // The cast throws if the extra is missing or of another type, so every caller of this method
    // relies on DATA_KEY being set.
    protected open fun getTemplateData() : TemplateData {
        return intent.getSerializableExtra(DATA_KEY) as TemplateData
    }



    // Called on the main thread; it receives events only because applyRxBus is enabled.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data : UpdateCommentData){
        tv_find_detail_comment_number.text = data.counter.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                LOGIN -> {
                }
            }
        }
    }
}
