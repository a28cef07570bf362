/*
 * Predicate that returns true exactly when the given view is a ConstraintLayout.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

object PreviewCoverTemplateActivityCoverViewFilter : (View) -> Boolean {
    override fun invoke(it: View): Boolean = it is ConstraintLayout
}
