/*
 * Decodes a GIF from the app assets frame by frame and re-encodes each frame into a test GIF in
 * the GIF cache directory. Every member is lazy and takes its size from the decoding handle, so
 * the handle's first use opens the asset stream. Callers render frame indices in order, then call
 * release once to finish the file.
 */
package com.jalvetec.laihuabase.render.gif

import android.content.Context
import android.graphics.Bitmap
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.render.gif.gifencoder.GifEncoder
import com.jalvetec.laihuabase.render.gif.gifencoder.ImageOptions
import com.jalvetec.standard.ui.modelling.render.IGifRender
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class TestGifRender constructor(ctx:Context) : IGifRender {
    private var assetStream: java.io.InputStream? = null
    /**
     * Keeps the opened stream in assetStream so release can close it.
     */
    val handler : GifInfoHandle by lazy {
        val inputStream = ctx.resources.assets.open("modelling/male/action2/clothes/1.gif")
        assetStream = inputStream
        GifInfoHandle(inputStream)
    }
    /**
     * One reusable ARGB_8888 frame buffer at the GIF's size, overwritten by each render call.
     */
    val buffer: Bitmap by lazy {
        Bitmap.createBitmap(
            handler.width,
            handler.height,
            Bitmap.Config.ARGB_8888
        )
    }
    val gifEncoder by lazy {
        val  dir= StorageConstants.GIF_CACHE_PATH+File.separator
        val file=File(dir)
        if(!file.exists()){
            file.mkdirs()
        }
        val filepath=dir+"test"+".gif"
        JalvetecLogger.d("filepath = "+filepath)
        val fileOutputStream= FileOutputStream(filepath)
        GifEncoder(
            fileOutputStream,
            handler.width,
            handler.height, 0
        )
    }

    val ops by lazy {
        ImageOptions().apply {
            // The delay is the whole GIF duration in milliseconds divided by the frame count, so
            // every frame gets that same delay.
            setDelay(handler.duration.toLong() / handler.numberOfFrames, TimeUnit.MILLISECONDS)
        }
    }

    override fun setUp() {
    }

    override fun render(frameIndex: Int) {
        JalvetecLogger.d("filepath frameIndex = "+frameIndex)
        handler.seekToFrame(frameIndex,buffer)
        val imgArr = IntArray(buffer.width * buffer.height)
        // The stride is the handle's width, which equals the buffer width, so row y starts at
        // index y × width in imgArr.
        buffer.getPixels(imgArr, 0, handler.width, 0, 0, buffer.width, buffer.height)
        gifEncoder.addImage(imgArr, buffer.width,ops)
    }

    override fun renderStop() {
    }

    /**
     * Finishes the encoding before recycling the handle; if nothing was rendered, these lazy calls
     * create the handle and encoder here first.
     */
    override fun release() {
        JalvetecLogger.d("filepath release ")
        gifEncoder.finishEncoding()
        handler.recycle()
        assetStream?.close()
        assetStream = null
    }

    override fun getFrameCount() = handler.numberOfFrames

    override fun getDuration() = handler.duration

}
