/*
 * Constant error message strings, in Chinese, grouped in one object.
 */
package com.jalvetec.kt.module.ai.ppt.util

object TipText {
    val ERR_INIT_FAILED = "初始化失败"
    val ERR_LOAD_FAILED = "加载失败"
    val ERR_GENERATE_FAILED = "获取数据失败"
    val ERR_WEB_ALERT = "数据加载失败"
}
