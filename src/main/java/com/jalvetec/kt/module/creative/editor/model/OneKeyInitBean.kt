/*
 * Carries the selected local media list together with the play time used for images.
 */
package com.jalvetec.kt.module.creative.editor.model

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

data class OneKeyInitBean(
    val list: List<LocalMedia>,
    /**播放时长*/
    val imgPlayTime: Float
)
