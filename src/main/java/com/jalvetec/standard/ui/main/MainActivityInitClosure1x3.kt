package com.jalvetec.standard.ui.main

/**
 * No-op callback used where a () -> Unit is required.
 */
object MainActivityInitClosure1x3 : () -> Unit {
    override fun invoke() = Unit
}
