/*
 * Matches home list rows of type 3 or 4 to the banner layout and ignores the position.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

object AnimHomeActivityBannerRowMatcher : (Int, AnimHomeType) -> Boolean {
    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        val type = data.type
        return type == 3 || type == 4
    }
}
