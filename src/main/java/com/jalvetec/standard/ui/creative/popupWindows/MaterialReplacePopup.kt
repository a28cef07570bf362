/*
 * Full-screen overlay that previews a sprite in a CreativeElementView above a 155dp bottom area.
 * It is sized by whether the screen has a notch and laid out by the template's orientation. The
 * preview is then scaled and moved by the four values it is given. A tap on the mask or on the
 * preview dismisses it.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication

/**
 * values must hold at least four entries, in this order: scaleX, scaleY, translationX,
 * translationY.
 */
class MaterialReplacePopup(private val ctx: Context, val sprite: Sprite, val values: FloatArray) : BasePopupWindows(ctx), View.OnClickListener {

    private var parentView: View? = null

    init {
        parentView = LayoutInflater.from(ctx).inflate(R.layout.popup_material_replace_layout, null, false)
        val mask = parentView!!.findViewById<View>(R.id.ff_mask)
        mask.setOnClickListener(this)
        val elementView = parentView!!.findViewById<CreativeElementView>(R.id.elementElementView)
        // Kept enabled so taps on the preview reach its click listener and dismiss the popup.
        elementView.isEnabled = true
        elementView.isClickable = false
        elementView.setElement(sprite)
        // On Android, setting a click listener makes the view clickable again, which overrides the
        // false set just above.
        elementView.setOnClickListener(this)
        isClippingEnabled = false
        isFocusable = false
        isOutsideTouchable = false
        contentView = parentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // With a notch, the height is screenHeight − 155dp − MARGIN_TOP. Without one it is
        // screenHeight − 155dp + statusBarHeight. For example, 2000px − 465px + 75px gives 1610px.
        height = if (JalveTecApplication.instance.hasNotch) ViewUtils.screenHeight - ViewUtils.dip2px(155f) - ValueOf.NotchScreen.MARGIN_TOP else ViewUtils.screenHeight - ViewUtils.dip2px(155f) + ViewUtils.statusBarHeight
        animationStyle = R.style.slide_enter
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        // The layout is adjusted before the scale and translation are applied, so those transforms
        // act on the resized preview.
        setOptimized(elementView)
        elementView.scaleX = values[0]
        elementView.scaleY = values[1]
        elementView.translationX = values[2]
        elementView.translationY = values[3]
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    private fun setOptimized(elementView: View) {
        // Templates that are not vertical get a full-width preview 160dp from the top. Height 0
        // lets ConstraintLayout size it from the 9:16 ratio. Params of any other type are left
        // unchanged.
        if (SceneEntitySetMgr.mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) {
            val layoutParams = elementView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = 0
                layoutParams.topMargin = ViewUtils.dip2px(160f)
                layoutParams.dimensionRatio = "W,9:16"
                layoutParams.leftMargin = ViewUtils.dip2px(0f)
                layoutParams.rightMargin = ViewUtils.dip2px(0f)
            }
        } else {
            // Vertical templates change only the top margin, and only on notched screens.
            if (JalveTecApplication.instance.hasNotch) {
                val p = elementView.layoutParams as ConstraintLayout.LayoutParams
                p.topMargin = ValueOf.NotchScreen.MARGIN_TOP
            }
        }
    }
}
