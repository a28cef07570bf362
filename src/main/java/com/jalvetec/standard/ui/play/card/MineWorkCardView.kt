/*
 * Shows one video card for the current account's work inside ComVideoPlayActivity, with share and
 * download buttons. loadData casts its payload to VideoData on the main thread, stores it in
 * mVideoData and fills the views. Every other member reads that field, so loadData has to complete
 * before the getters, clicks, tracking or title edits are used. A local video hides share and
 * download, and closes the host if its file is missing. Download requests storage permission
 * through the host's RxPermissions, then saves to the gallery while the host's dialog shows
 * progress.
 */
package com.jalvetec.standard.ui.play.card

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.isLocalPath
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.goPermissionSetting
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import kotlinx.android.synthetic.main.layout_video_card_mine.view.*
import org.json.JSONObject

class MineWorkCardView(context: Context) : BaseCardView(context), View.OnClickListener {

    /**
     * Set only inside loadData, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mVideoData : VideoData

    /**
     * The cast runs on first use and throws ClassCastException if the card is not hosted by
     * ComVideoPlayActivity.
     */
    private val activity by lazy { context as ComVideoPlayActivity }

    override fun getResId() = R.layout.layout_video_card_mine

    override fun initLayout() {
        tv_share.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        tv_download.setOnClickListener(this)
        iv_download.setOnClickListener(this)
    }

    override fun loadData(data : Serializable) : Completable {
        // The body runs when the Completable is subscribed, on the main thread, because updateView
        // touches views.
        return Completable.create {
            mVideoData = data as VideoData
            updateView()
            it.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getShowFullBtn(): Boolean {
        // The full-screen button is offered only for remote urls.
        return !mVideoData.url.isLocalPath()
    }

    private fun updateView() {
        // Local videos can be neither shared nor downloaded
        if (mVideoData.url.isLocalPath()){
            // If the local file is gone, a toast says opening failed because the local album has
            // no such video. The host goes back, and the views are left unfilled.
            if (!mVideoData.url.isFileExists()) {
                ToastUtils.show("打开失败，本地相册无此视频")
                activity.goBack()
                return
            }
            tv_share.setVisible(false)
            iv_share.setVisible(false)
            tv_download.setVisible(false)
            iv_download.setVisible(false)
        }
        // Avatar and nickname come from the signed-in account, not from mVideoData.mUserInfo,
        // which getUserInfo returns.
        val userInfo = AccountMgr.getUserInfo()
        userInfo.headImgUrl?.let { loadImage(context, it, iv_user_face) }
        tv_user_nickname.text = userInfo.nickname
        tv_title.text = mVideoData.title
    }

    override fun getVideoUrl() = mVideoData.url
    override fun getCoverUrl() = mVideoData.thumbnailUrl
    override fun getVideoId() = mVideoData.id
    override fun getUserInfo() = mVideoData.mUserInfo
    override fun getTitle() = mVideoData.title

    override fun onClick(v: View?) {
        when(v?.id) {
            // The text label and the icon of each pair lead to the same handler.
            R.id.tv_share, R.id.iv_share -> handlerShare()
            R.id.tv_download, R.id.iv_download -> handlerDownload()
        }
    }

    private fun handlerShare() {
        // setId uses id!!, so sharing a video with a null id throws.
        val shareBean = ShareBean.Builder()
                .setId(mVideoData.id!!)
                .setUrl(mVideoData.url)
                .setTitle(mVideoData.title)
                .setDes(getS(R.string.person_works_share))
                .setCover(mVideoData.realThumbnail.getRealUrl())
                .setSource("作品页")
                .setNeedOperation(true)
                .setUserName(AccountMgr.getUserInfo().nickname)
                .setAvatarUrl(AccountMgr.getUserInfo().headImgUrl)
                .setOrientation(mVideoData.direction)
                .creative()
        activity.gotoShareActivity(2, shareBean, 1)
    }

    private fun handlerDownload() {
        // A null or empty id is replaced by the current epoch milliseconds as a string, so the
        // save call always gets a non-empty templateId.
        val templateId: String = mVideoData.id.let {
            if (it.isNullOrEmpty())
                System.currentTimeMillis().toString()
            else
                mVideoData.id!!
        }
        // Creates the host's permission helper on demand before the request below.
        if (activity.mRxPermission == null) {
            activity.initRxPermission()
        }
        activity.mRxPermission?.let {
            // The callback receives true when the permission is granted.
            it.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    activity.showProgressDialog()
                    // Progress percent is curr/total*100, truncated: 512 of 2048 gives 25.
                    saveVideoToGallery(mVideoData.url.getRealUrl(), mVideoData.title, templateId,
                            false, { path ->
                        activity.hideProgressDialog()
                        ToastUtils.show(R.string.publish_save_to_gallery)
                    JalveTecApplication.instance.reduceSaveGalleryCount()
                    context?.let { ctx -> notifyGallery(ctx, path) }

            }, { curr, total ->
                activity.showProgressDialog(((curr.toFloat() / total) * 100).toInt())
            }, {
                        // On failure the dialog is hidden and the user is told the save failed.
                        activity.hideProgressDialog()
                        ToastUtils.show("保存失败")
                        it.printStackTrace()
                    })
                } else {
                    // When permission is denied, a dialog's right button sends the user to this
                    // app's permission settings.
                    getDescDialogInstance(getS(R.string.cancel),
                            getS(R.string.permission_deny_retry),
                            getS(R.string.permission_deny_save_to_gallery),
                            getS(R.string.permission_deny_title), false).apply {
                        setRightClick {
                            val hostActivity = this@MineWorkCardView.context as Activity
                            hostActivity.goPermissionSetting(hostActivity.packageName)
                        }
                    }.show(activity.supportFragmentManager,"deny")
                }
            }
        }
    }

    override fun trackPlayTime(playTime : Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime : Int) {
        val obj = JSONObject()
        obj.put( "content_id", mVideoData.id )
        obj.put( "content_name", mVideoData.title)
        obj.put( "is_finish", activity.isPlayFinish())
        // A finished play reports the video's full duration (during) instead of the passed
        // playTime.
        obj.put( "play_duration", if (activity.isPlayFinish()) mVideoData.during else playTime )
        obj.put( "source",activity.mSource)
        StatisHelper.trackEvent("videoPlay", obj)
    }

    fun modifyVideoTitle(id : String, title : String) {
        // Only a matching id updates the stored title and the label, and other ids are ignored.
        if (id == mVideoData.id) {
            mVideoData.title = title
            tv_title.text = mVideoData.title
        }
    }
}
