/*
 * Gives DraftEntity extension predicates that test its editorFrom and platform codes against fixed
 * integers; Java code calls them as static methods of DraftEntityExtKt.
 */
@file:JvmName("DraftEntityExtKt")

package com.jalvetec.kt.module.database.ext

import com.jalvetec.kt.module.database.entity.DraftEntity

/**
 * Aichat 编辑器
 */
fun DraftEntity.isAiTalk(): Boolean {
    return editorFrom == 4
}

/**
 * 可视化编辑器
 */
fun DraftEntity.isAnim(): Boolean {
    return editorFrom == 0
}

/**
 * 测评编辑器
 */
fun DraftEntity.isReport(): Boolean {
    return editorFrom == 2
}

/**
 * Only platform code 0 counts as local.
 */
fun DraftEntity.isLocal(): Boolean {
    return platform == 0
}

fun DraftEntity.isCloud(): Boolean {
    // Codes 1 and 2 both count as cloud, so a draft with any other code is neither local nor
    // cloud.
    return platform == 1 || platform == 2
}
