package com.jalvetec.design.editor.template.templatebean

/**
 * A meta report template's page size in pixels (MetaAlTemplateData.size, read as the report canvas's
 * width and height).
 */
data class Size(
    val width: Int,
    val height: Int
)
