/*
 * Supplies a new, empty mutable font list on each call.
 */
package com.jalvetec.standard.ui.creative.edit.text

import com.jalvetec.business.data.FontData

object ItemViewGeneratorFontListFactory : () -> ArrayList<FontData> {
    override fun invoke() = arrayListOf<FontData>()

}
