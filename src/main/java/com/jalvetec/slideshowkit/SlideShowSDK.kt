/*
 * Picks PPT or PPTX from the given type and renders the file through it. Every load call fills one
 * shared instance, so each call overwrites the previous file, cache folder and type, and start
 * uses whatever was loaded last. A preProcess callback stays set across later loads.
 */
package com.jalvetec.slideshowkit

import android.graphics.Bitmap

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import org.apache.poi.openxml4j.exceptions.InvalidFormatException
import org.apache.poi.openxml4j.opc.OPCPackage

class SlideShowSDK private constructor() {
    private var file: File? = null
    private var cacheFolder: File? = null
    private var slideShowType: SlideShowType? = null
    private var preProcess: ((progress: Int, total: Int) -> Unit)? = null

    fun preProcess(preProcess: (progress: Int, total: Int) -> Unit) : SlideShowSDK{
        this.preProcess = preProcess
        return this
    }

    @Throws(IOException::class, InvalidFormatException::class)
    fun start(listener: (Bitmap, Int, Int) -> Unit, onEnd: () -> Unit) {
        // If load was never called, start returns without rendering and without calling onEnd.
        val file = this.file ?: return
        val slideShowType = this.slideShowType ?: return
        val ks = if (slideShowType == SlideShowType.PPT) {
            PPT(file)
        } else {
            // For PPTX the file goes through SlideShowPackage with the cache folder. Its progress
            // is forwarded to preProcess, and nothing is reported when preProcess is null.
            val opc = SlideShowPackage.open(FileInputStream(file), file, cacheFolder) { i, j ->
                preProcess?.invoke(i, j)
            }
            PPTX(opc)
        }
        ks.start(listener, onEnd)
    }

    companion object {
        /**
         * Created on the first load call and shared by every later caller.
         */
        private val ss: SlideShowSDK by lazy { SlideShowSDK() }

        fun load(file: File, cacheFolder: File, slideShowType: SlideShowType): SlideShowSDK {
            ss.file = file
            ss.cacheFolder = cacheFolder
            ss.slideShowType = slideShowType
            return ss
        }

        fun load(filePath: String, cachePath: String, slideShowType: SlideShowType): SlideShowSDK {
            ss.file = File(filePath)
            ss.cacheFolder = File(cachePath)
            ss.slideShowType = slideShowType
            return ss
        }
    }
}
