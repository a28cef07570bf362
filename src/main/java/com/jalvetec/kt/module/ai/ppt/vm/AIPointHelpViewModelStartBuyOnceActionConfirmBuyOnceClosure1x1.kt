/*
 * Click listener that ignores the clicked View and resumes a coroutine waiting for a Boolean with
 * false; the 1x2 listener resumes with true.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelStartBuyOnceActionConfirmBuyOnceClosure1x1(private val next: Continuation<Boolean>) : View.OnClickListener {
    override fun onClick(v: View) {
        return next.resume(false)
    }

}
