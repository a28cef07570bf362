/*
 * Subclasses BaseElementEvent for TemplateData without adding any members of its own.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

class ShapeEvent(data: TemplateData) : BaseElementEvent(data)
