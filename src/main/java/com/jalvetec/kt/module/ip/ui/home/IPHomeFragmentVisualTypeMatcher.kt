/*
 * Matches list rows of the HomeIpVisual variant, ignoring the position argument.
 */
package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.kt.module.ip.bean.IpHomeType

object IPHomeFragmentVisualTypeMatcher : (Int, IpHomeType) -> Boolean {

    override fun invoke(position: Int, data: IpHomeType): Boolean {
        return data is IpHomeType.HomeIpVisual
    }
}
