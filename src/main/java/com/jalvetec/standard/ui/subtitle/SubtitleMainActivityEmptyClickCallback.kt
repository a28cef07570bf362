/*
 * Singleton () -> Unit whose invoke has no effect at all.
 */
package com.jalvetec.standard.ui.subtitle

import kotlin.jvm.internal.Lambda

object SubtitleMainActivityEmptyClickCallback : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
    }
}
