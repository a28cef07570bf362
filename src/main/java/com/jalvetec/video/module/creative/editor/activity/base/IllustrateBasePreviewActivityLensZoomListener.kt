/*
 * Links LensZoomLayout progress callbacks to the preview activity: each precision progress value
 * is logged under the activity's TAG and then written to the render view model's cameraZoom.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.video.module.creative.editor.widget.view.LensZoomLayout
import com.jalvetec.xlog.JalvetecLogger

/**
 * Only onPrecisionProgress is overridden here; the other adapter callbacks keep their inherited
 * behaviour.
 */
class IllustrateBasePreviewActivityLensZoomListener internal constructor(
    private val activity: IllustrateBasePreviewActivity
) : LensZoomLayout.OnProgressCallBackAdapter {

    /**
     * Forwards each zoom step straight into the render view model.
     */
    override fun onPrecisionProgress(progress: Float) {
        JalvetecLogger.d(activity.TAG, "progress = $progress")
        activity.mRenderViewModel.cameraZoom.value = progress
    }
}
