/*
 * Full-screen overlay that hosts a path animation preview over a mask and reports when it closes.
 * Tapping the mask while the animation plays only stops it and returns it to its stay state. A tap
 * while idle, or the animation view's own onDismiss callback, hides the overlay and calls the
 * dismiss listener with true. updateSprite hands the sprite to the animation view and makes the
 * overlay visible, and invalidate also redraws the child.
 */
package com.jalvetec.laihuabase.creative.editor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.laihuabase.R
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite

class PathMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PathAnimView.Listener {

    lateinit var pathAnimView: PathAnimView
    lateinit var maskView : View
    /**
     * Only one listener is kept; addDissmissListener replaces any earlier one.
     */
    var onDismissListener : ((Boolean) -> Unit) ?= null


    init {
        pathAnimView = LayoutInflater.from(context).inflate(R.layout.popup_material_path_edit_layout,this,true)
            .findViewById(R.id.pathView)
        maskView = findViewById(R.id.ff_mask)
        // A first tap during playback only cancels and resets the animation; a second tap then
        // dismisses.
        maskView.setOnClickListener {
            if(pathAnimView.isPlaying()){
                pathAnimView.cancelAnim()
                pathAnimView.resetAnim(RenderType.Stay)
            }else{
                dismiss(true)
            }
        }
        // Registers this overlay so PathAnimView can call onDismiss, which closes it the same way
        // as a mask tap.
        pathAnimView.addListener(this)
    }

    fun setScaleLayout(scaleLayout: MaterialScaleLayout){
        pathAnimView.scaleLayout = scaleLayout
    }

   override fun onDismiss(){
       dismiss(true)
    }

    fun updateSprite(sprite: Sprite){
        pathAnimView.sprite = sprite
        show()
    }

    fun playAnim(){
        pathAnimView.playAnimation()
    }


    fun isShow() = this.visibility == View.VISIBLE

    fun addDissmissListener(listener: (Boolean) -> Unit){
        this.onDismissListener = listener
    }

    /**
     * Hides first and then notifies, so isShow() is already false inside the listener.
     */
    fun dismiss(isQuitEdit : Boolean){
        this.visibility = View.GONE
        this.onDismissListener?.invoke(isQuitEdit)
    }

    fun addRotateListener(listener: PathAnimView.RotateListener){
        pathAnimView.addRotateListener(listener)
    }

    fun show(){
        this.visibility = View.VISIBLE
    }

    override fun invalidate() {
        super.invalidate()
        pathAnimView.invalidate()
    }
}
