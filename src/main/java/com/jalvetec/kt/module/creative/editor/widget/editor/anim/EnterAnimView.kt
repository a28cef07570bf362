package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R

/**
 * Enter anim choices; the item list depends on the kind of the current sprite.
 */
class EnterAnimView @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : AnimView(ctx, attributeSet, defStyle) {
    /**
     * 0 marks the enter panel, matching its tab index in EditAnimSettingView.
     */
    override fun getType(): Int = 0

    /**
     * Rebuilds the whole list each call, so repeated calls never duplicate entries.
     */
    override fun updateInfo() {
        val selectedSprite = SceneEntitySetMgr.getCurrentSprite()
        animItems.clear()
        // The none entry is always first and starts selected.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.icon_editor_handle,
                title = "无",
                animName = "None",
                selected = true,
                isNew = false
            )
        )
        // Text sprites get both hand writing and typing; Lottie sprites get no writing entry; any
        // other sprite, or no sprite, gets hand writing with the add gesture subtitle.
        if (selectedSprite is TextSprite) {
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_write,
                    title = "手绘",
                    animName = "Write",
                    isNew = false,
                    showSetting = true
                )
            )
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_print,
                    title = "打字",
                    animName = "Type",
                    isNew = false
                )
            )
        } else if (selectedSprite !is LottieSprite) {
            animItems.add(
                AnimItemWrapper(
                    icon = R.drawable.ic_write,
                    title = "手绘",
                    animName = "Write",
                    isNew = true,
                    1,
                    subTitleIcon = R.drawable.ic_hand,
                    subTitle = ViewUtils.getString(R.string.creative_anim_add_gesture),
                    showSetting = true
                )
            )
        }
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_fade_in,
                title = "淡入",
                animName = "FadeIn",
                isNew = false
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_zoom_in,
                title = "放大出现",
                animName = "PopIn",
                isNew = false
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_right_in,
                title = "左移入",
                animName = "LeftIn",
                isNew = true,
                1,
                subTitleIcon = R.drawable.ic_hand,
                subTitle = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_left_in,
                title = "右移入",
                animName = "RightIn",
                isNew = true,
                1,
                subTitleIcon = R.drawable.ic_hand,
                subTitle = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_bottom_in,
                title = "上移入",
                animName = "UpIn",
                isNew = true,
                1,
                subTitleIcon = R.drawable.ic_hand,
                subTitle = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_top_in,
                title = "下移入",
                animName = "DownIn",
                isNew = true,
                1,
                subTitleIcon = R.drawable.ic_hand,
                subTitle = ViewUtils.getString(R.string.creative_anim_add_gesture)
            )
        )
        // The four smear entries share animName Smear and differ only by direction: e, w, s, n.
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_right_in,
                title = "左擦入",
                animName = "Smear",
                isNew = false,
                direction = "e"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_left_in,
                title = "右擦入",
                animName = "Smear",
                isNew = false,
                direction = "w"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_down_in,
                title = "上擦入",
                animName = "Smear",
                isNew = false,
                direction = "s"
            )
        )
        animItems.add(
            AnimItemWrapper(
                icon = R.drawable.ic_erase_up_in,
                title = "下擦入",
                animName = "Smear",
                isNew = false,
                direction = "n"
            )
        )
        // Pushes the rebuilt list to the display.
        notifyData(animItems)
    }
}
