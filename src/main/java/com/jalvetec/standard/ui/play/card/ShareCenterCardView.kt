/*
 * Card view for one shared cloud material inside ComVideoPlayActivity. loadData casts the payload
 * to CloudMaterialBean, stores it and fills the title and the bottom share view. It also wires
 * that view's delete and loading callbacks back to the hosting activity. The video getters read
 * the stored bean, so they depend on loadData having run. Play time is reported as a videoPlay
 * analytics event, and destroy is passed on to the bottom view.
 */
package com.jalvetec.standard.ui.play.card

import android.content.Context
import android.widget.TextView

import com.jalvetec.business.data.UserInfo
import com.jalvetec.laihuabase.model.CloudMaterialBean
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity

import io.reactivex.Completable

import java.io.Serializable

import org.json.JSONObject

class ShareCenterCardView(context: Context) : BaseCardView(context) {

    /**
     * Lazy cast of the context passed to the constructor. If that context is not a
     * ComVideoPlayActivity, the first use fails with ClassCastException.
     */
    private val activityHolder by lazy { context as ComVideoPlayActivity }

    private lateinit var mBean: CloudMaterialBean

    override fun initLayout() {
    }

    override fun loadData(data: Serializable): Completable {
        // The body only runs when the Completable is subscribed. A failing cast is caught by
        // RxJava and delivered as onError.
        return Completable.create {
            mBean = data as CloudMaterialBean
            updateView()
            it.onComplete()
        }
    }

    private fun updateView() {
        findViewById<TextView>(R.id.tv_title).text = mBean.title
        findViewById<ShareCenterBottomView>(R.id.view_bottom_card).setMaterialData(arrayListOf(
            MediaMaterial(mBean.id, mBean.url, mBean.thumbnailUrl, mBean.title, mBean.duration)
        ))
        findViewById<ShareCenterBottomView>(R.id.view_bottom_card).setMediaType(3)
        findViewById<ShareCenterBottomView>(R.id.view_bottom_card).setDeleteCallback {
            getActivity().goBack()
        }
        findViewById<ShareCenterBottomView>(R.id.view_bottom_card).setLoadingDialogCallback {
            if (it) getActivity().showLoadingDialog()
            else getActivity().hideLoadingDialog()
        }
    }

    override fun getVideoUrl() = mBean.url

    /**
     * A missing thumbnail becomes an empty string.
     */
    override fun getCoverUrl() = mBean.thumbnailUrl ?: ""

    override fun getVideoId() = mBean.id

    override fun getUserInfo(): UserInfo? = null

    override fun getTitle() = mBean.title

    override fun getResId() = R.layout.layout_video_card_share

    override fun onDestroy(playTime: Int) {
        super.onDestroy(playTime)
        findViewById<ShareCenterBottomView>(R.id.view_bottom_card).onDestroy()
    }

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime: Int) {
        val obj = JSONObject()
        obj.put("content_id", mBean.id)
        obj.put("content_name", mBean.title)
        obj.put("is_finish", getActivity().isPlayFinish())
        // A finished play reports the bean's full duration instead of the elapsed time. With
        // duration 30 and playTime 12, a finished play sends 30 and an unfinished one sends 12.
        obj.put("play_duration", if (getActivity().isPlayFinish())
            mBean.duration else playTime)
        obj.put("source", getActivity().mSource)
        StatisHelper.trackEvent("videoPlay", obj)
    }

    private fun getActivity() = activityHolder
}
