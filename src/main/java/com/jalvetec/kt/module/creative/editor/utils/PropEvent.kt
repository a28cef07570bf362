/*
 * Prop element event built on BaseElementEvent from TemplateData.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

class PropEvent(data: TemplateData) : BaseElementEvent(data)
