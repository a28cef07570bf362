package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.framework.utils.ext.getDpInt

// Lazy initializer for the design page's bottom margin
internal object SpecialPageDesignFragmentBottomMarginProvider : () -> Int {
    override fun invoke(): Int {
        // 16dp converted to pixels for the current density.
        return 16f.getDpInt()
    }
}
