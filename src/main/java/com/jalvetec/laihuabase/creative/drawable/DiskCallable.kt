/*
 * Reads one filter frame from disk on whatever thread runs it. It wraps the file's contents with
 * its index in a FrameBmp and logs the thread name and read time.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.util.Log

import com.jalvetec.framework.utils.file.readFile
import com.jalvetec.laihuabase.creative.filter.getFilterFrameName
import com.orhanobut.logger.Logger

import java.util.concurrent.Callable

class DiskCallable(private val url: String?, private val index: Int ): Callable<FrameBmp> {
    override fun call(): FrameBmp? {
        Log.d(this@DiskCallable::class.java.name, "disk callable thread :${Thread.currentThread().name} ")
        val time = System.currentTimeMillis()
        var frameBmp : FrameBmp? = null
        // A null read leaves frameBmp null, so call returns null.
        readFile(getFilterFrameName(url, index))?.let {
            frameBmp = FrameBmp(index, it)
        }
        val cost = System.currentTimeMillis() - time
        Logger.t(this@DiskCallable::class.java.name).d("read disk cache cost : $cost")

        return frameBmp
    }
}
