/*
 * Click listener that ignores the clicked View and resumes a coroutine waiting for a Boolean with
 * true; the 1x1 listener resumes with false.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelStartBuyOnceActionConfirmBuyOnceClosure1x2(private val next: Continuation<Boolean>) : View.OnClickListener {
    override fun onClick(v: View) {
        return next.resume(true)
    }

}
