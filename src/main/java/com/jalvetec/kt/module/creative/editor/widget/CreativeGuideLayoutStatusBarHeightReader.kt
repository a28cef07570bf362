/*
 * Reads the status bar height through ImmersionBar; context must be a non-null Activity, or the
 * cast throws.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.app.Activity
import android.content.Context
import com.gyf.immersionbar.ImmersionBar

internal class CreativeGuideLayoutStatusBarHeightReader(private val context:Context?):()->Int {
  override fun invoke(): Int = ImmersionBar.getStatusBarHeight(context as Activity)
}
