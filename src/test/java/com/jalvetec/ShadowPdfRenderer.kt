/*
 * Backs PdfRenderer with PDFBox. The constructor reads the whole descriptor into a PDDocument and
 * then closes the descriptor. Each Page that openPage makes gets a ShadowPage bound to this shadow
 * and the page index, and that ShadowPage answers size and render calls from the document. The
 * renderer keeps track of the one open page, so a second openPage fails until that page's close
 * clears it.
 */
package com.jalvetec

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * The host's part of android.graphics.pdf.PdfRenderer: on a device the platform's native PDF engine
 * renders the pages; the JVM host has none, so Robolectric's runner hands the document to PDFBox
 * (served). Page sizes are in points, as the platform gives them.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    internal lateinit var document: PDDocument
    private var open: PdfRenderer.Page? = null

    @RealObject
    private lateinit var realRenderer: PdfRenderer

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // All bytes are read before input is closed, so the loaded document no longer needs the
        // descriptor.
        document = FileInputStream(input.fileDescriptor).use { Loader.loadPDF(it.readBytes()) }
        input.close()
    }

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor, params: LoadParams?) = __constructor__(input)

    @Implementation
    fun getPageCount(): Int = document.numberOfPages

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // Only one page may be open at a time; ShadowPage.close sets this back to null.
        check(open == null) { "Current page not closed" }
        if (index < 0 || index >= document.numberOfPages) throw IllegalArgumentException("Invalid page index")
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter(PdfRenderer::class.java, realRenderer),
            ClassParameter(Int::class.javaPrimitiveType, index)
        ).also {
            // bind must come before any size or render call, because those read owner, a lateinit
            // that throws until it is set.
            Shadow.extract<ShadowPage>(it).bind(this, index)
            open = it
        }
    }

    @Implementation
    fun close() {
        document.close()
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private lateinit var owner: ShadowPdfRenderer
        private var index = 0

        /**
         * The shadowed constructor does nothing; owner and index arrive afterwards through bind.
         */
        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
        }

        fun bind(owner: ShadowPdfRenderer, index: Int) {
            this.owner = owner
            this.index = index
        }

        @Implementation
        fun getIndex(): Int = index

        /**
         * Gives the page width in points, truncated toward zero: a media box 595.28 wide gives
         * 595.
         */
        @Implementation
        fun getWidth(): Int = owner.document.getPage(index).mediaBox.width.toInt()

        @Implementation
        fun getHeight(): Int = owner.document.getPage(index).mediaBox.height.toInt()

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            // The scale is the bitmap width over the page width in points: a 1190-pixel bitmap on
            // a 595-point page renders at 2.0. destClip, transform and renderMode are not read.
            val image = PDFRenderer(owner.document).renderImage(index, destination.width / getWidth().toFloat())
            // Copies only the overlap of the image and the bitmap, so a rounding mismatch stays
            // inside both.
            val w = minOf(image.width, destination.width)
            val h = minOf(image.height, destination.height)
            val pixels = image.getRGB(0, 0, w, h, null, 0, w)
            destination.setPixels(pixels, 0, w, 0, 0, w, h)
        }

        @Implementation
        fun close() {
            owner.open = null
        }
    }
}
