/*
 * Sealed item kinds for the IP home screen. A when over it must cover all four cases, including
 * HomeIpEmpty, which carries no data.
 */
package com.jalvetec.kt.module.ip.bean

import com.jalvetec.kt.module.entityHn.ip.IpCases
import com.jalvetec.kt.module.entityHn.ip.IpType

sealed class IpHomeType {

    data class HomeIpTitle(val data: Any) : IpHomeType()

    data class HomeIpVisual(val data: IpCases) : IpHomeType()

    data class HomeIpImage(val data: IpType) : IpHomeType()

    object HomeIpEmpty : IpHomeType()

}
