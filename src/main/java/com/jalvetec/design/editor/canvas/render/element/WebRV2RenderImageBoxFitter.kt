/*
 * Fits a loaded image to a fixed target width and writes the result into two shared Position
 * objects. As a Function2, invoke takes the image's pixel width and height and gets a display size
 * from ContentImageResourceUtil. It puts the crop and image positions at the canvas's default
 * translation with that size. It returns the image position's viewBox, so callers see the same
 * Position objects this class changed.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.RectF

import com.jalvetec.design.editor.canvas.render.defaultTransX
import com.jalvetec.design.editor.canvas.render.defaultTransY
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil

internal class WebRV2RenderImageBoxFitter internal constructor(
    private val targetWidth: Float,
    private val cropPosition: Position,
    private val render: WebRV2Render,
    private val imagePosition: Position
) : Function2<Int, Int, RectF> {
    override fun invoke(w: Int, h: Int): RectF {
        val showSize = ContentImageResourceUtil.calculateImageSizeByWidth(
            w, h, targetWidth
        )
        // Both positions are overwritten on each call, so the last image size passed in decides
        // the box, whatever was there before.
        cropPosition.transX = render.canvasContext.defaultTransX()
        cropPosition.transY = render.canvasContext.defaultTransY()
        cropPosition.width = showSize.width.toFloat()
        cropPosition.height = showSize.height.toFloat()
        // The image position copies its translation from the crop position just set, so the two
        // boxes start at the same origin.
        imagePosition.transX = cropPosition.transX
        imagePosition.transY = cropPosition.transY
        imagePosition.width = showSize.width.toFloat()
        imagePosition.height = showSize.height.toFloat()
        return imagePosition.viewBox
    }
}
