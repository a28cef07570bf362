/*
 * Item step of the operation list setup: it sets each row's layout and hands binding to the item
 * binder, which reaches the layout through this object's listSetup.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.standard.R
import kotlin.jvm.internal.Lambda

class EditVideoOperationalLayoutOperationItemSetup(val listSetup: EditVideoOperationalLayoutOperationListSetup) :
    Lambda<kotlin.Unit>(1), Function1<AcrobatDSL<VideoOperationBean>, kotlin.Unit>
{
    override fun invoke(acrobatDSL: AcrobatDSL<VideoOperationBean>) {
        acrobatDSL.resId(R.layout.item_video_edit_operation_function)
        acrobatDSL.showItem(EditVideoOperationalLayoutOperationItemBinder(this))
    }
}
