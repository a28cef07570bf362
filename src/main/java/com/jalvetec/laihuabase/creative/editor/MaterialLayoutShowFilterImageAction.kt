/*
 * Run once the filter drawable's preload completes, it shows the layout's filter image.
 */
package com.jalvetec.laihuabase.creative.editor

import io.reactivex.functions.Action

internal class MaterialLayoutShowFilterImageAction(
        private val listener: MaterialLayoutFilterAnimatorListener
) : Action {

    override fun run() {
        listener.layout.showFilterImage()
    }
}
