/*
 * Singleton function object that accepts a list of path strings and returns Unit.
 */
package com.jalvetec.design.editor.ui.act

internal object BusinessCardEditActivityOnClickClosure2 : (List<String>) -> Unit {
    override fun invoke(path: List<String>) {

    }
}
