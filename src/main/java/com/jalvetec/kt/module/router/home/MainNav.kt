/*
 * Main screen tabs; discoveryTab is shared per entry and reads back non-null only on CREATIVE.
 */
package com.jalvetec.kt.module.router.home

import com.jalvetec.kt.module.router.discovery.DiscoveryConstants

enum class MainNav {
    META_SHOP,
    CREATIVE,
    WORK_LIBRARY,
    MINE;

    var discoveryTab: DiscoveryConstants.DiscoveryTab? = null
        get() = if (this == CREATIVE) field else null
}
