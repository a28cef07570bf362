/*
 * Orders ReportTemplate.ElementLocation values by ascending transform.zIndex; both arguments are
 * cast, so any other type throws ClassCastException.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

/**
 * 根据zIndex对ElementLocation排序
 */
class ReportTemplateSceneZIndexComparator<T> : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?) = compareValues(
        (o1 as ReportTemplate.ElementLocation).transform.zIndex,
        (o2 as ReportTemplate.ElementLocation).transform.zIndex
    )
}
