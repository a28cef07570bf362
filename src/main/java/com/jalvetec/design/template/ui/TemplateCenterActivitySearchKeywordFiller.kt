/*
 * Writes the shared atomic keyword into a navigation Postcard as the "param_keyword" string extra,
 * reading it only when invoked.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.facade.Postcard
import java.util.concurrent.atomic.AtomicReference

/**
 * 跳转时携带搜索关键字
 */
internal class TemplateCenterActivitySearchKeywordFiller(
    private val displayWord: AtomicReference<String?>
) : (Postcard) -> Unit {
    override fun invoke(navigation: Postcard) {
        // get() is read at navigation time, so the latest stored word is sent, and a null is
        // passed through as a null extra.
        navigation.withString("param_keyword", displayWord.get())
    }
}
