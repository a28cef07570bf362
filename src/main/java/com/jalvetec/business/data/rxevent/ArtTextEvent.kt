package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 艺术字
 */
class ArtTextEvent(data: TemplateData) : BaseElementEvent(data)
