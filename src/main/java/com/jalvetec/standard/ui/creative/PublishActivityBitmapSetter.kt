/*
 * Puts each bitmap emitted by an RxJava stream into the ImageView passed in at construction.
 */
package com.jalvetec.standard.ui.creative

import android.graphics.Bitmap
import android.widget.ImageView
import io.reactivex.functions.Consumer

class PublishActivityBitmapSetter(private val image: ImageView) : Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap?) {
        // A null bitmap clears the image.
        image.setImageBitmap(bitmap)
    }
}
