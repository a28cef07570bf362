/*
 * Builds the list of entrance-animation choices for the currently selected sprite and marks the
 * one the sprite already uses. updateInfo reads the selection from SceneEntitySetMgr, refills the
 * inherited animItems list, adds entries that depend on the sprite's class, then hands the list to
 * notifyData. getType gives the AnimView base the entrance category, so the same base serves the
 * exit list too.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R

class EnterAnimView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    :AnimView(ctx, attributeSet, defStyle) {

    override fun getType(): Int {
        return ValueOf.ElementsAniType.typeIn
    }

    fun updateInfo() {
        // With no sprite selected it returns before clearing, so the list on screen stays as it
        // was.
        val currentSprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        animItems.clear()
        // The "no animation" entry is always first, before any sprite-specific entries.
        animItems.add(AnimItemWrapper(R.drawable.icon_editor_handle,"无动画", ValueOf.ElementsAniType.none,false,0,0,null,true,false,null))
        // Text sprites get the write and type entries, Lottie sprites get none, and any other
        // sprite gets one write entry carrying the same hand-icon arguments as the move-in
        // entries.
        when(currentSprite) {
            is TextSprite ->{
                animItems.add(AnimItemWrapper(R.drawable.ic_write, "书写", ValueOf.ElementsAniType.write, false))
                animItems.add(AnimItemWrapper(R.drawable.ic_print, "打字", ValueOf.ElementsAniType.type, false))
            }
            is LottieSprite -> {
            }
            else -> {
                animItems.add(AnimItemWrapper(R.drawable.ic_write, "手绘", ValueOf.ElementsAniType.write, true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
            }
        }
        animItems.add(AnimItemWrapper(R.drawable.ic_fade_in, "淡入", ValueOf.ElementsAniType.fadeIn, false))
        animItems.add(AnimItemWrapper(R.drawable.ic_zoom_in, "放大进入", ValueOf.ElementsAniType.zoomIn, false))
        animItems.add(AnimItemWrapper(R.drawable.ic_left_in, "左移入", ValueOf.ElementsAniType.leftIn,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_right_in, "右移入", ValueOf.ElementsAniType.rightIn,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_top_in, "上移入", ValueOf.ElementsAniType.upIn,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        animItems.add(AnimItemWrapper(R.drawable.ic_bottom_in, "下移入", ValueOf.ElementsAniType.bottomIn,true,1, R.drawable.ic_hand, ViewUtils.getString(R.string.creative_anim_add_gesture)))
        // All four wipe entries share the smear type and differ only in their direction code, so
        // the direction is what tells them apart.
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_left_in, "左擦入", ValueOf.ElementsAniType.smear,false,direction = "e"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_right_in, "右擦入", ValueOf.ElementsAniType.smear,false,direction = "w"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_up_in, "上擦入", ValueOf.ElementsAniType.smear,false,direction = "s"))
        animItems.add(AnimItemWrapper(R.drawable.ic_erase_down_in, "下擦入", ValueOf.ElementsAniType.smear,false,direction = "n"))
        val enterEffect = currentSprite.enterEffect
        // With no entrance effect set, every isSelected flag stays as the constructors left it.
        if(enterEffect != null){
            val iterator = animItems.iterator()
            while (iterator.hasNext()){
                val wrapper = iterator.next()
                // Smear entries are matched on direction and all others on type; for example, an
                // effect of type smear with direction "e" selects the left-wipe entry, while an
                // effect of type fadeIn selects the fade-in entry.
                wrapper.isSelected = if(wrapper.type != ValueOf.ElementsAniType.smear) wrapper.type == enterEffect.type else wrapper.direction == enterEffect.direction
            }
        }
        notifyData(animItems)
    }
}
