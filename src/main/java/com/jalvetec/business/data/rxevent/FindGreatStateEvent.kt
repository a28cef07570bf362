package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 同步点赞状态
 */
data class FindGreatStateEvent(val data: TemplateData)
