/*
 * Picks rows whose data type is 8; the position is not used.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal object AnimHomeActivityTemplateTipRowMatcher : (Int, AnimHomeType) -> Boolean {
    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        return data.type == 8
    }
}
