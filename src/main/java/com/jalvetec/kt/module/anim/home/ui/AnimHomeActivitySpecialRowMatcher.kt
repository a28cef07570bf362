/*
 * Matches home list rows of type 5 to the topic row layout.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

object AnimHomeActivitySpecialRowMatcher : (Int, AnimHomeType) -> Boolean {

    override fun invoke(position: Int, data: AnimHomeType): Boolean {
        return data.type == 5
    }

}
