/*
 * Stateless surface action that calls release on whatever surface it is given.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.CanvasSurface

internal object MultiCanvasManageSurfaceReleaser : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        surface.release()
    }
}
