package com.elrerex.studio.editor.ai_report.render.renders.data

import java.io.Serializable

/**
 * 时间线
 * @property startTimeMs Long  该Element开始渲染时间
 * @property endTimeMs Long    该Element结束渲染时间
 */
data class TimeLine (var startTimeMs: Long, var endTimeMs: Long) : Serializable, Cloneable {

    /**
     * Shallow copy; both Long fields are primitives, so the copy is independent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
