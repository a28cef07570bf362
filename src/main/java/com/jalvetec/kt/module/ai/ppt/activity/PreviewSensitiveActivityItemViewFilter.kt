package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// Matches only the child views that are ConstraintLayouts
object PreviewSensitiveActivityItemViewFilter : (View) -> Boolean {
    /**
     * Singleton predicate with no captured state, so one shared instance serves every call.
     */
    override fun invoke(it: View): Boolean {
        // Subclasses of ConstraintLayout also pass.
        return it is ConstraintLayout
    }
}
