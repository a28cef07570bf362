/*
 * An overlay that shows one sprite in a CreativeElementView above a tappable mask, and toggles its
 * own visibility. updateSprite loads the sprite with its matrix and then shows the overlay.
 * Tapping the mask calls dismiss, which hides the overlay and then notifies the single dismiss
 * listener.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.graphics.Matrix
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R

class ReplaceMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,
        attrs, defStyleAttr) {

    /**
     * A single slot: addDissmissListener replaces any earlier listener, and passing null clears
     * it.
     */
    var onDismissListener: (() -> Unit)? = null

    var elementElementView: CreativeElementView
    var maskView: View

    init {
        // Inflating with attach set to true adds the layout as this view's children, so the later
        // findViewById for the mask searches them.
        elementElementView = LayoutInflater.from(context).inflate(R.layout.popup_material_replace_layout, this,
                true).findViewById(R.id.elementElementView)

        maskView = findViewById(R.id.ff_mask)

        maskView.setOnClickListener {
            dismiss()
        }

        // The element view is kept enabled but not clickable; in this class, only the mask is
        // given a click listener.
        elementElementView.isEnabled = true
        elementElementView.isClickable = false
    }


    /**
     * 更新
     */
    fun updateSprite(sprite: Sprite, matrix: Matrix) {
        elementElementView.setElement(sprite, matrix)
        show()
    }


    fun addDissmissListener(listener: (() -> Unit)?){
        onDismissListener = listener
    }


    fun dismiss(){
        // The overlay is hidden before the listener runs, so the listener sees it already gone.
        visibility = View.GONE
        onDismissListener?.invoke()
    }

    fun show(){
        visibility = View.VISIBLE
    }


}
