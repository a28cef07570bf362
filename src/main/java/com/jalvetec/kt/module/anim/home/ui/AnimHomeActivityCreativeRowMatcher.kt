/*
 * Matches home list rows of type 1 to the creative row layout and ignores the position.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal object AnimHomeActivityCreativeRowMatcher : ((Int, AnimHomeType) -> Boolean) {
    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        return data.type == 1
    }
}
