/*
 * Event class that hands a TemplateData to BaseElementEvent as a GIF event.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

class GifEvent(data: TemplateData) : BaseElementEvent(data)
