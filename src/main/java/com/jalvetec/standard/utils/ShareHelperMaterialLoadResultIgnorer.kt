/*
 * Rx success consumer that discards each Boolean result, null included.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal object ShareHelperMaterialLoadResultIgnorer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
    }
}
