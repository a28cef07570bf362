/*
 * Element event carrying TemplateData, adding nothing to BaseElementEvent.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

class PersonEvent(data: TemplateData) : BaseElementEvent(data)
