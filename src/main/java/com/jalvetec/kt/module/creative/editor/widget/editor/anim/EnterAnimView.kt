/*
 * Supplies the entry animation choices by refilling the inherited animItems list from the current
 * sprite and handing it to notifyData. The list always starts with a preselected None item.
 * Sprite-dependent write options follow, then fade, pop, four directional move-ins and four smear
 * wipes. The move-ins, and the write item for sprites that are neither text nor Lottie, carry a
 * hand icon and the add-gesture string as an extra function.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R

class EnterAnimView @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : AnimView(ctx, attributeSet, defStyle) {
    override fun getType(): Int = 0

    override fun updateInfo() {
        val selectedSprite = SceneEntitySetMgr.getCurrentSprite()
        // Clearing first keeps repeated calls, such as one per tab switch or info refresh, from
        // stacking duplicate items.
        animItems.clear()
        // This is the only item created with isSelected set to true.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.icon_editor_handle,
                name = "无",
                type = "None",
                isSelected = true,
                enableFunction = false
            )
        )
        // Text sprites get Write, with its function flag on but no function icon or name, plus
        // Type. Other non-Lottie sprites get only the gesture-enabled Write, and Lottie sprites
        // get neither. A null sprite passes the !is LottieSprite check, so with nothing selected
        // the list includes the gesture Write. Totals: text 13 items, other sprites 12, Lottie 11.
        if (selectedSprite is TextSprite) {
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_write,
                    name = "手绘",
                    type = "Write",
                    enableFunction = true
                )
            )
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_print,
                    name = "打字",
                    type = "Type",
                    enableFunction = false
                )
            )
        } else if (selectedSprite !is LottieSprite) {
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_write,
                    name = "手绘",
                    type = "Write",
                    enableFunction = true,
                    1,
                    functionIconRes = R.drawable.ic_hand,
                    functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)
                )
            )
        }
        // Items from here on are added for every kind of sprite.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_fade_in,
                name = "淡入",
                type = "FadeIn",
                enableFunction = false
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_zoom_in,
                name = "放大出现",
                type = "PopIn",
                enableFunction = false
            )
        )
        // The four move-in entries enable the hand-icon gesture function, unlike fade and pop.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_right_in,
                name = "左移入",
                type = "LeftIn",
                enableFunction = true,
                1,
                functionIconRes = R.drawable.ic_hand,
                functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_left_in,
                name = "右移入",
                type = "RightIn",
                enableFunction = true,
                1,
                functionIconRes = R.drawable.ic_hand,
                functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_bottom_in,
                name = "上移入",
                type = "UpIn",
                enableFunction = true,
                1,
                functionIconRes = R.drawable.ic_hand,
                functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_top_in,
                name = "下移入",
                type = "DownIn",
                enableFunction = true,
                1,
                functionIconRes = R.drawable.ic_hand,
                functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        // All four wipes share the type Smear and differ only in direction (e, w, s or n), so the
        // type alone does not identify which wipe was chosen.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_right_in,
                name = "左擦入",
                type = "Smear",
                enableFunction = false,
                direction = "e"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_left_in,
                name = "右擦入",
                type = "Smear",
                enableFunction = false,
                direction = "w"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_down_in,
                name = "上擦入",
                type = "Smear",
                enableFunction = false,
                direction = "s"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_up_in,
                name = "下擦入",
                type = "Smear",
                enableFunction = false,
                direction = "n"
            )
        )
        // The same list instance is passed on each call after being refilled in place.
        notifyData(animItems)
    }
}
