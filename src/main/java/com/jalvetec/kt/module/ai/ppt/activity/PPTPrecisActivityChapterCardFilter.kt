/*
 * Predicate over views: true for any ChapterCardLayout, including subclasses, false for every
 * other view type.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCardLayout

/**
 * Filter selecting chapter card views.
 */
object PPTPrecisActivityChapterCardFilter : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return it is ChapterCardLayout
    }
}
