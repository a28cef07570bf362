package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.mutli.transformer.DepthFieldTransformer

/**
 * Factory that returns a new depth-field transformer on every call.
 */
internal object MultiCanvasManageMDepthFieldTransformerClosure2 : () -> DepthFieldTransformer {

    override fun invoke() = DepthFieldTransformer()
}
