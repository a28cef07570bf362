/*
 * Groups four string keys naming display-board kinds: image, video, media and text.
 */
package com.jalvetec.video.module.entity.creative

object IllustrateDisplayBoard {
    const val IMAGE_DISPLAY_BOARD = "image_display_board"
    const val VIDEO_DISPLAY_BOARD = "video_display_board"
    const val MEDIA_DISPLAY_BOARD = "media_display_board"
    const val TEXT_DISPLAY_BOARD = "text_display_board"
}
