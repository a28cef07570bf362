/*
 * Row setup for the frame-scale list: it sets the row layout and hands each pair to a
 * FrameScaleItemBinder, which reads size and selection through adapter.layout.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.standard.R

class FrameScaleItemConfig(val adapter: FrameBgOperationLayoutFrameScaleAdapterSetup) : Function1<AcrobatDSL<Pair<Int, Int>>, Unit> {

    override fun invoke(dsl: AcrobatDSL<Pair<Int, Int>>) {
        dsl.resId(R.layout.item_video_frame_scale)
        dsl.showItem(FrameScaleItemBinder(this@FrameScaleItemConfig))
    }
}
