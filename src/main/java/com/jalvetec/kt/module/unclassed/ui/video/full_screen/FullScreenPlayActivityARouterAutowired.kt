/*
 * Copies the launch Intent's extras into a FullScreenPlayActivity's fields, one key per field.
 * inject needs the activity to already hold its Intent. Each field's current value is passed as
 * the fallback, so any key that is missing leaves that field as it was, and the activity's initial
 * values act as defaults.
 */
package com.jalvetec.kt.module.unclassed.ui.video.full_screen

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.user.UserInfo

// ARouter finds this injector by its class name
@Suppress("ALL")
class `FullScreenPlayActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * Fetched from ARouter again at the start of every inject call.
     */
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a FullScreenPlayActivity throws ClassCastException here, before
        // any field is touched.
        val substitute = target as FullScreenPlayActivity
        // With no extras Bundle or no such key, getString or the elvis returns the current
        // mVideoUrl, so the field is unchanged.
        substitute.mVideoUrl = substitute.intent.extras?.getString("full_screen_play_video_url", substitute.mVideoUrl) ?: substitute.mVideoUrl
        // The current value is read so it can serve as the getIntExtra default; if that read
        // throws NullPointerException, 0 is used instead.
        substitute.mVideoDirection = try {
            substitute.mVideoDirection
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        // With extra 1, mVideoDirection becomes 1; without the key, it keeps the value from the
        // step above.
        substitute.mVideoDirection = substitute.intent.getIntExtra("full_screen_play_video_direction", substitute.mVideoDirection)
        substitute.mVideoId = substitute.intent.extras?.getString("full_screen_play_video_id", substitute.mVideoId) ?: substitute.mVideoId
        substitute.mVideoPreviewNum = try {
            substitute.mVideoPreviewNum
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0L
        }
        // Bundle returns the default for a key that holds a non-Long value, so an Int put under
        // this key leaves mVideoPreviewNum unchanged.
        substitute.mVideoPreviewNum = substitute.intent.getLongExtra("full_screen_play_video_preview_num", substitute.mVideoPreviewNum)
        substitute.mVideoEndSeekToFirst = try {
            substitute.mVideoEndSeekToFirst
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            false
        }
        substitute.mVideoEndSeekToFirst = substitute.intent.getBooleanExtra("full_screen_play_seek_to_first", substitute.mVideoEndSeekToFirst)
        substitute.mVideoTitle = substitute.intent.extras?.getString("full_screen_play_video_title", substitute.mVideoTitle) ?: substitute.mVideoTitle
        substitute.mViewFrom = try {
            substitute.mViewFrom
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.mViewFrom = substitute.intent.getIntExtra("full_screen_play_view_from", substitute.mViewFrom)
        substitute.mVideoThumb = substitute.intent.extras?.getString("full_screen_play_video_thumb", substitute.mVideoThumb) ?: substitute.mVideoThumb
        substitute.mVideoWidth = try {
            substitute.mVideoWidth
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.mVideoWidth = substitute.intent.getIntExtra("full_screen_play_video_width", substitute.mVideoWidth)
        substitute.mVideoHeight = try {
            substitute.mVideoHeight
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.mVideoHeight = substitute.intent.getIntExtra("full_screen_play_video_height", substitute.mVideoHeight)
        substitute.mSeekTime = try {
            substitute.mSeekTime
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.mSeekTime = substitute.intent.getIntExtra("full_screen_play_seek_time", substitute.mSeekTime)

        // Only a UserInfo instance is assigned; a null or other Serializable leaves mUserInfo as
        // it was.
        substitute.intent.getSerializableExtra("full_screen_play_userinfo")?.let {
            if (it is UserInfo) {
                substitute.mUserInfo = it
            }
        }
    }
}
