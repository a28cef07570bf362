package com.jalvetec.kt.module.creative.editor.utils.revoke

/**
 * 编辑记录数据模型
 */
open class RevokeInfo<D>(val type: RevokeType, val data: D)
