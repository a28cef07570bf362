/*
 * Supplier that returns the same stored prepare Observable on every call instead of building a new
 * one.
 */
package com.jalvetec.design.editor.ui.utils

import io.reactivex.Observable

internal class AiReportUtilDurationTaskSupplier(private val prepare: Observable<Int>) : () -> Observable<Int> {
    override fun invoke(): Observable<Int> {
        return prepare
    }
}
