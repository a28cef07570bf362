/*
 * Checks which of the given accounts' materials need a VIP purchase, then shows the surface with
 * the ids of the unbought ones.
 */
package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.Observer
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.common.bean.SidListBean

internal class BusinessCardEditActivityGetTemplateDataClosure2x2x1(private val activity: BusinessCardEditActivity) : (ArrayList<SidListBean>?) -> Unit {

    override fun invoke(accountList: ArrayList<SidListBean>?) {
        // A null list throws here, and results are observed for the activity's lifecycle.
        activity.mTemplateLoadViewModel.checkVipMaterial("", AccountMgrV2.userId, accountList!!).observe(activity, Observer {
            if (it.isSuccess()) {
                // Only entries with isBought equal to 0 and a non-null id are kept.
                activity.showSurfaceView((it.data?.payList ?: listOf()).filter { payBean -> payBean.isBought == 0 && payBean.id != null }.map { id -> id.id ?: "" }.toMutableList())
            }
        })
    }
}
