/*
 * Tells whether a render starts from a resource, optionally with a ResConfig; FROM_RES and CUSTOM
 * are the preset instances.
 */
package com.jalvetec.design.editor.canvas.render.data.config

data class RenderInitConfig(
        val fromRes: Boolean = false,
        val resConfig: ResConfig? = null
) {
    companion object {
        val FROM_RES = RenderInitConfig(true)
        val CUSTOM = RenderInitConfig()
    }
}
