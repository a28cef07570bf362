/*
 * Matches list rows of the HomeIpTitle variant, whatever their position.
 */
package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.kt.module.ip.bean.IpHomeType

object IPHomeFragmentTitleTypeMatcher : (Int, IpHomeType) -> Boolean {
    override fun invoke(position: Int, data: IpHomeType): Boolean {
        return data is IpHomeType.HomeIpTitle
    }
}
