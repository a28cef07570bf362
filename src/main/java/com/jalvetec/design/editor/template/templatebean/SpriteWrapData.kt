/*
 * Wraps a single SpriteTemplateData under one data property.
 */
package com.jalvetec.design.editor.template.templatebean

data class SpriteWrapData(
    val data: SpriteTemplateData
)
