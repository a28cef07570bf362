/*
 * A shared two-Int callback that ignores both values and does nothing.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import kotlin.jvm.internal.Lambda

object EditVideoOperationalLayoutNoOpCallback : Lambda<kotlin.Unit>(2), Function2<Int, Int, kotlin.Unit>
{
    override fun invoke(p1: Int, p2: Int) {
    }
}
