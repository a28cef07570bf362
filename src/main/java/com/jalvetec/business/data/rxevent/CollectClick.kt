package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 收藏列表双击
 */
data class CollectClick(val data: TemplateData, val pos: Int)
