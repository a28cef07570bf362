/*
 * Invoked as a callback when a child item is ready; each call counts the shared CountDownUtils
 * down once, passing that item.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

import com.jalvetec.kt.module.meta.home.editor.utils.CountDownUtils

internal class AbsEmojiDrawableChildPreparedCounter(
        private val countDownUtils: CountDownUtils,
        private val item: AbsEmojiDrawable
) : () -> Unit {
    override fun invoke() {
        countDownUtils.countDown(item)
    }

}
