/*
 * Builds the menu of stay (looping) animations in the same way ExitAnimView does. updateInfo
 * clears animItems, adds "None" as the selected default and then seven motion entries, and passes
 * the list to notifyData. getType reports 2.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.R

class StayAnimView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle:Int = 0)
    :AnimView(ctx, attributeSet, defStyle){

    override fun updateInfo() {
        // The list is cleared first, so repeated calls produce exactly eight entries instead of
        // piling up.
        animItems.clear()
        /**
         * 停留动画
         * 0-无动画  1-路径动画 2-心动 3-摆动 4-跳跃 5-跷跷板 6-右转圈 7-左转圈
         */

        animItems.add(AnimItemWrapper(R.drawable.icon_editor_handle, "无", "None", false, isSelected = true))
        // Every stay item except "None" carries a settings
        // entry of type 1.
        animItems.add(AnimItemWrapper(R.drawable.ic_path,"路径动画", "Path",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        // These entries pass their arguments by position rather than by name, so the values must
        // stay in the order the AnimItemWrapper constructor declares. The "setting" label is read
        // through ViewUtils.getString each time the list is rebuilt.
        animItems.add(AnimItemWrapper(R.drawable.ic_beating,"心动", "Beating",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        animItems.add(AnimItemWrapper(R.drawable.ic_sway_top,"摆动", "SwayTop",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        animItems.add(AnimItemWrapper(R.drawable.ic_bounce,"跳跃", "Bounce",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        animItems.add(AnimItemWrapper(R.drawable.ic_sway,"跷跷板", "Sway",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        // The right-turn entry uses the "CW" key and the left-turn entry below uses "CCW", so
        // right means clockwise here.
        animItems.add(AnimItemWrapper(R.drawable.ic_whirl_cw,"右转圈", "Whirl-App-CW",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))
        animItems.add(AnimItemWrapper(R.drawable.ic_whirl_ccw,"左转圈", "Whirl-App-CCW",
            true, 1, R.drawable.ic_setting_white, ViewUtils.getString(R.string.setting)))

        // Pushes the rebuilt eight-item list to the base view.
        notifyData(animItems)
    }
    override fun getType(): Int {
        return 2
    }
}
