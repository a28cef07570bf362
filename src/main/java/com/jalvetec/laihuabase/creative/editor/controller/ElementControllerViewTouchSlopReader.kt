/*
 * Reads the platform's scaled touch slop for the context; as a lazy initializer, it runs once, on
 * first access.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.content.Context
import android.view.ViewConfiguration

internal class ElementControllerViewTouchSlopReader(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return ViewConfiguration.get(context).scaledTouchSlop
    }
}
