/*
 * Caches Typefaces loaded from locally cached font files, keyed by font URL, in one shared
 * instance. getCachedTypeFace answers from the map when it can; otherwise it loads the font from
 * the path CacheManager returns and stores it. clearResourceCache empties the map, and every
 * access to the map holds its lock.
 */
package com.jalvetec.design.editor.canvas.render.manager

import android.graphics.Typeface
import androidx.collection.ArrayMap
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.xlog.JalvetecLogger

class ResourceManager {
    companion object {
        private val instance = ResourceManager()
        fun getInstance() = instance

        private fun createTypeFace(path: String): Typeface? =
            try {
                Typeface.createFromFile(path)
            } catch (e: Exception) {
                JalvetecLogger.d("getTypeFace", "failed $e ")
                null
            }
    }

    private val fonts = ArrayMap<String, Typeface>()

    fun getCachedTypeFace(fontUrl: String, onGetTypeFace: (Typeface) -> Unit) {
        val temp = synchronized(fonts) { fonts[fontUrl] }
        if (temp != null) {
            onGetTypeFace(temp)
        } else {
            // On a miss with no local file, or when loading the font fails, the callback is never
            // called.
            val path = CacheManager.getFileLocalFilePath(fontUrl, "3003")
            if (FileUtils.isFileExists(path)) {
                createTypeFace(path)?.also { font ->
                    synchronized(fonts) { fonts.put(fontUrl, font) }
                    onGetTypeFace(font)
                }
            }
        }
    }

    fun clearResourceCache() {
        synchronized(fonts) {
            fonts.clear()
        }
    }


}
