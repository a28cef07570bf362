package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Event object carrying TemplateData as its data property.
 */
class ModellingEvent(val data: TemplateData)
