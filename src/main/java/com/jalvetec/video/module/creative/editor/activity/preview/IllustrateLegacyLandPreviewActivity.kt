/*
 * Sets up the base preview activity for landscape. Items use the landscape animation-draft layout
 * when mIntoType is 2 and the vertical item layout otherwise. Settings are saved under their own
 * key.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.content.pm.ActivityInfo
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBasePreviewActivity

class IllustrateLegacyLandPreviewActivity : IllustrateBasePreviewActivity() {

    override fun getItemLayoutResource(): Int {
        //动画配音文稿预览
        return if (mIntoType == 2) {
            R.layout.item_illustrate_view_animation_draft_land
        } else {
            R.layout.item_illustrate_view_vertical
        }
    }

    override fun getSaveSettingKey(): String {
        return "SP_KEY_ILLUSTRATE_PREVIEW_SETTING"
    }

    /**
     * Any requested orientation is replaced by landscape.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        //限制竖屏
        super.setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        )
    }
}
