/*
 * Takes a time range, logs it with the default action's class name, adds that action to the shared
 * element list through AiReportUtil, and stores where the action ends. defAction must hold a
 * non-null action, or the !! checks throw.
 */
package com.jalvetec.design.editor.ui.utils

import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.jalvetec.design.editor.common.bean.report.ActionFile
import java.util.concurrent.atomic.AtomicReference

internal class AiReportUtilRepeatActionAdder(
    private val defAction: AtomicReference<ActionFile?>,
    private val elements: MutableList<Element>,
    private val lastActionEndTimeMs: AtomicReference<Long?>
) : (Long, Long) -> Unit {
    override fun invoke(start: Long, end: Long) {
        println("${defAction.get()!!::class.java.simpleName}:[$start-$end]")
        with(AiReportUtil) {
            elements.addActionElement(
                defAction.get()!!,
                start,
                end
            )
        }
        // The stored end comes from start plus the action's own duration, not from end: a start of
        // 2000 with a durationMs of 1500 stores 3500.
        lastActionEndTimeMs.set(start + defAction.get()!!.durationMs)
    }
}
