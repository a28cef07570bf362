/*
 * Lets a host supply a parent-view bitmap callback and set a bottom margin.
 */
package com.jalvetec.kt.module.router.assistant

import android.graphics.Bitmap

interface IAssistantFragment {
    fun registerObtainParentViewBitmap(cb:()->Bitmap)
    fun showAssistantBottomMargin(bottom:Int)
}
