/*
 * Long observer that accepts every change and does nothing with it.
 */
package com.jalvetec.standard.ui.creation.video

import androidx.lifecycle.Observer

internal object VideoEditActivityInitObserveClosure2x3: Observer<Long> {
    override fun onChanged(t: Long?) {}
}
