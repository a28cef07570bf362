package com.jalvetec.kt.module.ai.ppt.activity

/**
 * Stateless no-op callback, shared as a single object.
 */
internal object TemplateKTEditActivityInitObserveClosure5x2 : () -> Unit {
    override fun invoke() = Unit
}
