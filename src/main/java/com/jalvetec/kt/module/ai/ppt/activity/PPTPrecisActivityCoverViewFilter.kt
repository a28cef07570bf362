/*
 * Predicate over views: true for any ChapterCoverLayout, subclasses included, and false for all
 * other views.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCoverLayout

/**
 * Filter selecting cover views.
 */
object PPTPrecisActivityCoverViewFilter : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return it is ChapterCoverLayout
    }
}
