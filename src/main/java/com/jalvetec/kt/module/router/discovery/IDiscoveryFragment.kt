/*
 * Implementers receive the DiscoveryTab, including any caseTab, that is about to become visible.
 */
package com.jalvetec.kt.module.router.discovery

/**
 * 用来监听DiscoveryFragment某个tab即将显示ed的事件
 */
interface IDiscoveryFragment {

    fun setTabWhenVisible(tab: DiscoveryConstants.DiscoveryTab)
}
