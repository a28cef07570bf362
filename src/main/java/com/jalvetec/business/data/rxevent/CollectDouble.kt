package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 收藏双击背景素材事件
 */
data class CollectDouble(val data: TemplateData, val pos: Int)
