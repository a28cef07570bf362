/*
 * Builds the fixed menu of exit animations for an AnimView subclass. Each updateInfo call clears
 * animItems, appends eleven entries in the order the Chinese index comment lists, and then passes
 * the list to notifyData. The first entry, "None", is created already selected, so it is the
 * default choice. getType returns 1, which sets this list apart from StayAnimView's 2.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.R

class ExitAnimView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle:Int = 0)
    :AnimView(ctx, attributeSet, defStyle){

    override fun updateInfo() {
        // The list is cleared before it is refilled, so calling updateInfo more than once rebuilds
        // the list instead of adding duplicate entries.
        animItems.clear()
        /**
         * 出场动画
         * 0-无动画 1-淡出 2-缩小退出 3-左移出 4-右移出 5-上移出 6-下移出
         * 7-左擦出 8-右擦出 9-上擦出 10-下擦出
         */

        animItems.add(AnimItemWrapper(R.drawable.icon_editor_handle, "无动画", "None", false, isSelected = true))
        animItems.add(AnimItemWrapper(R.drawable.ic_fade_in, "淡出", "FadeOut", false))
        animItems.add(AnimItemWrapper(R.drawable.ic_zoom_in, "缩小退出", "PopOut", false))
        // Only the four move-out entries pass enableFunction = true and state = 1. Each of them
        // shows the hand icon and the localized add-gesture label as its extra action.
        animItems.add(AnimItemWrapper(R.drawable.ic_left_in, "左移出", "LeftOut", enableFunction = true,
            state = 1, functionIconRes = R.drawable.ic_hand,
            functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_right_in, "右移出", "RightOut", enableFunction = true,
            state = 1, functionIconRes = R.drawable.ic_hand,
            functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_top_in, "上移出", "UpOut", enableFunction = true,
            state = 1, functionIconRes = R.drawable.ic_hand,
            functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_bottom_in, "下移出", "DownOut", enableFunction = true,
            state = 1, functionIconRes = R.drawable.ic_hand,
            functionName = ViewUtils.getString(R.string.creative_anim_add_gesture)))
        // All four wipe-out entries use the key "Smear" and differ only in direction: w, e, n or s
        // for left, right, up and down, matching their labels. Code that reads these items has to
        // check direction as well as the key to tell them apart.
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_left_out, "左擦出", "Smear", false, direction = "w"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_right_out, "右擦出", "Smear", false, direction = "e"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_up_out, "上擦出", "Smear", false, direction = "n"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_down_out, "下擦出", "Smear", false, direction = "s"))

        // The list is handed to notifyData only after every entry has been added.
        notifyData(animItems)
    }

    /**
     * This is the exit list's type code. StayAnimView returns 2.
     */
    override fun getType(): Int {
        return 1
    }
}
