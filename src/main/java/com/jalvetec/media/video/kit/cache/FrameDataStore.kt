/*
 * Saves a video's GOP list with Java serialization to obj/<videoId>.gop inside the per-video cache
 * directory, and reads it back. save writes the whole object graph, including the frames and the
 * prev/next links reachable from each GOP. query reads through a stream that refuses any class
 * whose name is outside a fixed set. Both methods print errors and swallow them, so a caller only
 * learns whether query returned a list.
 */
package com.jalvetec.media.video.kit.cache

import com.jalvetec.media.video.kit.bean.FrameIBP
import com.jalvetec.media.video.kit.bean.GOP
import com.jalvetec.media.video.kit.utils.VideoFileUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.util.concurrent.atomic.AtomicBoolean

object FrameDataStore {

    /**
     * Every class descriptor in the stream must be in this set, including superclasses such as
     * Number for Long and Integer. It therefore lists the list and array classes that a saved List
     * may use at runtime.
     */
    private val gopClassNames = setOf(
        GOP::class.java.name,
        FrameIBP::class.java.name,
        AtomicBoolean::class.java.name,
        java.util.ArrayList::class.java.name,
        "java.util.Arrays\$ArrayList",
        "java.util.Collections\$SingletonList",
        "java.util.Collections\$EmptyList",
        "java.util.Collections\$UnmodifiableRandomAccessList",
        "java.util.Collections\$UnmodifiableList",
        "java.util.Collections\$UnmodifiableCollection",
        "kotlin.collections.EmptyList",
        "[Ljava.lang.Object;",
        "[L${GOP::class.java.name};",
        java.lang.Number::class.java.name,
        java.lang.Long::class.java.name,
        java.lang.Integer::class.java.name,
        java.lang.Boolean::class.java.name,
        java.lang.String::class.java.name
    )

    private fun gopObjectInputStream(input: InputStream): ObjectInputStream {
        return object : ObjectInputStream(input) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                // Rejection throws before the class is resolved; query catches the exception and
                // returns null.
                if (desc.name !in gopClassNames) {
                    throw InvalidClassException(desc.name, "Unexpected class in gop cache")
                }
                return super.resolveClass(desc)
            }
        }
    }

    @JvmStatic
    fun save(videoFrameCacheDir: String, videoId: Int, gopList: List<GOP>) {
        var out: ObjectOutputStream? = null
        try {
            val cacheDir = VideoFileUtils.getPreviewFrameVideoIdCacheDir(videoFrameCacheDir, videoId)
            // The leading slash is joined under cacheDir, giving
            // <root>/<videoId>/obj/<videoId>.gop, the same path query reads.
            val cacheFile = File(cacheDir, "/obj/${videoId}.gop")
            cacheFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            out = ObjectOutputStream(BufferedOutputStream(FileOutputStream(cacheFile)))
            out.writeObject(gopList)
            out.flush()
        } catch (e: Exception) {
            // Failures are only printed; save returns normally whether or not the file was
            // written.
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun query(videoFrameCacheDir: String, videoId: Int): List<GOP>? {
        var out: ObjectInputStream? = null
        var result: List<GOP>? = null
        try {
            val cacheDir = VideoFileUtils.getPreviewFrameVideoIdCacheDir(videoFrameCacheDir, videoId)
            val cacheFile = File(cacheDir, "/obj/${videoId}.gop")
            // A missing cache file gives null, the same result as a failed read or a read that is
            // not a list.
            if (!cacheFile.exists()) {
                return null
            }
            out = gopObjectInputStream(BufferedInputStream(FileInputStream(cacheFile)))
            val readObject = out.readObject()
            if (readObject is List<*>) {
                // Unchecked cast: element types are not verified, and only the allowed class set
                // limits what can appear.
                result = readObject as List<GOP>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
