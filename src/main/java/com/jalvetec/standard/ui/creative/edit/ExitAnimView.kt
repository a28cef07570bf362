/*
 * Builds the list of exit-animation choices for the selected sprite and marks the one it already
 * uses. It follows the same steps as the entrance list: read the current sprite, clear and refill
 * animItems, set the selection flags and call notifyData. Unlike the entrance list, every sprite
 * class gets the same entries.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R

class ExitAnimView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    :AnimView(ctx, attributeSet, defStyle) {

    override fun getType(): Int {
        return ValueOf.ElementsAniType.typeOut
    }

    fun updateInfo() {
        // With no sprite selected it returns before clearing, so the old list stays.
        val currentSprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        animItems.clear()
        animItems.add(AnimItemWrapper(R.drawable.icon_editor_handle,"无动画", ValueOf.ElementsAniType.none,false,0,0,null,true,false,null))
        animItems.add(AnimItemWrapper(R.drawable.ic_fade_in, "淡出", ValueOf.ElementsAniType.fadeOut, false))
        animItems.add(AnimItemWrapper(R.drawable.ic_zoom_in, "缩小退出", ValueOf.ElementsAniType.zoomOut, false))
        animItems.add(AnimItemWrapper(R.drawable.ic_left_in, "左移出", ValueOf.ElementsAniType.leftOut,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_right_in, "右移出", ValueOf.ElementsAniType.rightOut,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_top_in, "上移出", ValueOf.ElementsAniType.upOut,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_bottom_in, "下移出", ValueOf.ElementsAniType.bottomOut,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        // The wipe direction codes here pair with the labels differently from the entrance list:
        // left wipe is "w" here but "e" there, so the two lists are not interchangeable.
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_left_out, "左擦除", ValueOf.ElementsAniType.smear,false,direction = "w"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_right_out, "右擦除", ValueOf.ElementsAniType.smear,false,direction = "e"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_up_out, "上擦除", ValueOf.ElementsAniType.smear,false,direction = "n"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_down_out, "下擦除", ValueOf.ElementsAniType.smear,false,direction = "s"))

        val exitEffect = currentSprite.exitEffect
        // With no exit effect set, the flags keep their constructor values.
        if(exitEffect != null){
            val iterator = animItems.iterator()
            while (iterator.hasNext()){
                val wrapper = iterator.next()
                // Smear entries match on direction and others on type; for example, a smear effect
                // with direction "n" selects only the up-wipe entry.
                wrapper.isSelected = if(wrapper.type != ValueOf.ElementsAniType.smear) wrapper.type == exitEffect.type else wrapper.direction == exitEffect.direction
            }
        }
        notifyData(animItems)
    }
}
