/*
 * RxJava Consumer that shows each bitmap it receives in the ImageView it was built with.
 */
package com.jalvetec.standard.ui.creative

import android.graphics.Bitmap
import android.widget.ImageView
import io.reactivex.functions.Consumer

internal class PublishFragmentBitmapSetter(private val image : ImageView) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap?) {
        image.setImageBitmap(bitmap)
    }
}
