/*
 * Sets up the base preview activity for portrait. mIntoType 2 picks the vertical animation-draft
 * item layout and any other value picks the vertical item layout. Settings use a separate vertical
 * key, and every orientation request is turned into portrait.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.content.pm.ActivityInfo
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBasePreviewActivity

class IllustrateLegacyPortraitPreviewActivity : IllustrateBasePreviewActivity() {

    override fun getItemLayoutResource(): Int {
        return if (mIntoType == 2) {
            R.layout.item_illustrate_view_animation_draft_vertical
        } else {
            R.layout.item_illustrate_view_vertical
        }
    }

    override fun getSaveSettingKey(): String {
        return "SP_KEY_ILLUSTRATE_PREVIEW_SETTING_VERTICAL"
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        //限制横屏
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
}
