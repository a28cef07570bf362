/*
 * Shows one work video in the video play screen, with buttons to edit, share or open more actions
 * for it. loadData casts the payload to WorkData and stores it, then fills in the title and the
 * signed-in account's avatar and nickname. The overridden properties read from that stored item,
 * so they must not be read before loading; isDataLoaded tells whether it has happened. A url that
 * is a local path marks the item as local, which hides the full-screen button and changes how
 * sharing works. The hosting context must be a ComVideoPlayActivity, which supplies going back and
 * the state used for play tracking.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import android.view.View
import android.widget.Toast
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardWorksBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.utils.LocalShareUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.Serializable
import org.json.JSONObject

class MineWorkCardView(context: Context, private val onEditListener : (url : String)->Unit) : BaseCardView<KtUnclassedLayoutVideoCardWorksBinding>(context), View.OnClickListener {

    /**
     * Set only in loadData; each getter and click handler throws if it is used before that.
     */
    private lateinit var mVideoData: WorkData

    /**
     * Set to true by updateView for local-path urls and read by handlerShare to pick local file
     * sharing over the share screen.
     */
    private var isLocalWorks = false

    /**
     * The cast runs on first use, so a context of any other type throws a ClassCastException at
     * that point.
     */
    private val activity by lazy {
        context as ComVideoPlayActivity
    }

    override val showFullBtn: Boolean
        get() = !mVideoData.url.isLocalPath()

    override val videoId: String?
        get() = mVideoData.id

    override val videoUrl: String
        get() = mVideoData.url

    override val coverUrl: String?
        get() = mVideoData.thumbnailUrl

    override val userInfo: UserInfo?
        get() = mVideoData.mUserInfo

    override val title: String?
        get() = mVideoData.title

    override fun initLayout() {
        binding.tvEditVideo.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvMore.setOnClickListener(this)
    }

    /**
     * handlerShare is not guarded by this check, but trackVideoPlay uses the same check.
     */
    override val isDataLoaded: Boolean
        get() = this::mVideoData.isInitialized

    /**
     * Both the assignment and updateView run on the main thread because updateView touches views.
     * A wrong payload type throws inside create, and Completable.create passes that throwable to
     * onError.
     */
    override fun loadData(data: Serializable): Completable {
        return Completable.create {
            mVideoData = data as WorkData
            updateView()
            it.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun updateView() {
        if (mVideoData.url.isLocalPath()) {
            isLocalWorks = true
            // A local file that no longer exists closes the screen, and the return skips filling
            // in the avatar and title.
            if (!mVideoData.url.isFileExists()) {
                ToastUtils.show("\u6253\u5f00\u5931\u8d25\uff0c\u672c\u5730\u76f8\u518c\u65e0\u6b64\u89c6\u9891")
                activity.goBack()
                return
            }
        }
        // With no account info, the avatar and nickname views keep whatever they showed before.
        AccountRouter.getAccountMgr().getAccountInfo()?.let { accountInfo ->
            loadImage(context, accountInfo.headImgUrl,
                binding.ivUserFace,
                placeholderId = R.drawable.def_user_icon)
            binding.tvUserNickname.text = accountInfo.nickname
        }
        binding.tvTitle.text = mVideoData.title
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.jalvetec.kt.module.unclassed.R.id.tvEditVideo -> {
                // Only the url is passed; the caller decides how to open the editor.
                onEditListener.invoke(mVideoData.url)
            }
            com.jalvetec.kt.module.unclassed.R.id.tvShare -> {
                handlerShare()
            }
            com.jalvetec.kt.module.unclassed.R.id.tvMore -> {
                CreationRouter.startWorksOperationActivity(mVideoData)
            }
        }
    }

    private fun handlerShare() {
        // The file is checked again at share time because it may have been removed since the data
        // was loaded.
        if (isLocalWorks) {
            val filePath = mVideoData.url
            val file = File(filePath)
            if (file.exists()) {
                LocalShareUtils.shareVideo(context, filePath)
            } else {
                Toast.makeText(Utils.getApplication(), "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            val user = AccountRouter.getAccountMgr().getAccountInfo()
            // The !! throws if the item has no id. A missing account gives an empty user name and
            // avatar instead of failing.
            val shareBean = ShareBean.Builder().setId(mVideoData.id!!)
                .setUrl(mVideoData.url).setTitle(mVideoData.title)
                .setDes(getS(R.string.share_des))
                .setCover(mVideoData.realThumbnail.getRealUrl())
                .setSource("\u4f5c\u54c1\u9875").setNeedOperation(false)
                .setUserName(user?.nickname ?: "")
                .setAvatarUrl(user?.headImgUrl ?: "")
                .setOrientation(mVideoData.direction)
                .creative()
            UnclassedRouter.startShareActivity(2, shareBean, 1)
        }
    }

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    /**
     * Tracking can be requested before any data is loaded, so it returns early instead of touching
     * the lateinit field.
     */
    private fun trackVideoPlay(playTime: Int) {
        if (!this::mVideoData.isInitialized) {
            return
        }
        StatisHelper.trackEvent("videoPlay", JSONObject().apply {
            put("content_id", mVideoData.id)
            put("content_name", mVideoData.title)
            put("is_finish", activity.isPlayFinish)
            // When the activity reports playback finished, the item's during value replaces
            // playTime. For example, a finished item with during 30 reports 30 whatever playTime
            // is.
            put("play_duration", if (activity.isPlayFinish)mVideoData.during else playTime)
            put("source", activity.mSource)
        })
    }

    /**
     * Updates from other cards are ignored: an id that differs from this item's id changes
     * nothing.
     */
    fun modifyVideoTitle(id: String, title: String) {
        if (id == mVideoData.id) {
            mVideoData.title = title
            binding.tvTitle.text = mVideoData.title
        }
    }

    /**
     * Both thumbnailUrl and screen take the new value, but no view is redrawn here; coverUrl
     * returns the new thumbnail on its next read.
     */
    fun modifyVideoCover(id: String, thumb: String) {
        if (id == mVideoData.id) {
            mVideoData.thumbnailUrl = thumb
            mVideoData.screen = thumb
        }
    }


}
