/*
 * Applies a chosen resolution twice: its display string goes into the layout's tvResolution label,
 * and the value itself goes into pdMgr.resolution. This keeps the label and the stored value in
 * step.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.common.bean.report.Resolution
import com.jalvetec.design.editor.common.bean.report.getDisplayString
import kotlin.jvm.internal.Lambda

internal class MetaReportActivityResolutionSelectListener(private val activity: MetaReportActivity) : Lambda<Unit>(1),
    (Resolution) -> Unit {
    override fun invoke(resolution: Resolution) {
        activity.layout.tvResolution.text = resolution.getDisplayString()
        activity.pdMgr.resolution = resolution
    }
}
