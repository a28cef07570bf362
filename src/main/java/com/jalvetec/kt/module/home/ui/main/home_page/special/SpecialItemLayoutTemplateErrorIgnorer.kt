/*
 * Takes a Throwable and does nothing with it, so no state changes.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

internal object SpecialItemLayoutTemplateErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // 请求失败时不做处理
    }
}
