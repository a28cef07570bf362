/*
 * A no-argument callback whose invoke does nothing at all.
 */
package com.jalvetec.standard.ui.creative.fragment

import kotlin.jvm.functions.Function0

object ScenesFragmentEmptyDeleteDialogCallback : Function0<Unit> {
    override fun invoke() {

    }
}
