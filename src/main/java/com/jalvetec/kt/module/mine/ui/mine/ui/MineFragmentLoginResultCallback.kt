/*
 * Adapts a login result callback to one that takes only the success flag; the returned Intent is
 * dropped.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import android.content.Intent

internal class MineFragmentLoginResultCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean, Intent?) -> Unit {
    override fun invoke(isSuccess: Boolean, intent: Intent?) {
        callback(isSuccess)
    }
}
