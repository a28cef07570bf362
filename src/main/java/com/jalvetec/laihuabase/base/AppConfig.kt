package com.jalvetec.laihuabase.base

/**
 * 配置
 **/
open class AppConfig{
    /**
     * 网络、权限
     */
    var isNetwork = false
    var isPermissions = false

    /**
     * This is on by default, while the network and permission flags start off.
     */
    @JvmField
    var isApplyRxBus = true

    /** The same switch under the name that the Kotlin screens set (Java sets the field). */
    var applyRxBus: Boolean
        get() = isApplyRxBus
        set(value) {
            isApplyRxBus = value
        }
}
