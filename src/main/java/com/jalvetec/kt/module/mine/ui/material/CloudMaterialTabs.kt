/*
 * Collects the tabName of every CloudMaterialType constant, in declaration order.
 */
package com.jalvetec.kt.module.mine.ui.material

import com.jalvetec.kt.module.router.mine.CloudMaterialType

internal val cloudMaterialTabs = arrayListOf<String>().apply {
    CloudMaterialType.values().forEach {
        add(it.tabName)
    }
}
