/*
 * Shows a shared cloud material as a video card inside ComVideoPlayActivity: loadData stores the
 * CloudMaterialBean and fills the title and bottom card, and the BaseCardView overrides then read
 * playback data from that bean. The bottom card's callbacks hand deletion and loading-dialog state
 * back to the host activity, and play time is reported as a videoPlay event.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import com.jalvetec.business.http.bean.CloudMaterialBean
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutVideoCardShareBinding
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import io.reactivex.Completable
import java.io.Serializable
import org.json.JSONObject

class ShareCenterCardView(context: Context) : BaseCardView<KtUnclassedLayoutVideoCardShareBinding>(context) {

    private lateinit var mBean: CloudMaterialBean

    /**
     * Cast lazily on first use, so a context that is not a ComVideoPlayActivity throws only at
     * that point.
     */
    private val activity: ComVideoPlayActivity by lazy { context as ComVideoPlayActivity }

    override val videoUrl: String?
        get() = mBean.url
    override val coverUrl: String
        get() = mBean.thumbnailUrl ?: ""
    override val videoId: String?
        get() = mBean.id
    override val userInfo: UserInfo?
        get() = null
    override val title: String?
        get() = mBean.title

    override fun initLayout() {
    }

    override fun loadData(data: Serializable): Completable {
        return Completable.create {
            // A value of another type fails this cast, and Completable.create passes that
            // exception to onError.
            mBean = data as CloudMaterialBean
            updateView()
            it.onComplete()
        }
    }

    private fun updateView() {
        binding.tvTitle.text = mBean.title
        binding.viewBottomCard.setMaterialData(arrayListOf(MediaMaterial(mBean.id, mBean.url, mBean.thumbnailUrl, mBean.title, mBean.duration)))
        binding.viewBottomCard.setMediaType(3)
        binding.viewBottomCard.setDeleteCallback {
            RxBus.getDefault().send(20882)
            activity.goBack()
        }
        binding.viewBottomCard.setLoadingDialogCallback {
            if (it) {
                activity.showLoadingDialog()
            } else {
                activity.hideLoadingDialog()
            }
        }
    }

    override val isDataLoaded: Boolean
        get() {
        // Stays false until loadData has run, since the other getters read mBean and would throw
        // before then.
        return ::mBean.isInitialized
    }

    override fun onDestroy(playTime: Int) {
        super.onDestroy(playTime)
        binding.viewBottomCard.onDestroy()
    }

    override fun trackPlayTime(playTime: Int) {
        trackVideoPlay(playTime)
    }

    private fun trackVideoPlay(playTime: Int) {
        val json = JSONObject()
        json.put("content_id", mBean.id)
        json.put("content_name", mBean.title)
        json.put("is_finish", activity.isPlayFinish)
        // When the activity reports playback finished, the full duration is recorded instead of
        // playTime; for example, playTime 12 with duration 30 logs 30.
        json.put("play_duration", if (activity.isPlayFinish) mBean.duration else playTime)
        json.put("source", activity.mSource)
        StatisHelper.trackEvent("videoPlay", json)
    }
}
