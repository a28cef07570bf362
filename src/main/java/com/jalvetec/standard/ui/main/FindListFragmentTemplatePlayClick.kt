/*
 * Opens the common video player for a clicked template, using the item binder's fragment context
 * and a fixed list label.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.business.data.TemplateData
import com.jalvetec.standard.utils.startCommonVideoPlayActivity

class FindListFragmentTemplatePlayClick(val itemEventBinder: FindListFragmentTemplateItemEventBinder): Function1<TemplateData, Unit> {

    override fun invoke(it: TemplateData) {
        itemEventBinder.fragment.context!!.startCommonVideoPlayActivity(2, it, "发现列表")
    }
}
