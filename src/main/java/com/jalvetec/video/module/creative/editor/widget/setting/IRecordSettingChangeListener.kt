/*
 * Callback contract through which the setting layouts in this package report user choices to their
 * host: onOpenSetting, onDisplayBoardChanged, onPreviewModeChange, onLensShapeChanged and
 * onCloseSupplementSetting.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import com.jalvetec.video.module.creative.editor.fragment.VIP_FEATURE_TYPE

interface IRecordSettingChangeListener {

    fun onResolutionChanged(resolution: Int)
    /**
     * The defaults declared here apply to every call, because Kotlin does not let an overriding
     * implementation redeclare default values.
     */
    fun onCameraChange(
        lens: Int,
        previewMode: Int,
        virtualBg: Boolean,
        virtualBgUrl: String? = null,
        virtualBgUrlIndex: Int = 1,
        uploadVirtualBg: Boolean = false
    )

    fun onLensChange(lens: Int)
    fun onPreviewModeChange(previewMode: Int)
    fun onMirrorToggle(mirrorToggle: Boolean)
    fun onPageSwitchChange(bluetoothControlOpen: Boolean)
    fun onVirtualBgChange(
        virtualBg: Boolean,
        virtualBgUrl: String? = null,
        virtualBgUrlIndex: Int = 1,
        uploadVirtualBg: Boolean = false
    )

    fun onVipOpen(type: VIP_FEATURE_TYPE, source: String)
    fun onPlayVoiceChange(animationPlay: Int, animationVolume: Int, videoVolume: Float)
    fun onScrollToTop(scrollY: Int)
    fun onCloseSupplementSetting()
    fun isAlreadyRecord(): Boolean
    fun onWatermarkChange(
        watermarkUrl: String?,
        alpha: Int,
        position: Int,
        uploadWatermark: Boolean = false
    )

    fun onLensShapeChanged(shapeType: Int)

    /**
     * These two are the only members with empty default bodies, so implementers may skip them, and
     * a call then does nothing.
     */
    fun onOpenSetting(open:Boolean){}

    fun onDisplayBoardChanged(degree: Float) {}
}
