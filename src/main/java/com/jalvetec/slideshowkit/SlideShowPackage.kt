package com.jalvetec.slideshowkit

import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import org.apache.poi.openxml4j.opc.OPCPackage
import org.apache.poi.util.DefaultTempFileCreationStrategy
import org.apache.poi.util.TempFile

/** Opens PPTX packages with POI, reporting how much of the file has been read. */
object SlideShowPackage {

    /**
     * Reads the package of [file] from [input] (closed here); [progress] receives the bytes
     * read so far and the file's size (the size twice once the package is open). POI's temporary files go to [cacheFolder] when given.
     */
    @JvmStatic
    fun open(input: InputStream, file: File, cacheFolder: File?, progress: (Int, Int) -> Unit): OPCPackage {
        if (cacheFolder != null) {
            cacheFolder.mkdirs()
            TempFile.setTempFileCreationStrategy(DefaultTempFileCreationStrategy(cacheFolder))
        }
        val total = file.length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val pkg = CountingInputStream(input, total, progress).use { OPCPackage.open(it) }
        // the zip reader stops before the central directory: report the whole file once read
        progress(total, total)
        return pkg
    }

    private class CountingInputStream(input: InputStream, private val total: Int, private val progress: (Int, Int) -> Unit) :
        FilterInputStream(input) {
        private var count = 0L

        override fun read(): Int = super.read().also { if (it >= 0) advance(1) }

        override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) advance(it) }

        private fun advance(n: Int) {
            count += n
            progress(count.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), total)
        }
    }
}
