/*
 * Kinds of revocable editor operations, covering sprite insertion, deletion, layering, flipping,
 * text styling, filters, transparency, copying, audio, video volume, scene timing, image cutout
 * and crop.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

enum class RevokeType() {
    INSERT(),
    SETTING_BACKGROUND(), DELETE(), CANCEL_BACKGROUND(), REPLACE(), SWAP_LAYER(), FLIP(), FLIP_VERTICAL(), SETTING_INFO(), TEXT_REPLACE(),
    TEXT_COLOR_SETTING(), TEXT_SIZE_SETTING(),TEXT_SIZE_ADD_SETTING(),TEXT_SIZE_SUB_SETTING(), TEXT_ALIGN_SETTING(), TEXT_TYPEFACE_SETTING(),
    SETTING_FILTER(), CANCEL_FILTER(), SETTING_ALPHA(), COPY(), VIDEO_VOLUME(), INSERT_AUDIO(), DELETE_AUDIO(),AUDIO_START_TIME_CHANGE(),
    SCENE_TIME_CHANGE(), IMG_CUTOUT(), IMG_CROP(), CALL_INTERFACE,
}
