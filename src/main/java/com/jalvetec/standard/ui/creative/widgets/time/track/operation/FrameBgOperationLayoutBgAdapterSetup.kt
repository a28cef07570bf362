/*
 * Given the background list's AcrobatMgr, it registers one item configuration, and that chain of
 * references leads each binder back to layout's selection state.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr

class FrameBgOperationLayoutBgAdapterSetup(val layout: FrameBgOperationLayout) : Function1<AcrobatMgr<FrameBgOperationLayout.BgBean>, Unit> {
    override fun invoke(mgr: AcrobatMgr<FrameBgOperationLayout.BgBean>) {
        mgr.itemDSL(BgItemConfig(this@FrameBgOperationLayoutBgAdapterSetup))
    }
}
