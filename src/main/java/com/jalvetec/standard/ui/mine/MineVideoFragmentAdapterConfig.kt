/*
 * Registers the two row types of the video adapter, the competition item first and then the
 * regular video item, and each one keeps this config so it can reach the fragment.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr

class MineVideoFragmentAdapterConfig(val fragment: MineVideoFragment) : (AcrobatMgr<VideoData>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<VideoData>) {
        mgr.itemDSL(MineVideoFragmentCompetitionItemDsl(this))
        mgr.itemDSL(VideoItemDsl(this))
    }
}
