/*
 * Matches list rows of the HomeIpEmpty variant; the position argument is ignored entirely.
 */
package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.kt.module.ip.bean.IpHomeType

object IPHomeFragmentEmptyTypeMatcher : (Int, IpHomeType) -> Boolean {
    override fun invoke(position: Int, data: IpHomeType): Boolean {
        return data is IpHomeType.HomeIpEmpty
    }
}
