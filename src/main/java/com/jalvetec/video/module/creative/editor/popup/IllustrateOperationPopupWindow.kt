/*
 * Popup of edit actions for an item: copy, edit and delete each show only when their flag is set,
 * and comment always shows. Any tap reports an action code through operationListener and closes
 * the popup. getContainerWidth gives the width the visible buttons take. setOffsetType anchors the
 * arrow indicator to the button row.
 */
package com.jalvetec.video.module.creative.editor.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BasePopupWindows
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.PopupIllustrateOperationBinding

class IllustrateOperationPopupWindow(
    val context: Context,
    val position: Int,
    private val showCopy: Boolean,
    private val showDelete: Boolean,
    private val showEdit: Boolean,
    private val operationListener: (Int) -> Unit
) : BasePopupWindows(context), View.OnClickListener {
    companion object {
        const val OFFSET_TYPE_MIDDLE = 1
        const val OFFSET_TYPE_LEFT = 2
        const val OFFSET_TYPE_RIGHT = 3
    }

    private val binding = PopupIllustrateOperationBinding.inflate(LayoutInflater.from(context))
    private val ivPopupIndicator: ImageView?

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The height is fixed at 42dp, while the width wraps the visible buttons.
        height = 42f.dpInt
        ivPopupIndicator = contentView.findViewById(R.id.iv)
        binding.tvCopy.setOnClickListener(this)
        binding.tvEdit.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        binding.tvComment.setOnClickListener(this)
        binding.tvDelete.setVisible(showDelete)
        // The divider tied to the comment button follows the delete flag, not a comment flag.
        binding.llCommentLine.setVisible(showDelete)
        binding.tvCopy.setVisible(showCopy)
        binding.llCopyLine.setVisible(showCopy)
        binding.tvEdit.setVisible(showEdit)
        binding.llEditLine.setVisible(showEdit)
    }

    fun getContainerWidth(): Int {
        val singleWidth = 50f.dip2px()
        // One slot is added for the comment button, which is always shown. For example, with copy
        // and edit on and delete off, the count is 2 + 1 = 3, giving 3 × 50dp in pixels.
        val showCount = listOf(showCopy, showDelete, showEdit).filter { it }.size + 1
        return singleWidth.toInt() * showCount
    }

    /**
     * The indicator needs ConstraintLayout params, otherwise the cast throws. Each call only adds
     * constraints and never clears earlier ones.
     */
    fun setOffsetType(offsetType: Int = OFFSET_TYPE_MIDDLE) {
        val params = ivPopupIndicator?.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.vBg
        when (offsetType) {
            OFFSET_TYPE_MIDDLE -> {
                // Constraining both sides centres the indicator under the button row. LEFT or
                // RIGHT pins just one edge.
                params.leftToLeft = R.id.ll_container
                params.rightToRight = R.id.ll_container
            }
            OFFSET_TYPE_LEFT -> {
                params.leftToLeft = R.id.ll_container
            }
            OFFSET_TYPE_RIGHT -> {
                params.rightToRight = R.id.ll_container
            }
        }
    }

    override fun onClick(v: View?) {
        // Action codes are 1 for copy, 2 for delete, 3 for edit and 5 for comment.
        when (v?.id) {
            R.id.tvEdit -> {
                operationListener.invoke(3)
            }
            R.id.tvCopy -> {
                operationListener.invoke(1)
            }
            R.id.tvDelete -> {
                operationListener.invoke(2)
            }
            R.id.tvComment -> {
                operationListener.invoke(5)
            }
        }
        // Runs after every click, including ids not matched above.
        dismiss()
    }

}
