/*
 * Gives a Lottie element an editor box whose handles depend on its business type. Role elements
 * get only scale and move, while every other type also gets rotate, plus copy, delete and "more"
 * tap targets. The same bType check gates hit-testing, drawing and taps, so all three stay in
 * agreement.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.element.LottieRender

class LottieEditorBoxRender(val lottieRender: LottieRender) : EditorBoxRender(lottieRender) {

    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        // The destructuring takes the first two entries of the mapped point array.
        val (mapX, mapY) = mapPoints(x, y)
        return when {
            // Rotation is hit-tested only for non-role elements, matching the handles drawn in
            // renderSelector.
            lottieRender.lottieData.property.bType != ElementBusinessType.BUSINESS_TYPE_ROLE &&
                isRotateSelected(mapX, mapY) -> EditorBoxMotionAction.ACTION_ROTATE
            isScaleSelected(mapX, mapY) -> EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
            isMoveSelected(mapX, mapY) -> EditorBoxMotionAction.ACTION_MOVE
            else -> EditorBoxMotionAction.ACTION_MOVE
        }
    }

    override fun renderSelector(canvas: Canvas) {
        when(lottieRender.lottieData.property.bType){
            // For the role type, only the scale handle is drawn, but rotate, copy, delete and more
            // are not hit-tested in detectMotionActionInternal and tapAction either.
            ElementBusinessType.BUSINESS_TYPE_ROLE->{
                //角色无旋转
                drawScaleSelector(canvas)
            }else->{
            drawScaleSelector(canvas)
            drawRotateSelector(canvas)
            drawDeleteSelector(canvas)
            drawCopySelector(canvas)
            drawMoreSelector(canvas)
            }
        }
    }

    /**
     * A role element ignores every tap and returns false. For other types the result of the
     * triggered action is returned, and "more" opens at moreCenterPoint.
     */
    override fun tapAction(x: Float, y: Float): Boolean {
        val (mapX, mapY) = mapPoints(x, y)
        return when {
            lottieRender.lottieData.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE -> false
            isCopySelected(mapX, mapY) -> doCopyRender()
            isDeleteSelected(mapX, mapY) -> doDeleteRender()
            isMoreSelected(mapX, mapY) -> {
                val point = moreCenterPoint
                doShowMore(point[0], point[1])
            }
            else -> false
        }
    }

}
