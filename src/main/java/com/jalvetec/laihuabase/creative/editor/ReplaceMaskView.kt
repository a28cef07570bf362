/*
 * Overlay that previews a single sprite with a given matrix above a mask, and closes when the mask
 * is tapped. updateSprite clears the preview view before adding the new element, so only the
 * latest sprite is drawn. dismiss hides the view and then calls the single stored listener, and
 * invalidate also redraws the preview child.
 */
package com.jalvetec.laihuabase.creative.editor

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.laihuabase.R
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite

class ReplaceMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var elementElementView: CreativeElementView
    lateinit var maskView : View
    /**
     * Holds at most one listener; addDissmissListener overwrites the previous one.
     */
    var onDismissListener : (() -> Unit) ?= null


    init {
        elementElementView = LayoutInflater.from(context).inflate(R.layout.popup_material_replace_layout,this,true)
            .findViewById(R.id.elementElementView)
        maskView = findViewById(R.id.ff_mask)
        maskView.setOnClickListener {
            dismiss()
        }
        elementElementView.isEnabled = true
        elementElementView.isClickable = false
    }

    /**
     * Each call replaces the element in the preview view; it is shown after the element is placed.
     */
    fun updateSprite(sprite: Sprite, matrix: Matrix){
        elementElementView.removeAllRender()
        elementElementView.addElement(sprite, matrix)
        show()
    }

    fun addDissmissListener(listener: () -> Unit){
        this.onDismissListener = listener
    }

    /**
     * Visibility changes before the callback runs, so isShow() returns false inside it.
     */
    fun dismiss(){
        this.visibility = View.GONE
        this.onDismissListener?.invoke()
    }

    fun show(){
        this.visibility = View.VISIBLE
    }

    fun isShow() = this.visibility == View.VISIBLE

    override fun invalidate() {
        super.invalidate()
        elementElementView.invalidate()
    }
}
