/*
 * When invoked with an AcrobatMgr for RecommendTag items, registers an item builder that receives
 * this builder as its parent.
 */
package com.jalvetec.standard.ui.search

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.laihuabase.model.RecommendTag

internal class SearchContentViewRecommendAdapterBuilder(val view: SearchContentView) : Function1<AcrobatMgr<RecommendTag>, Unit> {

    override fun invoke(mgr: AcrobatMgr<RecommendTag>) {
        mgr.itemDSL(SearchContentViewRecommendItemBuilder(this))
    }
}
