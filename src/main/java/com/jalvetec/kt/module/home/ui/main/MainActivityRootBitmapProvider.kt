/*
 * Each call renders the main activity's root view into a Bitmap, so the view must already be laid
 * out.
 */
package com.jalvetec.kt.module.home.ui.main

import android.graphics.Bitmap

import androidx.core.view.drawToBitmap

class MainActivityRootBitmapProvider(private val activity: MainActivity) : () -> Bitmap {
    override fun invoke(): Bitmap {
        return activity.layout.root.drawToBitmap()
    }
}
