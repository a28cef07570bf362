package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * ElementEvent
 */
open class BaseElementEvent(val data: TemplateData)
