/*
 * Wraps an HnBaseEntity in ResultData, where success needs both layers to succeed, and exposes the
 * entity's docs field directly.
 */
package com.jalvetec.kt.module.entityHn.base

import com.jalvetec.kt.module.entity.base.ResultData

open class HnResultData<D> : ResultData<HnBaseEntity<D>>(0, "", HnBaseEntity(), 0) {
    override fun isSuccess(): Boolean {
        return super.isSuccess() && data.isSuccess()
    }

    fun getResultData(): D {
        // Throws NullPointerException when docs is null.
        return data.docs!!
    }

    fun getResultDataSafe(): D? {
        return data.docs
    }
}
