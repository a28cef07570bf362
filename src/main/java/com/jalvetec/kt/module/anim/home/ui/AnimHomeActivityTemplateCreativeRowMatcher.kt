/*
 * Picks rows whose data type is 2; the position is not used.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

object AnimHomeActivityTemplateCreativeRowMatcher : (Int, AnimHomeType) -> Boolean {
    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        return data.type == 2
    }
}
