/*
 * Drives one work's playback card inside ComVideoPlayActivity. loadData casts the incoming
 * Serializable to WorkData and calls updateView, which fills the title and the signed-in account's
 * avatar and nickname. A work whose url is a local path hides the download button and, if the file
 * is missing, shows a toast and leaves the activity. Download and share clicks record a tracking
 * event, and the overridden properties hand the work's fields to BaseCardView.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import android.view.View
import android.widget.Toast
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardWorksListBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.utils.LocalShareUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.io.File
import java.io.Serializable

class WorkListPlayCardView(context: Context) :
    BaseCardView<KtUnclassedLayoutVideoCardWorksListBinding>(context) {
    /**
     * Assigned only in loadData, and reading it earlier throws, which is why trackVideoPlay and
     * isDataLoaded check isInitialized first.
     */
    private lateinit var mVideoData: WorkData
    /**
     * Set to true in updateView for local paths and never reset here, so handlerShare shares the
     * local file from then on.
     */
    private var isLocalWorks = false

    /**
     * Assumes the hosting Context is a ComVideoPlayActivity, and any other context throws
     * ClassCastException on first access.
     */
    private val activity by lazy {
        context as ComVideoPlayActivity
    }

    override fun initLayout() {
        // Each click handler reads mVideoData, so the clicks assume loadData has already run.
        binding.tvDownload.onClick {
            CreationRouter.startWorksDownloadActivity(mVideoData)
            trackShareEvent("下载作品")
        }

        binding.shareWechat.onClick {
            handlerShare("shareCallTypeWechat")
            trackShareEvent("微信")
        }

        binding.shareTiktok.onClick {
            handlerShare("shareCallTypeTiktok")
            trackShareEvent("抖音")
        }
    }

    private fun trackShareEvent(type: String) {
        trackEvent("AvatarPictureShare") {
            put("share_type", type)
        }
    }

    override fun loadData(data: Serializable): Completable {
        // A non-WorkData argument fails the cast inside create, and RxJava delivers that exception
        // as onError instead of throwing.
        return Completable.create {
            mVideoData = data as WorkData
            updateView()
            it.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    override val showFullBtn: Boolean
        get() {
        // Local works report false, so the full-screen button is offered only for remote urls.
        return !mVideoData.url.isLocalPath()
    }

    private fun updateView() {
        // The local-file check runs first so that a missing file returns before any user info or
        // title is bound.
        if (mVideoData.url.isLocalPath()) {
            isLocalWorks = true
            binding.tvDownload.setVisible(View.INVISIBLE)
            if (!mVideoData.url.isFileExists()) {
                ToastUtils.show("打开失败，本地相册无此视频")
                activity.goBack()
                return
            }
        }
        // Shows the current account rather than mVideoData.mUserInfo, and leaves the views
        // unchanged when no account info is available.
        AccountRouter.getAccountMgr().getAccountInfo()?.let {
            loadImage(context, it.headImgUrl, binding.ivUserFace, errorId = R.drawable.def_user_icon)
            binding.tvUserNickname.text = it.nickname
        }
        binding.tvTitle.text = mVideoData.title
    }

    override val videoUrl: String?
        get() {
        return mVideoData.url
    }

    override val coverUrl: String?
        get() {
        return mVideoData.thumbnailUrl
    }

    override val videoId: String?
        get() {
        return mVideoData.id
    }

    override val userInfo: UserInfo?
        get() {
        return mVideoData.mUserInfo
    }

    override val title: String?
        get() {
        return mVideoData.title
    }

    private fun handlerShare(callType: String) {
        // The file is checked again at share time because it may have been deleted after
        // updateView ran. callType is unused on this path.
        if (isLocalWorks) {
            val url = mVideoData.url
            if (File(url).exists()) {
                LocalShareUtils.shareVideo(context, url)
            } else {
                Toast.makeText(Utils.getApplication(), "文件不存在，分享失败", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val info = AccountRouter.getAccountMgr().getAccountInfo()
        val bean = ShareBean.Builder()
            .setId(mVideoData.id!!)
            .setUrl(mVideoData.url)
            .setTitle(mVideoData.title)
            .setDes(getS(R.string.share_des))
            .setCover(getRealUrl(mVideoData.realThumbnail))
            .setSource("作品页")
            .setNeedOperation(false)
            .setUserName(info?.nickname ?: "")
            .setAvatarUrl(info?.headImgUrl ?: "")
            .setOrientation(mVideoData.direction)
            .creative()
        UnclassedRouter.startShareOnlyFunction(2, bean, callType)
    }

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime: Int) {
        if (!::mVideoData.isInitialized) return
        val json = JSONObject()
        json.put("content_id", mVideoData.id)
        json.put("content_name", mVideoData.title)
        json.put("is_finish", activity.isPlayFinish)
        // On a finished play, mVideoData.during replaces the measured time. For example, a 30 s
        // work that finishes reports 30 even when playTime is 28.
        json.put("play_duration", if (activity.isPlayFinish) mVideoData.during else playTime)
        json.put("source", activity.mSource)
        StatisHelper.trackEvent("videoPlay", json)
    }

    override val isDataLoaded: Boolean
        get() {
        // Lets callers avoid the getters above, which would throw before loadData assigns
        // mVideoData.
        return ::mVideoData.isInitialized
    }

}
