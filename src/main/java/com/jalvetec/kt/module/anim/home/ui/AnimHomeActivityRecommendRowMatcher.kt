/*
 * Matches home list rows of type 6 to the recommend row layout and ignores the position.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal object AnimHomeActivityRecommendRowMatcher : (Int, AnimHomeType) -> Boolean {
    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        return data.type == 6
    }
}
