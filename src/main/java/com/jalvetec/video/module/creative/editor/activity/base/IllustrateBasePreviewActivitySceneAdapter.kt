/*
 * Lets the preview activity customise the shared IllustrateViewAdapter: it supplies the row layout
 * and may take over each bind. The selection callback goes unchanged to the base adapter.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.video.module.creative.editor.adapter.IllustrateViewAdapter
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.creative.editor.adapter.vh.IllustrateViewViewHolder

class IllustrateBasePreviewActivitySceneAdapter internal constructor(
    private val activity: IllustrateBasePreviewActivity,
    onItemAction: (IllustrateScene, Int, Int, Boolean) -> Unit
) : IllustrateViewAdapter(activity, onItemAction) {

    /**
     * The layout resource is taken from the activity, so the activity chooses how each scene row
     * looks.
     */
    override fun getItemLayout() = activity.getItemLayoutResource()

    /**
     * When the activity returns true it has bound the holder itself, and the default binding is
     * skipped.
     */
    override fun onBindViewHolder(holder: IllustrateViewViewHolder, position: Int) {
        if (activity.onBindView(holder, position)) {
            return
        }
        super.onBindViewHolder(holder, position)
    }
}
