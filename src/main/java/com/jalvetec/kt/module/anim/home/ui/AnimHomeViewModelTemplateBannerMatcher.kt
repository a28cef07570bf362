package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

// Matches home items whose type code is 4.
internal object AnimHomeViewModelTemplateBannerMatcher : Function1<AnimHomeType, Boolean> {
    /**
     * Only an exact type code of 4 matches; any other code returns false.
     */
    override fun invoke(type: AnimHomeType): Boolean {
        return type.type == 4
    }
}
