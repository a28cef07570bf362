/*
 * Merges two template lists by putting the second in front of the first; for example, t1 [a, b]
 * and t2 [c] give [c, a, b].
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.function.isValid
import io.reactivex.functions.BiFunction

object PersonElementFragmentFaceListMerger : BiFunction<ArrayList<TemplateData>, ArrayList<TemplateData>, ArrayList<TemplateData>> {
    override fun apply(t1: ArrayList<TemplateData>, t2: ArrayList<TemplateData>): ArrayList<TemplateData> {
        if (t2.isValid()) {
            // t1 itself is changed and returned, rather than a new list.
            t1.addAll(0, t2)
        }
        return t1
    }
}
