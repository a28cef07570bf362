/*
 * Loads a binary PowerPoint file through Apache POI and draws each slide onto a white image the
 * size of the page. Each image goes to the listener with its index and the total. Only the File
 * constructor is public. The stream it opens is closed by readSlideShow if parsing fails, or by
 * start afterwards together with the slide show. onEnd runs once, in the finally block of start.
 */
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

/**
 * A PPT slide show read by POI (HSLFSlideShow, which is final, so it is held rather than
 * extended); [inputStream] is the stream it was read from, closed after [start].
 */
class PPT private constructor(private val slideShow: HSLFSlideShow, private val inputStream: InputStream?) : ISlideShow {


    private constructor(hslfSlideShow: HSLFSlideShowImpl) : this(HSLFSlideShow(hslfSlideShow), null)

    private constructor()  : this(HSLFSlideShow(), null)

    private constructor(npoifs: NPOIFSFileSystem) : this(HSLFSlideShow(npoifs), null) {

    }

    private constructor(root: DirectoryNode) : this(HSLFSlideShow(root), null) {

    }

    /**
     * The stream passes through readSlideShow before the primary constructor stores it, so a parse
     * failure closes it instead of leaving it open.
     */
    private constructor(inputStream: InputStream) : this(readSlideShow(inputStream), inputStream) {

    }

    constructor(file: File) : this(FileInputStream(file)) {

    }

    private companion object {
        /** Reads the slide show; the stream is closed if reading fails. */
        private fun readSlideShow(inputStream: InputStream): HSLFSlideShow {
            try {
                return HSLFSlideShow(inputStream)
            } catch (e: Throwable) {
                // A failure while closing is swallowed so that the original parse error is the one
                // rethrown.
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
                throw e
            }
        }
    }


    @Throws(IOException::class)
    override fun start(listener: (Bitmap, Int, Int) -> Unit, onEnd: () -> Unit) {
        try {
            val pageSize = slideShow.pageSize
            val slides = slideShow.slides
            // One full-page rectangle is reused to fill every slide's background.
            val f = Rectangle2D.Float(0f, 0f, pageSize.width.toFloat(), pageSize.height.toFloat())
            var i = 0
            val count = slides.size
            while (i < count) {
                val slide = slides[i]
                // A fresh image is made for each slide because the listener keeps what it
                // receives. A TYPE_INT_RGB image starts black, so the white fill gives slides
                // without a background a white base.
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
            // onEnd is called before the stream and slide show are closed.
            onEnd()
            inputStream?.close()
            slideShow.close()
        }
    }
}
