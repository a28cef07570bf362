/*
 * Shared contract for audio and text sources: a validity check plus a duration.
 */
package com.jalvetec.design.editor.common.bean.report

import java.io.Serializable

interface IInputSource : Serializable, Cloneable {
    fun isValid(): Boolean
    val durationMs: Long
}
