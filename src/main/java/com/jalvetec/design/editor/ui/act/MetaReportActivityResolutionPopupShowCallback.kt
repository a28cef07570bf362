/*
 * Resets the resolution arrow's rotation to 0 through the activity's rotationResolutionArrow.
 */
package com.jalvetec.design.editor.ui.act

import kotlin.jvm.internal.Lambda

internal class MetaReportActivityResolutionPopupShowCallback(private val activity: MetaReportActivity) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        activity.rotationResolutionArrow(0F)
    }
}
