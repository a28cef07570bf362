/*
 * Factory function that builds a new DepthFieldTransformer each time it is invoked.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.mutli.transformer.DepthFieldTransformer

internal object MultiCanvasManageDepthFieldTransformerFactory : () -> DepthFieldTransformer {

    override fun invoke() = DepthFieldTransformer()
}
