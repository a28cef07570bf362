/*
 * Holds router path strings for the image and video selector, each built by prefixing a private
 * host, so IMAGE_SELECT becomes "/kt_img_vid_selector/image_select"; the VALUE_ and EXTRA_ keys
 * are plain, unprefixed strings.
 */
package com.jalvetec.kt.module.router.media_selector.constants

object ImgVidSelectorConstants {
    private const val HOST = "/kt_img_vid_selector"
    const val IMAGE_VIDEO_SELECTOR = "$HOST/image_video_select"
    const val IMAGE_VIDEO_SELECTOR_LANDSCAPE = "$HOST/image_video_selector_landscape"
    const val IMAGE_SELECT = "$HOST/image_select"
    const val VALUE_IMAGE_SELECT_RESULT = "image_select_result"
    const val PICTURE_VIDEO_PLAY = "$HOST/picture_video_play"

    object PROVIDER {
        const val IMAGE = "$HOST/image_provider"
    }

    object ImageExtra {
        const val EXTRA_RESULT_SELECTION = "extra_result_media"
    }

}
