/*
 * Minimal card view for a template video in ComVideoPlayActivity. loadData only stores the
 * TemplateData payload and touches no views. The getters and play tracking all read that payload,
 * so they must not be called until the Completable from loadData has been subscribed.
 */
package com.jalvetec.standard.ui.play.card

import android.content.Context

import com.jalvetec.business.data.TemplateData
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity

import io.reactivex.Completable

import java.io.Serializable

import org.json.JSONObject

class SimpleTmpCardView(context: Context) : BaseCardView(context) {
    private val activityHolder by lazy { context as ComVideoPlayActivity }

    /**
     * Reading this before loadData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateData: TemplateData

    override fun initLayout() {

    }

    override fun loadData(data: Serializable): Completable {
        return Completable.create {
            mTemplateData = data as TemplateData
            it.onComplete()
        }
    }

    override fun getVideoUrl() = mTemplateData.videoUrl

    override fun getCoverUrl() = mTemplateData.thumbnailUrl

    override fun getVideoId() = mTemplateData.id

    override fun getUserInfo() = mTemplateData.userInfo

    override fun getTitle() = mTemplateData.title

    override fun getResId() = R.layout.layout_video_card_simple

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime: Int) {
        val obj = JSONObject()
        obj.put("content_id", mTemplateData.id)
        obj.put("content_name", mTemplateData.title)
        obj.put("is_finish", getActivity().isPlayFinish())
        // A finished play reports the template's duration. Otherwise it reports the elapsed
        // playTime passed in by the caller.
        obj.put("play_duration", if (getActivity().isPlayFinish())
            mTemplateData.duration else playTime)
        obj.put("source", getActivity().mSource)
        StatisHelper.trackEvent("videoPlay", obj)
    }

    private fun getActivity() = activityHolder
}
