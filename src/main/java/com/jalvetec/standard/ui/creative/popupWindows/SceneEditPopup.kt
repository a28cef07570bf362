/*
 * Shows a wrap-content popup with add, copy and delete entries. A tap on an entry runs the
 * matching callback, if one has been assigned, and then dismisses the popup. Callers may set any
 * of the three lateinit callbacks after construction. setPopupDownOffsetX shifts the down-arrow
 * image sideways by a pixel offset.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.popup_scene_edit.view.*

class SceneEditPopup(context: Context) : BasePopupWindows(context), View.OnClickListener {

    // Stays unset until a caller assigns it. onClick checks isInitialized first, so an unset
    // callback is skipped instead of throwing.
    lateinit var newCallback: () -> Unit
    lateinit var copyCallback: () -> Unit
    lateinit var deleteCallback: () -> Unit

    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_scene_edit, null, false)
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.bottom_enter
        val clParent: ConstraintLayout = contentView.cl_parent
        clParent.round(5f, Color.parseColor("#646464"))
        val addLayout: LinearLayout = contentView.ll_scenes_add
        // All three entries share this listener, and onClick tells them apart by view id.
        addLayout.setOnClickListener(this)
        contentView.ll_scenes_copy.setOnClickListener(this)
        contentView.ll_scenes_delete.setOnClickListener(this)
    }

    // translationX is relative to the arrow's laid-out position, so 20 moves it 20 pixels right
    // and -20 moves it 20 pixels left.
    fun setPopupDownOffsetX(offsetX: Int){
        val downArrow: ImageView = contentView.iv_scenes_popup_down
        downArrow.translationX = offsetX.toFloat()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when(v.id){
            R.id.ll_scenes_add -> {
                if (this::newCallback.isInitialized) {
                    newCallback.invoke()
                }
            }
            R.id.ll_scenes_copy -> {
                if (this::copyCallback.isInitialized) {
                    copyCallback.invoke()
                }
            }
            R.id.ll_scenes_delete -> {
                if (this::deleteCallback.isInitialized) {
                    deleteCallback.invoke()
                }
            }
        }
        // Runs for every non-null click, whether or not a callback ran.
        dismiss()
    }

}
