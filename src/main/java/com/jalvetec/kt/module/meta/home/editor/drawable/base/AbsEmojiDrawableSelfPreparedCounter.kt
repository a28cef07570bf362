/*
 * Invoked when the drawable itself is ready; each call counts the shared CountDownUtils down once,
 * passing that drawable.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

import com.jalvetec.kt.module.meta.home.editor.utils.CountDownUtils

internal class AbsEmojiDrawableSelfPreparedCounter(
        private val countDownUtils: CountDownUtils,
        private val drawable: AbsEmojiDrawable
) : () -> Unit {
    override fun invoke() {
        countDownUtils.countDown(drawable)
    }

}
