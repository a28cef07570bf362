/*
 * Shows a TemplateData as a simple video card in ComVideoPlayActivity. loadData only stores the
 * template and binds nothing to the layout. The BaseCardView overrides then read the URL, cover,
 * id, user and title from it, and trackPlayTime reports a videoPlay event.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardSimpleBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import io.reactivex.Completable
import java.io.Serializable
import org.json.JSONObject

class SimpleTmpCardView(context: Context) : BaseCardView<KtUnclassedLayoutVideoCardSimpleBinding>(context) {

    private lateinit var mTemplateData: TemplateData

    private val activity: ComVideoPlayActivity by lazy { context as ComVideoPlayActivity }

    override val videoUrl: String?
        get() = mTemplateData.videoUrl
    override val coverUrl: String?
        get() = mTemplateData.thumbnailUrl
    override val videoId: String?
        get() = mTemplateData.id
    override val userInfo: UserInfo?
        get() = mTemplateData.userInfo
    override val title: String?
        get() = mTemplateData.title

    override fun initLayout() {

    }

    override fun loadData(data: Serializable): Completable {
        return Completable.create {
            // Other types fail this cast, and Completable.create routes that exception to onError,
            // leaving mTemplateData unset.
            mTemplateData = data as TemplateData
            it.onComplete()
        }
    }

    override val isDataLoaded: Boolean
        get() {
        // Stays false if loadData failed, so callers can avoid the getters above, which throw on
        // an unset property.
        return ::mTemplateData.isInitialized
    }

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime: Int) {
        val json = JSONObject()
        json.put("content_id", mTemplateData.id)
        json.put("content_name", mTemplateData.title)
        json.put("is_finish", activity.isPlayFinish)
        // Finished playback logs the template's full duration rather than the elapsed playTime.
        json.put("play_duration", if (activity.isPlayFinish) mTemplateData.duration else playTime)
        json.put("source", activity.mSource)
        StatisHelper.trackEvent("videoPlay", json)
    }
}
