/*
 * Shows a local video chosen by path. loadData stores the String it is given, and that one path
 * serves as both the video and the cover URL. The card has no user, an empty id and no full-screen
 * button. Tapping tv_use_video sets RESULT_OK on the hosting activity and calls its goBack.
 */
package com.jalvetec.standard.ui.play.card

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.jalvetec.business.data.UserInfo
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Completable

import java.io.Serializable

class CreativeUploadCardView(context: Context) : BaseCardView(context), View.OnClickListener {

    private val activity by lazy {
        // The cast runs only on the first tap, so a host other than ComVideoPlayActivity fails
        // with ClassCastException there rather than at construction.
        context as ComVideoPlayActivity
    }

    private lateinit var mImgPath: String

    override fun initLayout() {
        findViewById<TextView>(R.id.tv_use_video).round(22f, Color.parseColor("#32A5FF"))
        findViewById<TextView>(R.id.tv_use_video).setOnClickListener(this)
    }

    override fun loadData(data: Serializable): Completable {
        return Completable.create {
            // Non-String data throws ClassCastException, which Completable.create passes to the
            // subscriber as onError. The URL getters throw until this line has run.
            mImgPath = data as String
            it.onComplete()
        }
    }

    /**
     *  返回视频地址
     */
    override fun getVideoUrl(): String = mImgPath

    /**
     *  返回封面
     */
    override fun getCoverUrl(): String = mImgPath

    override fun getResId(): Int {
        return R.layout.layout_video_card_upload
    }

    override fun getTitle(): String {
        return "本地视频"
    }

    override fun getUserInfo(): UserInfo? = null

    override fun getVideoId(): String = ""

    override val showFullBtn: Boolean
        get() = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_use_video -> {
                activity.also {
                    it.setResult(Activity.RESULT_OK)
                    it.goBack()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
