/*
 * Opens one PDF file and renders its pages into bitmaps, either one page at a time or as a full
 * sequence of saved image files. The constructor builds a single PdfRenderer that every method
 * shares. Each page is opened, rendered and closed in turn, because PdfRenderer allows only one
 * open page at a time. The suspend variants push only the rendering onto Dispatchers.Default. Once
 * release closes the renderer, no other method can be called.
 */
package com.jalvetec.laihuabase.utils

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getEmptyBitmap
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.base.utils.LhStorageManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PDFUtils(val path:String) {

    /**
     * Opened once in init and reused for every page until release closes it.
     */
    private val mPdfRender:PdfRenderer

    init {
        val file = File(path)
        // A missing file fails fast with IllegalArgumentException, before any descriptor is
        // opened.
        if (!file.exists()){
            throw IllegalArgumentException("文件不存在")
        }
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        mPdfRender = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            // If PdfRenderer rejects the descriptor, for example for a non-PDF file, the
            // descriptor is closed here so it is not left open, and the error is rethrown.
            descriptor.close()
            throw e
        }
    }

    fun getPageCount() = mPdfRender.pageCount

    @Throws(Exception::class)
    fun getPageBitmap(index:Int): Bitmap? {
        var page : PdfRenderer.Page? = null
        try {
            // openPage throws for any index outside 0 until getPageCount().
            page = mPdfRender.openPage(index)
            val bitmap = getEmptyBitmap(page.width, page.height)
            page?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        }finally {
            // Closing in finally lets the next openPage succeed even when rendering throws.
            page?.close()
        }
    }

    @Throws(Exception::class)
    fun createImageSequence():ArrayList<String>{
        val result = arrayListOf<String>()
        val pageCount = getPageCount()
        // File names are the 16-character MD5 of the path plus the page index, so page 3 becomes
        // "<hash>3.jpg". Because the hash length is fixed, page 1 and page 12 cannot collide, and
        // the same PDF always maps to the same files.
        val pathMd5 = MD5Tools.convert16(path)
        for (i in 0 until pageCount){
            getPageBitmap(i)?.let { pageBitmap ->
                val fileName = "$pathMd5$i.jpg"

                val localFilePath = LhStorageManager.getImgResLocalFilePath(fileName)
                val absolutePath = File(localFilePath).absolutePath

                saveToFile(pageBitmap, absolutePath)
                // The list keeps the path as the storage manager returned it, not the absolute
                // form that was used for writing.
                result.add(localFilePath)
                // Each page bitmap is recycled right after it is saved, so only one page's pixels
                // are held at once.
                ImageUtils.recycle(pageBitmap)
            }
        }
        return result
    }

    @Throws(Exception::class)
    suspend fun getPageBitmapSuspend(index:Int): Bitmap? {
        var page : PdfRenderer.Page? = null
        try {
            page = mPdfRender.openPage(index)
            val bitmap = getEmptyBitmap(page.width, page.height)
            // Rendering runs off the caller's dispatcher
            withContext(Dispatchers.Default){
                page?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
            return bitmap
        }finally {
            page?.close()
        }
    }

    /**
     * Does the same work as createImageSequence, but saving and recycling run on the caller's
     * dispatcher.
     */
    suspend fun createImageSequenceSuspend():ArrayList<String>{
        val result = arrayListOf<String>()
        val pageCount = getPageCount()
        val pathMd5 = MD5Tools.convert16(path)
        for (i in 0 until pageCount){
            getPageBitmapSuspend(i)?.let { pageBitmap ->

                val fileName = "$pathMd5$i.jpg"

                val localFilePath = LhStorageManager.getImgResLocalFilePath(fileName)
                val absolutePath = File(localFilePath).absolutePath

                saveToFile(pageBitmap, absolutePath)
                result.add(localFilePath)
                ImageUtils.recycle(pageBitmap)
            }
        }
        return result
    }

    fun release(){
        mPdfRender.close()
    }
}
