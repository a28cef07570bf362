/*
 * An RxJava mapping step that ignores its Boolean input and returns the result of saveDraftToDB on
 * the application instance.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.standard.base.JalveTecApplication

import io.reactivex.functions.Function

object ScenesFragmentDraftSaver : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean {
        val application = JalveTecApplication.instance
        return application.saveDraftToDB()
    }
}
