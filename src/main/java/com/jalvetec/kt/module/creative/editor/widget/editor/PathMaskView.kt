/*
 * Overlay that hosts a PathAnimView above a clickable mask view. The init block inflates the
 * layout and fills pathAnimView and maskView, and every other method relies on both being set.
 * updateSprite passes data to the path view and shows the overlay. dismiss hides it and reports
 * two flags to the single onDismissListener. A tap on the mask first cancels a playing animation,
 * and it dismisses the overlay only when nothing is playing.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.MaterialScaleLayout
import com.jalvetec.kt.module.creative.editor.widget.PathAnimView
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution

class PathMaskView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PathAnimView.Listener {

    lateinit var pathAnimView: PathAnimView
    lateinit var maskView: View
    /**
     * Receives (isQuitEdit, fromDelete). Only one listener is held, and addDissmissListener
     * replaces it.
     */
    var onDismissListener: ((Boolean, Boolean) -> Unit)? = null

    init {
        pathAnimView = LayoutInflater.from(context)
                .inflate(R.layout.kt_creative_popup_material_path_edit_layout, this, true)
                .findViewById(R.id.pathView)
        maskView = findViewById(R.id.ff_mask)
        // While an animation plays, a tap stops it and resets it to RenderType.Stay. A tap when
        // idle dismisses as a quit-edit, not a delete.
        maskView.setOnClickListener {
            if (pathAnimView.isPlaying) {
                pathAnimView.cancelAnim()
                pathAnimView.resetAnim(RenderType.Stay)
            } else {
                dismiss(isQuitEdit = true, fromDelete = false)
            }
        }
        // Registering this view as the listener lets the path view's onDismiss callback close the
        // overlay.
        pathAnimView.addListener(this)
    }

    fun setScaleLayout(scaleLayout: MaterialScaleLayout) {
        pathAnimView.scaleLayout = scaleLayout
    }

    override fun onDismiss() = dismiss(isQuitEdit = true, fromDelete = false)

    fun updateSprite(resolution: Resolution, sprite: Sprite) {
        pathAnimView.updateSprite(resolution, sprite)
        show()
    }
    fun playAnim() {
        pathAnimView.playAnimation()
    }
    fun isShow() = visibility == View.VISIBLE

    fun addDissmissListener(listener: ((Boolean, Boolean) -> Unit)?) {
        onDismissListener = listener
    }


    fun dismiss(isQuitEdit: Boolean, fromDelete: Boolean) {
        // The overlay is hidden before notifying, so the listener already sees isShow() return
        // false.
        visibility = View.GONE
        onDismissListener?.invoke(isQuitEdit, fromDelete)
    }

    fun addRotateListener(listener: PathAnimView.RotateListener?) = pathAnimView.addRotateListener(listener)

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Forwarded so that a redraw request on the overlay also redraws the path view.
     */
    override fun invalidate() {
        super.invalidate()
        pathAnimView.invalidate()
    }
}
