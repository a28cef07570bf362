/*
 * Undo record for a video sprite's volume, before and after the change.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite

class RevokeVideoVolumeData(
        sprite: VideoSprite,
        val newVolume: Int){
    /**
     * Read once at construction, so build this before applying newVolume.
     */
    val oldVolume = sprite.volume
    val videoSprite = sprite
}
