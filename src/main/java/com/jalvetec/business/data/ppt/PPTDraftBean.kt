package com.jalvetec.business.data.ppt

/**
 * 生成草稿返回值
 */
data class PPTDraftBean(val draftId: String, val projectId: String)
