/*
 * Creates a ModellingResourceUtil tied to the fragment's context and child fragment manager, whose
 * callback starts modelling. The fragment must be attached, since context!! throws otherwise.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.laihuabase.utils.ModellingResourceUtil
import com.jalvetec.standard.utils.startModelling

class PersonElementFragmentModellingManagerFactory(private val fragment: PersonElementFragment) : () -> ModellingResourceUtil {

    override fun invoke(): ModellingResourceUtil {
        return ModellingResourceUtil(
            fragment.context!!,
            fragment.childFragmentManager
        ) { fragment.context!!.startModelling("编辑器人物栏") }
    }
}
