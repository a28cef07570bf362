/*
 * Full-size overlay that hosts a PathAnimView for editing a sprite's path animation, shown by
 * updateSprite and hidden by dismiss. Tapping the mask first stops a playing animation and only
 * dismisses when nothing plays, while the path view's own dismiss callback ends editing directly;
 * dismissal reports to a single listener.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.laihuabase.creative.editor.MaterialScaleLayout
import com.jalvetec.laihuabase.creative.editor.PathAnimView
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R

class PathMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PathAnimView.Listener {
    lateinit var pathAnimView: PathAnimView
    lateinit var maskView: View
    var onDismissListener: ((Boolean) -> Unit)? = null

    init {
        pathAnimView = LayoutInflater.from(context)
            .inflate(R.layout.popup_material_path_edit_layout, this, true)
            .findViewById(R.id.pathView)
        maskView = findViewById(R.id.ff_mask)
        // A tap during playback stops the animation and resets it to RenderType.Stay instead of
        // closing, so closing takes a second tap.
        maskView.setOnClickListener {
            if (pathAnimView.isPlaying) {
                pathAnimView.cancelAnim()
                pathAnimView.resetAnim(RenderType.Stay)
            } else {
                dismiss(true)
            }
        }
        // Registering here lets the path view call onDismiss to close this overlay.
        pathAnimView.addListener(this)
    }

    fun setScaleLayout(scaleLayout: MaterialScaleLayout) {
        pathAnimView.setScaleLayout(scaleLayout)
    }

    override fun onDismiss() {
        dismiss(true)
    }

    fun updateSprite(sprite: Sprite) {
        pathAnimView.setSprite(sprite)
        show()
    }

    fun playAnim() {
        pathAnimView.playAnimation()
    }

    fun isShow() = visibility == View.VISIBLE

    /**
     * Holds only one listener; a later call replaces the earlier one.
     */
    fun addDissmissListener(listener: (isQuitEdit: Boolean) -> Unit) {
        onDismissListener = listener
    }

    /**
     * Hides the overlay before notifying, so the listener already sees isShow() as false.
     */
    fun dismiss(isQuitEdit: Boolean) {
        visibility = View.GONE
        onDismissListener?.invoke(isQuitEdit)
    }

    fun addRotateListener(listener: PathAnimView.RotateListener) {
        pathAnimView.addRotateListener(listener)
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
