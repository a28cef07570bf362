/*
 * Entry point of the operation list setup: it registers the item setup and keeps the layout so
 * click listeners can reach its operation listener.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import kotlin.jvm.internal.Lambda

class EditVideoOperationalLayoutOperationListSetup(val layout: EditVideoOperationalLayout) :
    Lambda<kotlin.Unit>(1), Function1<AcrobatMgr<VideoOperationBean>, kotlin.Unit>
{
    override fun invoke(itemDSL: AcrobatMgr<VideoOperationBean>) {
        itemDSL.itemDSL(EditVideoOperationalLayoutOperationItemSetup(this))
    }
}
