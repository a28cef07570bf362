package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 视频背景
 */
class BackgroundEvent(data: TemplateData) : BaseElementEvent(data)
