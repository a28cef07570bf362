package com.jalvetec.laihuabase.creative.editor

import io.reactivex.functions.Action

/**
 * Rx action that redraws the layout's filter once loading completes.
 */
internal class MaterialLayoutNotifyFilterInlinedLetLambda2x1(
        private val listener: MaterialLayoutNotifyFilterInlinedLetLambda2
) : Action {

    override fun run() {
        listener.layout.showFilterImage()
    }
}
