/*
 * Fills one grid cell from an animation Item. It sets the label text with the item's icon drawn
 * above it, shows the background view only for the selected item, and shows the iv_vip badge only
 * when isVip is set.
 */
package com.jalvetec.standard.ui.creative.edit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.function.drawable
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.setVisibleOrInvisible
import com.jalvetec.standard.ui.creative.fragment.ScenesAnimationFragment

internal object EditSceneAniLayoutCellBinder : (ScenesAnimationFragment.Item, Int, View) -> Unit {
    override fun invoke(d: ScenesAnimationFragment.Item, i: Int, view: View) {
        view.findViewById<TextView>(R.id.tv_scenes_list_animation_text).text = d.text
        view.findViewById<TextView>(R.id.tv_scenes_list_animation_text).drawable {
            drawTop(d.resId)
        }
        view.findViewById<View>(R.id.v_scenes_list_animation_bg).setVisibleOrInvisible(d.isSelect)

        // Both branches set the badge visibility explicitly, so a recycled cell never keeps the
        // badge state left over from the item it showed before.
        if (d.isVip){
            view.findViewById<ImageView>(R.id.iv_vip).setVisible(true)
        } else {
            view.findViewById<ImageView>(R.id.iv_vip).setVisible(false)
        }

    }

}
