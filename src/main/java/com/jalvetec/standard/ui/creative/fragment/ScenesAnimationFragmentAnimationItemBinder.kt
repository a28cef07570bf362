/*
 * Fills one grid row from an Item: the label text with the item's icon drawn above it, the
 * selection background shown or hidden by isSelect, and the VIP badge shown only for VIP items. It
 * is written as a function object taking the item, its position and the row view.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.function.drawable
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.setVisibleOrInvisible

object ScenesAnimationFragmentAnimationItemBinder : (ScenesAnimationFragment.Item, Int, View) -> Unit{

    override fun invoke(d: ScenesAnimationFragment.Item, position: Int, itemView: View) {
        itemView.findViewById<TextView>(R.id.tv_scenes_list_animation_text).text = d.text
        // The icon is set as the text view's top drawable, not in a separate image view.
        itemView.findViewById<TextView>(R.id.tv_scenes_list_animation_text).drawable {
            drawTop(d.resId)
        }

        itemView.findViewById<View>(R.id.v_scenes_list_animation_bg).setVisibleOrInvisible(d.isSelect)
        // Both branches set the badge, so a recycled row never keeps a stale badge from an earlier
        // item.
        if(d.isVip){
            itemView.findViewById<ImageView>(R.id.iv_vip).setVisible(true)
        }else{
            itemView.findViewById<ImageView>(R.id.iv_vip).setVisible(false)
        }
    }
}
