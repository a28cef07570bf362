/*
 * A Boolean property delegate that keeps the cover controls in step with the mode. True shows the
 * local cover preview and the change button. False shows the thumbnail strip, its center line and
 * the video preview.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.ext.setVisible
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PublishActivityLocalCoverModeDelegate(initialValue: Boolean, private val activity: PublishActivity) :
    ObservableProperty<Boolean>(initialValue) {

    /**
     * Runs after every set, even when the value is unchanged, so the views are re-applied each
     * time. The initial value never triggers it.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        activity.layout.vIconSelectCover.isSelected = newValue
        activity.layout.btnSelectCover.text = if (newValue) "视频选择" else "本地选择"
        activity.layout.btnChangeCover.setVisible(newValue)
        activity.layout.rvPostWorkThumbnail.setVisible(!newValue)
        activity.layout.vPostWorkThumbnailCenterLine.setVisible(!newValue)
        activity.layout.ivLocalCoverPreview.setVisible(newValue)
        activity.layout.preview.setVisible(!newValue)
    }
}
