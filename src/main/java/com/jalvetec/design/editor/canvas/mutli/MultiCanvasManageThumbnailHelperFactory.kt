/*
 * Factory function that builds a new CanvasThumbnailHelper on every call.
 */
package com.jalvetec.design.editor.canvas.mutli

internal object MultiCanvasManageThumbnailHelperFactory : () -> CanvasThumbnailHelper {

    override fun invoke() = CanvasThumbnailHelper()
}
