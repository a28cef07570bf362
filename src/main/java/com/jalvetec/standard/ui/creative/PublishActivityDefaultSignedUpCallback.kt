/*
 * Does nothing when invoked; a no-op () -> Unit callback.
 */
package com.jalvetec.standard.ui.creative

object PublishActivityDefaultSignedUpCallback : () -> Unit {
    override fun invoke() {
    }
}
