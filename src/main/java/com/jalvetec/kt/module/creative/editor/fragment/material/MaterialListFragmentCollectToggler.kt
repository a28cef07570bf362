/*
 * Flips a template's collected state and tells listeners: it sets or clears favorites, posts a
 * list-refresh and a state event on RxBus, then redraws that item's row.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.creative.editor.utils.CollectListRefreshEvent
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class MaterialListFragmentCollectToggler(private val d: TemplateData, private val fragment: MaterialListFragment, private val pos: Int) : () -> Unit {
    override fun invoke() {
        // Toggles by presence: a null favorites clears the state and a fresh Any() sets it, chosen
        // from what isCollection() reports.
        d.favorites = if (d.isCollection()) null else Any()
        RxBus.getDefault().post(CollectListRefreshEvent())
        RxBus.getDefault().post(CollectStateEvent(d, LhStringUtils.parseInt(d.materialType)))
        // Payload 1 asks RecyclerView for a partial rebind of row pos rather than a full one.
        fragment.rAdapter.notifyItemChanged(pos, 1)
    }

}
