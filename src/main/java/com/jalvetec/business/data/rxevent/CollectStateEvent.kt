package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

/**
 * 和 DetailState 保持一致
 * 0:代表动画未收藏
 * 1:代表动画已收藏
 * 2:代表背景未收藏
 * 3:代表背景已收藏
 */
data class CollectStateEvent(val data: TemplateData, val materialType: Int)
