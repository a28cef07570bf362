/*
 * Returns a random action that is not equal to the value defAction holds at call time. If none is
 * left, for example because the list is empty, it returns that default, which may be null.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.common.bean.report.ActionFile
import java.util.concurrent.atomic.AtomicReference

internal class AiReportUtilRandomNonDefaultActionPicker(
    private val actions: List<ActionFile>,
    private val defAction: AtomicReference<ActionFile?>
) : () -> ActionFile? {
    override fun invoke(): ActionFile? {
        return actions.filter { it != defAction.get() }.randomOrNull() ?: defAction.get()
    }
}
