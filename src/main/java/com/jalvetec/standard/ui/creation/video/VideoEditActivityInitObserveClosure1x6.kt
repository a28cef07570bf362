/*
 * Boolean observer that accepts every change and does nothing with it.
 */
package com.jalvetec.standard.ui.creation.video

import androidx.lifecycle.Observer

internal object VideoEditActivityInitObserveClosure1x6: Observer<Boolean> {
    override fun onChanged(t: Boolean?) {}
}
