/*
 * Reads the platform's density-scaled touch slop, which decides when a press becomes a drag and
 * when a release still counts as a tap.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.view.ViewConfiguration

internal class ElementControllerViewTouchSlopReader(private val context: Context): () -> Int {
    override fun invoke() = ViewConfiguration.get(context).scaledTouchSlop
}
