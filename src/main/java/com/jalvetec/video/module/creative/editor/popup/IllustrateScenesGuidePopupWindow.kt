/*
 * Guide popup of fixed size, 244dp by 52dp, built from the scenes guide layout. setOffsetType
 * shifts its arrow indicator with margins: centred, toward the start or toward the end. The
 * constructor's position, lastIndex, showCopy and operationListener are not read in this class.
 */
package com.jalvetec.video.module.creative.editor.popup

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.laihuabase.base.BasePopupWindows
import com.jalvetec.video.module.creative.editor.R

class IllustrateScenesGuidePopupWindow(
    val context: Context,
    val position: Int,
    private val lastIndex: Int,
    private val showCopy: Boolean,
    private val operationListener: (Int) -> Unit
) : BasePopupWindows(context) {
    companion object {
        const val OFFSET_TYPE_MIDDLE = 1
        const val OFFSET_TYPE_LEFT = 2
        const val OFFSET_TYPE_RIGHT = 3
    }

    private val ivPopupIndicator: ImageView?

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_illustrate_scenes_guide, null)
        width = getPopupWidth()
        height = 52f.dpInt
        ivPopupIndicator = contentView.findViewById(R.id.iv)
    }
    /**
     * 244dp, converted to pixels by dpInt.
     */
    private fun getPopupWidth(): Int {
        return 244f.dpInt
    }

    fun setOffsetType(offsetType: Int = OFFSET_TYPE_MIDDLE) {
        // The indicator needs ConstraintLayout params, otherwise the cast throws.
        val params = ivPopupIndicator?.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.vBg
        // Each branch sets both margins, so a later call fully replaces an earlier offset. LEFT
        // reserves 140dp at the end of the 244dp width, RIGHT reserves 140dp at the start, and
        // MIDDLE reserves none.
        when (offsetType) {
            OFFSET_TYPE_MIDDLE -> {
                params.marginStart = 0
                params.marginEnd = 0
            }
            OFFSET_TYPE_LEFT -> {
                params.marginStart = 0
                params.marginEnd = 140f.dpInt
            }
            OFFSET_TYPE_RIGHT -> {
                params.marginStart =  140f.dpInt
                params.marginEnd = 0
            }
        }
    }

}
