/*
 * Wraps two stored integers as a function that passes them to drawLeft on any TextDrawable it
 * receives.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.function.TextDrawable

internal class HomepageListAdapterTofuIconSetter(private val nr: Int, private val hl: Int) : (TextDrawable) -> Unit {
    override fun invoke(textDrawable: TextDrawable) {
        textDrawable.drawLeft(nr, hl)
    }

}
