/*
 * Item setup for the background list: it sets the row layout and passes rendering to a
 * BgItemBinder, which reaches the owning layout back through adapter.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.standard.R

class BgItemConfig(val adapter: FrameBgOperationLayoutBgAdapterSetup) : Function1<AcrobatDSL<FrameBgOperationLayout.BgBean>, Unit> {

    override fun invoke(dsl: AcrobatDSL<FrameBgOperationLayout.BgBean>) {
        dsl.resId(R.layout.item_video_bg)
        dsl.showItem(BgItemBinder(this@BgItemConfig))
    }
}
