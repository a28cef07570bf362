package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.kt.module.ip.bean.IpHomeType

/**
 * Matcher that sends only HomeIpEmpty items to the empty layout.
 */
object IPHomeFragmentGetHomeIpAdapterClosure1x4x1 : (Int, IpHomeType) -> Boolean {
    override fun invoke(position: Int, data: IpHomeType): Boolean {
        return data is IpHomeType.HomeIpEmpty
    }
}
