package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Event object carrying TemplateData; the value is a bare constructor parameter, not a property.
 */
class ModellingEvent(data: TemplateData)
