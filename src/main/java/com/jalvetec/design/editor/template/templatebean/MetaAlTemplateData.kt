/*
 * Describes a template with optional human and resource rectangles, a background, a size and a
 * version string.
 */
package com.jalvetec.design.editor.template.templatebean

data class MetaAlTemplateData(
        val humanRect: HumanRect?,
        val id: String,
        val chartletId: String?,
        var chartletType: Int = 0,
        val background: MetaBackground,
        val resourceRect: ResourceRect?,
        val size: Size,
        @Deprecated("弃用")
        val pose: Int,
        val version: String
) {
    /**
     * Constants 0 and 1 label whole body and half body; like pose, they are deprecated.
     */
    companion object {
        @Deprecated("弃用")
        const val HUMAN_WHOLE_TYPE = 0  // 全身

        @Deprecated("弃用")
        const val HUMAN_HALF_TYPE = 1   // 半身
    }
}
