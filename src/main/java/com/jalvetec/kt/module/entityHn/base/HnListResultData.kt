/*
 * Counts a list result as successful only when the base checks pass and docs passes isValid.
 */
package com.jalvetec.kt.module.entityHn.base

import com.jalvetec.framework.utils.ext.isValid

class HnListResultData<D> : HnResultData<List<D>>() {
    override fun isSuccess(): Boolean {
        return super.isSuccess() && data.docs.isValid()
    }
}
