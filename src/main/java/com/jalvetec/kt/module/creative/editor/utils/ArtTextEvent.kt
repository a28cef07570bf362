package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Element event carrying TemplateData; it adds nothing to BaseElementEvent.
 */
class ArtTextEvent(data: TemplateData) : BaseElementEvent(data) {
}
