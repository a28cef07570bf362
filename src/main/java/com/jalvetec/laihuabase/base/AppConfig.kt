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
    var isApplyRxBus = true
}
