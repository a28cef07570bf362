/*
 * Integer codes for two refresh signals, ON_META_MAN_REFRESHING and FINISH_REFRESH.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.event

class RefreshEvent {
    companion object {
        const val ON_META_MAN_REFRESHING = 0x10121
        const val FINISH_REFRESH = 0x10125
    }

}
