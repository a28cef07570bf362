/*
 * Icons in the row above or below the component, chosen by gravity. index is the slot; when the
 * replace button is hidden, every slot shifts left by one so the row has no gap, and replace
 * itself lands at -1.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Matrix
import android.view.Gravity

/**
 *@desc 上下两排操作的图标
 **/
abstract class HandlerDrawable(context: Context, normalResId: Int, pressedResId: Int, var index:Int) : BaseIconDrawable(context,normalResId,pressedResId) {

    override fun createTempIconMatrix(controllerInfo: ControllerInfo): Matrix {
        return if (controllerInfo.gravity == Gravity.TOP) {
            getTopDrawableMatrix(controllerInfo, if (controllerInfo.showReplaceBtn) index else index -1)
        } else {
            getBottomDrawableMatrix(controllerInfo, if (controllerInfo.showReplaceBtn) index else index -1)
        }
    }

    /**
     * Slots step iconWidth+10 px right from vertex (0,1), 10 px above it, then rotate about that
     * vertex; for example, iconWidth 90 and position 2 give an x offset of 200.
     */
    private fun getTopDrawableMatrix(info: ControllerInfo, position: Int): Matrix {
        val matrix = Matrix()
        matrix.postTranslate(
            info.vertexs[0] + (iconWidth) * position + position * 10,
            info.vertexs[1] - iconWidth - 10
        )
        matrix.postRotate(info.rotate, info.vertexs[0], info.vertexs[1])
        return matrix
    }

    private fun getBottomDrawableMatrix(info: ControllerInfo, position: Int): Matrix {
        val matrix = Matrix()
        // Beyond 90 degrees either way, the row sits iconWidth+10 further down than the usual
        // half-icon offset below vertex (4,5).
        val y = if (Math.abs(info.rotate) > 90) {
            info.vertexs[5] + iconWidth * 1.5f + 10
        }else{
            info.vertexs[5] + iconWidth / 2
        }
        matrix.postTranslate(
            info.vertexs[4] + position * iconWidth,
            y//组件下方中点y坐标
        )
        matrix.postRotate(info.rotate, info.vertexs[4], info.vertexs[5] + iconWidth / 2)
        return matrix
    }

    fun setIconSeleted(state: Boolean) {
        this.isSelected = state
    }

}
