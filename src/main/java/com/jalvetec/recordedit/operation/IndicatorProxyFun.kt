/*
 * Each invoke calls autoScroll(false) on the held layout again and returns its
 * IndicateChangeListener.
 */
package com.jalvetec.recordedit.operation

import com.jalvetec.recordedit.widget.TrackManagerLayout

internal class IndicatorProxyFun(private val layout: EditVideoOperationalLayout) : Function0<TrackManagerLayout.IndicateChangeListener> {
    override fun invoke() = layout.autoScroll(false)
}
