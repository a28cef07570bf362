/*
 * A popup overlay that shows one sprite in a CreativeElementView above a mask and hides itself
 * when the mask is tapped. updateSprite clears earlier renders, adds the sprite at the template
 * resolution with the given matrix, redraws the element view once the add completes, and shows the
 * overlay.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.CreativeElementView
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class ReplaceMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var elementElementView: CreativeElementView
    var maskView: View
    /**
     * Holds a single callback; addDismissListener replaces any earlier one instead of adding to a
     * list.
     */
    var onDismissListener: (() -> Unit)? = null

    init {
        elementElementView = LayoutInflater.from(context).inflate(R.layout.kt_creative_popup_material_replace_layout, this, true)
            .findViewById(R.id.elementElementView)
        maskView = findViewById(R.id.ff_mask)
        maskView.setOnClickListener {
            dismiss()
        }
        elementElementView.isEnabled = true
        elementElementView.isClickable = false
    }

    fun addDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    fun dismiss() {
        // Hidden first, so the callback sees the overlay as not shown.
        visibility = View.GONE
        onDismissListener?.invoke()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun isShow() = visibility == View.VISIBLE

    /**
     * Redraws the inner element view whenever the overlay is invalidated.
     */
    override fun invalidate() {
        super.invalidate()
        elementElementView.invalidate()
    }

    fun updateSprite(sprite: Sprite, matrix: Matrix) {
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        elementElementView.removeAllRender()
        elementElementView.addElement(sprite, resolution, matrix).schedule()
            .doOnComplete {
                elementElementView.invalidate()
            }.subscribe({}, {})
        // Shows the overlay at once, before the sprite's add stream has completed.
        show()
    }

}
