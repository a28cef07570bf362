/*
 * Builds ARouterNavigation requests for the media selector pages and fetches the image and video
 * selection provider. The build methods return a navigation that has not been started, so the
 * caller decides how to launch it. goDubSelect, by contrast, launches at once for a result and
 * passes the result flag and the returned Intent to its callback.
 */
package com.jalvetec.kt.module.router.media_selector

import android.app.Activity
import android.content.Intent

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation

object MediaSelectorRouter {
    fun buildMusicLibraryPage(
        sensorsName: String? = null,
        keywordType: String? = null,
        keywordKey: String? = null,
    ): ARouterNavigation {
        // Each key is paired even when its value is null, which every parameter defaults to.
        return ARouterNavigation(
            "/kt_media_selector/music_library",
            "source" to sensorsName,
            "keywordType" to keywordType,
            "search_keyword_key" to keywordKey
        )
    }

    /**
     * 跳转"音频添加"页面
     *
     * @param audioType               音频类型
     * @param audioUseType            音频使用类型
     * @param hideAudioTypeTips       隐藏结果（音频及分离人声）类型提示
     * @param isCache                 结果是否缓存
     * @param maxSize                 音频最大下载尺寸
     */
    fun buildMusicAddPage(
        audioType: Int? = null,
        audioUseType: Int? = null,
        hideAudioTypeTips: Boolean? = null,
        isCache: Boolean = true,
        maxSize: Long = 0,
    ): ARouterNavigation {
        // isCache and maxSize always carry a value (true and 0 by default), while the other three
        // may be null.
        return ARouterNavigation(
            "/kt_media_selector/music_add",
            "KEY_AUDIO_TYPE" to audioType,
            "KEY_USE_TYPE" to audioUseType,
            "KEY_HIDE_RESULT_TYPE_TIP" to hideAudioTypeTips,
            "KEY_IS_CACHE" to isCache,
            "KEY_MAX_SIZE" to maxSize
        )
    }

    fun getService(): ImageProvider {
        // The result is cast unchecked, so anything that is not an ImageProvider makes this throw.
        return ARouterManager.navigation("/kt_img_vid_selector/image_provider", *arrayOf()) as ImageProvider
    }

    fun goDubSelect(activity: Activity, selectToneId: Int? = null, viewFrom: String? = null,onlyFree:Boolean =false,aRouterActivityResultCallback:(resultOK: Boolean, data: Intent?)-> Unit) {
        // Keys come from DubConstants.Params, so the dub page and this call must agree on them.
        ARouterNavigation(
            DubConstants.Path.DUB_SELECT,
            Pair(DubConstants.Params.DUB_SELECT_DEFAULT, selectToneId),
            Pair(DubConstants.Params.DUB_VIEW_FROM, viewFrom),
            Pair(DubConstants.Params.DUB_ONLY_FREE, onlyFree)
        ).navigationForResult(activity, aRouterActivityResultCallback)
    }

    /**
     * formType is sent under the key "from_type" and defaults to 3.
     */
    fun goPictureVideoPlay(videoPath: String, formType: Int = 3): ARouterNavigation {
        return ARouterNavigation(
            "/kt_img_vid_selector/picture_video_play",
            "video_path" to videoPath,
            "from_type" to formType
        )
    }
}
