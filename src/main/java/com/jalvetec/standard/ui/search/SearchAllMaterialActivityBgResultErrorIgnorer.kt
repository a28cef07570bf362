/*
 * Stateless error callback that receives a Throwable and discards it without rethrowing.
 */
package com.jalvetec.standard.ui.search

object SearchAllMaterialActivityBgResultErrorIgnorer: (Throwable) ->Unit{
    override fun invoke(it: Throwable) {
        // errors are ignored
    }
}
