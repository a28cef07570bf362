/*
 * Binds click and long-click handlers to each list item's SceneWidget (iv_scenes_list_item); the
 * position argument is not used. A click calls eventU with scene_page_click_compile, gives the
 * widget a transition name and passes it to the fragment listener's goCreative. A long click hides
 * the left and right ImageViews in the fragment's root view and triggers a short vibration.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.widget.ImageView

import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.SceneWidget
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick
import com.belrelia.simpleadapter.onLongClick

import kotlin.jvm.functions.Function2

class ScenesFragmentSceneItemEventBinder(val fragment: ScenesFragment) : Function2<ViewHolder<Scene>, Int, Unit> {

    override fun invoke(vh: ViewHolder<Scene>, position: Int) {
        vh.onClick(vh.containerView.findViewById<SceneWidget>(R.id.iv_scenes_list_item)) {
            eventU("scene_page_click_compile")
            val findViewById = vh.containerView.findViewById<SceneWidget>(R.id.iv_scenes_list_item)
            // The transition name is set before goCreative is called, so the widget carries it if
            // it is used as a shared element in a transition.
            findViewById.transitionName = "shareMaterialView"
            fragment.mListener.goCreative(vh.containerView.
                    findViewById(R.id.iv_scenes_list_item))
        }
        vh.onLongClick(vh.containerView.findViewById<SceneWidget>(R.id.iv_scenes_list_item)) {
            fragment.mRootView.findViewById<ImageView>(R.id.iv_scenes_list_view_right).setVisible(false)
            fragment.mRootView.findViewById<ImageView>(R.id.iv_scenes_list_view_left).setVisible(false)
            fragment.mVibrator.vibratorShort()
            // The lambda returns true, which Android long-click listeners use to mark the event as
            // consumed.
            true
        }
    }
}
