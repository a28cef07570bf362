/*
 * Checks the given SidListBean entries for VIP material for the current user, then shows the
 * surface view with the filtered ids after a successful result.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.common.bean.SidListBean

internal class DesignCanvasActivityGetTemplateDataClosure1x2x1(private val activity: DesignCanvasActivity) : (ArrayList<SidListBean>?) -> Unit {
    override fun invoke(list: ArrayList<SidListBean>?) {
        // The list must be non-null, or !! throws; observing with the activity as owner ties
        // delivery to its lifecycle.
        activity.mTemplateLoadViewModel.checkVipMaterial("", AccountMgrV2.userId, list!!).observe(activity) { result ->
            if (result.isSuccess()) {
                val payList = result.data?.payList ?: emptyList()
                // Keeps entries with isBought equal to 0 and a non-null id: from (a,0), (b,1),
                // (null,0) only a remains, so ids is [a].
                val boughtList = payList.filter { it.isBought == 0 && it.id != null }
                val ids = boughtList.map { it.id ?: "" }
                activity.showSurfaceView(ids)
            }
        }
    }
}
