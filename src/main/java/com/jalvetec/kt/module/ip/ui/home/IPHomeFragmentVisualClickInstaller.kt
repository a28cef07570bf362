/*
 * On each bind of a visual row, registers an item-click handler on the adapter builder that opens
 * the IP details screen for the tapped entry's _id. Entries whose _id fails isValid do nothing,
 * and entries still waiting for an update show a toast instead.
 */
package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpVisualBinding
import com.jalvetec.kt.module.router.ip.IPRouter

class IPHomeFragmentVisualClickInstaller(private val builder: ItemAdapterBuilder<IpHomeType, ItemHomeIpVisualBinding>) :
    (ItemHomeIpVisualBinding, Int, IpHomeType) -> Unit {
    override fun invoke(binding: ItemHomeIpVisualBinding, position: Int, data: IpHomeType) {
        builder.setItemClick { _: ItemHomeIpVisualBinding, _: Int, itemData: IpHomeType ->
            val visual = itemData as IpHomeType.HomeIpVisual
            if (visual.data._id.isValid()) {
                if (visual.data.waitUpdate()) {
                    "更多IP正在陆续上线中，敬请期待哦~".toastS()
                    // Returns from the click lambda only, so IPRouter is not called.
                    return@setItemClick
                }
                IPRouter.startIPDetails(visual.data._id.orEmpty())
            }
        }
    }
}
