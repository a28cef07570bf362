/*
 * Reads an OOXML slide show by extending POI's XMLSlideShow and renders it slide by slide, the
 * same way as PPT. Only the OPCPackage constructor is public, so inputStream stays null on that
 * path and start closes just the show itself.
 */
package com.jalvetec.slideshowkit

import android.graphics.Bitmap

import java.awt.Color
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import java.io.IOException
import java.io.InputStream

import org.apache.poi.openxml4j.opc.OPCPackage
import org.apache.poi.xslf.usermodel.XMLSlideShow

class PPTX : XMLSlideShow, ISlideShow {
    /** The stream the show was read from, closed after [start]; null when read from a package. */
    private var inputStream: InputStream? = null

    private constructor() : super()

    /**
     * The stream is kept so that start can close it after rendering.
     */
    private constructor(inputStream: InputStream) : super(inputStream) {
        this.inputStream = inputStream

    }

    constructor(pkg: OPCPackage) : super(pkg) {

    }

    /**
     * Each slide is drawn on a new white RGB image of page size and passed on with its index and
     * count. Errors are printed and swallowed, and onEnd runs before the stream and show are
     * closed.
     */
    @Throws(IOException::class)
    override fun start(listener: (Bitmap, Int, Int) -> Unit, onEnd: () -> Unit) {
        try {
            val pageSize = this.pageSize
            val slides = this.slides
            val f = Rectangle2D.Float(0f, 0f, pageSize.width.toFloat(), pageSize.height.toFloat())
            var i = 0
            val count = slides.size
            while (i < count) {
                val slide = slides[i]
                val image = BufferedImage(pageSize.width, pageSize.height, BufferedImage.TYPE_INT_RGB)
                val d = image.createGraphics()
                d.paint = Color.white
                d.fill(f)
                slide.draw(d)
                listener(image.bitmap, i, count)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            onEnd()
            inputStream?.close()
            close()
        }
    }
}
