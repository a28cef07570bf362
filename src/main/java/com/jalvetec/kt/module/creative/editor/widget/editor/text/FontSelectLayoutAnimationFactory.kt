/*
 * Builds the helper that shows and hides the font select layout; each call makes a new helper
 * bound to that layout.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper

internal class FontSelectLayoutAnimationFactory(private val layout: FontSelectLayout) : () -> ViewShowAnimationHelper {
    /**
     * The font panel enters from the bottom.
     */
    override operator fun invoke(): ViewShowAnimationHelper = ViewShowAnimationHelper(layout, EnterType.BOTTOM_IN)
}
