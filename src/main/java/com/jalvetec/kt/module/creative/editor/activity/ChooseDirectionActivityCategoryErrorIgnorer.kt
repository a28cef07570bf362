/*
 * Throwable callback whose empty body drops whatever it receives, null included.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal object ChooseDirectionActivityCategoryErrorIgnorer : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {

    }
}
