/*
 * Exposes the RecyclerView an implementer currently uses as its inner nested-scroll child.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.recommend

import androidx.recyclerview.widget.RecyclerView

interface NestScrollInnerChild {
    val currentInnerNestChildView: RecyclerView
}
