/*
 * Enumerates two load kinds, KT and DESIGN, as plain constants.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

enum class LoadType {
    KT,
    DESIGN
}
