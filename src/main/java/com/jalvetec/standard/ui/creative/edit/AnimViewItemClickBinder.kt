/*
 * Handles clicks on an animation list row: tapping the row applies that animation to the current
 * sprite through animView.setItem, and tapping the gesture button opens the settings or gesture
 * panel. For text sprites, a write/type entrance and a stay animation conflict, so a confirm
 * dialog runs first and the item is applied only from its positive button. Each click reads
 * animItems at adapterPosition when it fires, not when it is bound.
 */
package com.jalvetec.standard.ui.creative.edit

import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick
import kotlinx.android.extensions.LayoutContainer

/**
 * A Function2 of holder and index, so it can be passed as the row bind callback.
 */
internal class AnimViewItemClickBinder(val animView: AnimView) : Function2<ViewHolder<AnimItemWrapper>, Int, Unit> {

    override fun invoke(holder: ViewHolder<AnimItemWrapper>, index: Int) {
        // The cast throws if the holder is not a LayoutContainer, and both views below must exist
        // in the row layout.
        val container = holder as LayoutContainer
        val itemViewLayout: ConstraintLayout = container.containerView!!.findViewById(R.id.item_view)
        holder.onClick(itemViewLayout) {
            println("onClick item_view")
            var data = animView.animItems[holder.adapterPosition]
            val activeSprite = SceneEntitySetMgr.currentSprite
            // With no sprite selected, a row click does nothing.
            if (activeSprite == null) {
                return@onClick
            }
            //判断是否弹出动画替换提示框
            if (activeSprite is TextSprite && animView.type == ValueOf.ElementsAniType.typeIn
                    && (data.type == ValueOf.ElementsAniType.write || data.type == ValueOf.ElementsAniType.type)) {
                val graphs = activeSprite.stayEffect.animationGraphs
                // The dialog appears only if the stay effect has graphs or attached animations;
                // otherwise the item is applied directly.
                if (!graphs.isNullOrEmpty() || !activeSprite.stayEffect.attachAnim.isNullOrEmpty()) {
                    AlertDialog.Builder(holder.itemView.context).apply {
                        setMessage(R.string.replace_stay_anim_tip)
                        setNegativeButton(R.string.cancel) { _, _ -> }
                        setPositiveButton(R.string.continue_text, AnimViewAdapterClearStayAnimConfirmListener(activeSprite, this@AnimViewItemClickBinder, data))
                    }.create().show()
                    return@onClick
                }
            }
            // This is the reverse conflict: picking any stay animation except none while the
            // entrance is write or type.
            if (activeSprite is TextSprite && animView.type == ValueOf.ElementsAniType.typeStay
                    && data.type != ValueOf.ElementsAniType.none
                    && activeSprite.enterEffect != null
                    && (activeSprite.enterEffect!!.type == ValueOf.ElementsAniType.write
                            || activeSprite.enterEffect!!.type == ValueOf.ElementsAniType.type)) {
                AlertDialog.Builder(holder.itemView.context).apply {
                    setMessage(R.string.replace_text_print_tip)
                    setNegativeButton(R.string.cancel) { _, _ -> }
                    setPositiveButton(R.string.continue_text) { _, _ ->
                        if (activeSprite.enterEffect != null) {
                            activeSprite.enterEffect!!.type = ValueOf.ElementsAniType.none
                        }
                        animView.setItem(holder, data)
                    }
                }.create().show()
                return@onClick
            }


            animView.setItem(holder, data)
        }

        val btnGesture: LinearLayout = container.containerView!!.findViewById(R.id.btn_gesture)
        holder.onClick(btnGesture) {
            println("onClick btn_gesture")
            if (animView.type == ValueOf.ElementsAniType.typeIn) {
            }
            var data = animView.animItems[holder.adapterPosition]
            // For a path item on the stay tab, the path mask is hidden before the running
            // animation is cancelled and settings open.
            if (animView.type == ValueOf.ElementsAniType.typeStay) {
                if (data.type == ValueOf.ElementsAniType.path) {
                    animView.editorProxy.showPathMaskView(false)
                }
                animView.editorProxy.cancelAnim()
                animView.showSetting(it.type)
            } else {
                // On the other tabs, the gesture panel is keyed by the tab type, not by the item.
                animView.showGesture(animView.type)
            }
        }
    }
}
