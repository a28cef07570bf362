package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.framework.utils.ext.getDpInt

// Lazy initializer for the design page's item spacing
internal object SpecialPageDesignFragmentItemSpaceProvider : () -> Int {
    override fun invoke(): Int {
        // 15dp converted to pixels for the current density.
        return 15f.getDpInt()
    }
}
