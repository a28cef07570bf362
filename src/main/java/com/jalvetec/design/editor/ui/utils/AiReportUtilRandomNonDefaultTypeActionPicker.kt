/*
 * Returns a random action whose actionType is not 1. If every action has type 1 or the list is
 * empty, it returns defAction's current value, which may be null.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.common.bean.report.ActionFile
import java.util.concurrent.atomic.AtomicReference

internal class AiReportUtilRandomNonDefaultTypeActionPicker(
    private val actions: List<ActionFile>,
    private val defAction: AtomicReference<ActionFile?>
) : () -> ActionFile? {
    override fun invoke(): ActionFile? {
        return actions.filter { it.actionType != 1 }.randomOrNull() ?: defAction.get()
    }
}
