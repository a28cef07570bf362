/*
 * Swallows home ad errors so a failure is neither logged nor propagated.
 */
package com.jalvetec.vm.adv

internal object AdvViewModelIgnoredHomeAdvError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
