/*
 * Sets up click handlers for one scene item: time buttons, thumbnail and transition icon. A
 * thumbnail click adds a scene for a null item, opens the edit popup for the current scene, or
 * selects another scene. The transition icon opens an effect picker and stores the result in
 * mEnterAniSet.
 */
package com.jalvetec.standard.ui.creative.scenes

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick

import kotlinx.android.extensions.LayoutContainer

internal class ScenesMgrFragmentSceneItemEventBinder(private val fragment: ScenesMgrFragment) :
    (ViewHolder<Scene>, Int) -> Unit {

    override fun invoke(holder: ViewHolder<Scene>, position: Int) {
        // The holder must implement LayoutContainer, because every view is found through its
        // containerView.
        val container = holder as LayoutContainer
        // These two buttons pass +1 and -1 to handleSceneTimeEdit.
        holder.onClick(container.containerView!!.findViewById<ImageView>(R.id.iv_scenes_time_add)) {
            fragment.handleSceneTimeEdit(1)
        }
        holder.onClick(container.containerView!!.findViewById<ImageView>(R.id.iv_scenes_time_less)) {
            fragment.handleSceneTimeEdit(-1)
        }
        holder.onClick(container.containerView!!.findViewById<ImageView>(R.id.iv_creative_scenes_thumb)) { scene ->
            if (scene == null) {
                // A null bound item adds a new scene, passing index -1.
                fragment.addNewScene(-1)
            } else {
                // Clicking the scene that is already current shows the edit popup; clicking any
                // other scene selects it.
                if (SceneEntitySetMgr.mCurrSceneIndex
                    == holder.layoutPosition
                ) {
                    val location =
                        IntArray(2)
                    holder.itemView
                        .getLocationOnScreen(location)
                    // The popup is placed above the selector layout, raised by that layout's
                    // height plus 70dp.
                    fragment.mSceneEditPopup
                        .showAsDropDown(
                            container.containerView!!.findViewById<ConstraintLayout>(R.id.cl_selector_layout),
                            0, -(container.containerView!!.findViewById<ConstraintLayout>(R.id.cl_selector_layout).height + ViewUtils.dip2px(70f))
                        )
                    // Example: an item at x=540 with width 180 gives clickIndex 4; on a 1080-wide
                    // screen sceneCount is 6 and centerIndex is 3, so xOffset = 20 + 1*70 = 90dp.
                    val clickIndex = location[0] / holder.itemView.width + 1
                    val sceneCount = ViewUtils.getScreenWidth() / holder.itemView.width
                    val centerIndex = Math.ceil((sceneCount / 2.0f).toDouble()).toInt()
                    JalvetecLogger.d("点击Index $clickIndex 共有 $sceneCount 中心Index $centerIndex")
                    var xOffset = 0f//xOffset说明：中心场景向左偏移20dp和到中心点的距离
                    if (clickIndex > centerIndex) { //表示popup需要左偏移了
                        xOffset = 20f + (clickIndex - centerIndex) * 70f
                    }
                    fragment.mSceneEditPopup.setPopupDownOffsetX(ViewUtils.dip2px(xOffset))
                } else {
                    // Makes this item current, scrolls the canvas to it, then refreshes the list.
                    SceneEntitySetMgr.setCurrentScene(
                        holder.layoutPosition
                    )
                    fragment.editorProxy.scrollCanvas(holder.layoutPosition, true, false)
                    fragment.notifyDataChange(false)
                }
            }
            fragment.updateTips()
        }
        val transformView = container.containerView!!.findViewById<ImageView>(R.id.iv_creative_scenes_transform)
        holder.onClick(transformView) {
            val tag = transformView.tag
            // The tag must hold an Int; the item's effect sits at pos + 1 in mEnterAniSet, and the
            // picked type is written there before the list refreshes and the effects are applied.
            val pos = tag as Int
            val fon = fragment.mEnterAniSet[pos + 1]
            val realPos = pos + 1
            fragment.editorProxy.showEditSceneAniLayout((fon as TransformEffect).type) { type ->
                (fragment.mEnterAniSet[realPos] as TransformEffect).type = type
                fragment.notifyDataChange(false)
                fragment.applyScenesTransformEffect()
            }
        }
    }

}
