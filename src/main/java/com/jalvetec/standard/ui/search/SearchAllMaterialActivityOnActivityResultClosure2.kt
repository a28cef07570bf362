package com.jalvetec.standard.ui.search

/**
 * Error path paired with the background-URL result; failures post no event.
 */
object SearchAllMaterialActivityOnActivityResultClosure2: (Throwable) ->Unit{
    override fun invoke(it: Throwable) {
        // errors are ignored
    }
}
