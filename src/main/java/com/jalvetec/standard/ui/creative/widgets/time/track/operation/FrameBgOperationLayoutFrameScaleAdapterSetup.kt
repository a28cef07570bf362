/*
 * Same wiring for the frame-scale list, whose items are width and height ratio pairs; this object
 * is the path back to layout.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr

class FrameBgOperationLayoutFrameScaleAdapterSetup(val layout: FrameBgOperationLayout) : Function1<AcrobatMgr<Pair<Int, Int>>, Unit> {
    override fun invoke(mgr: AcrobatMgr<Pair<Int, Int>>) {
        mgr.itemDSL(FrameScaleItemConfig(this@FrameBgOperationLayoutFrameScaleAdapterSetup))
    }
}
