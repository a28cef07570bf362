package com.jalvetec.slideshowkit

import android.graphics.Bitmap

import java.awt.Color
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

import org.apache.poi.hslf.usermodel.HSLFSlideShow
import org.apache.poi.hslf.usermodel.HSLFSlideShowImpl
import org.apache.poi.poifs.filesystem.DirectoryNode
import org.apache.poi.poifs.filesystem.NPOIFSFileSystem

class PPT : HSLFSlideShow, ISlideShow {


    private constructor(hslfSlideShow: HSLFSlideShowImpl) : super(hslfSlideShow)

    private constructor()  : super()

    private constructor(npoifs: NPOIFSFileSystem) : super(npoifs) {

    }

    private constructor(root: DirectoryNode) : super(root) {

    }

    private constructor(inputStream: InputStream) : super(inputStream) {

    }

    /**
     * Opens the file as a stream; it is closed in start's finally block along with the slideshow.
     */
    constructor(file: File) : this(FileInputStream(file)) {

    }


    @Throws(IOException::class)
    override fun start(listener: (Bitmap, Int, Int) -> Unit, onEnd: () -> Unit) {
        try {
            val pageSize = this.pageSize
            val slides = this.getSlides()
            // Full-page rectangle used to paint a white background, since TYPE_INT_RGB has no
            // alpha and would otherwise start black.
            val f = Rectangle2D.Float(0f, 0f, pageSize.width.toFloat(), pageSize.height.toFloat())
            var i = 0
            val count = slides.size
            while (i < count) {
                val slide = slides[i]
                // A fresh image per slide, so bitmaps passed to the listener are not overwritten
                // by later slides.
                val image = BufferedImage(pageSize.width, pageSize.height, BufferedImage.TYPE_INT_RGB)
                val d = image.createGraphics()
                d.paint = Color.white
                d.fill(f)
                slide.draw(d)
                // Index is zero-based, so the last call receives count - 1 and count.
                listener(image.bitmap, i, count)
                i++
            }
        } catch (e: Exception) {
            // Errors are logged, not rethrown, so slides rendered before the failure are still
            // delivered.
            e.printStackTrace()
        } finally {
            // onEnd runs on success and failure alike, and before the streams are closed.
            onEnd()
            inputStream?.close()
            close()
        }
    }
}
