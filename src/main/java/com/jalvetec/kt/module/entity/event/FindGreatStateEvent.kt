package com.jalvetec.kt.module.entity.event

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Posted after a like is given or taken back, carrying the template whose like state changed.
 */
data class FindGreatStateEvent(val data: TemplateData)
