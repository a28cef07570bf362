/*
 * Wraps a Kotlin function as an RxJava Consumer and passes each accepted value, null included,
 * straight to that function.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import io.reactivex.functions.Consumer

internal class AIPointHelpViewModelSamIoReactivexFunctionsConsumerClosure0(private val function: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

}
