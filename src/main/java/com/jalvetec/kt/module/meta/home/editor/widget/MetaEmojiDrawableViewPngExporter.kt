/*
 * Draws the scene into the canvas, then on an IO coroutine writes the bitmap as a PNG file in
 * image storage and passes it to MediaSaver. On success the saved handler receives the file and
 * the result callback; save errors go to the error printer. Write failures are only printed, and
 * the callback is then never reached.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.system.ErrnoException
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.meta.home.editor.drawable.SceneDrawable
import com.jalvetec.laihuabase.utils.MediaSaver
import java.io.File
import java.io.FileOutputStream

internal class MetaEmojiDrawableViewPngExporter(private val drawable: SceneDrawable, private val canvas: Canvas, private val view: MetaEmojiDrawableView, private val bitmap: Bitmap, private val result:(File)->Unit) : () -> Unit {
    override fun invoke() {
        drawable.draw(canvas, 0f)
        canvas.save()
        canvas.restore()
        // The coroutine job is stored on the view, replacing any job it held before.
        view.job = launchIO {
            // The millisecond timestamp gives each export its own name, unless two exports start
            // in the same millisecond.
            val file = File(LhStorageManager.getImgResLocalFilePath("emoji${System.currentTimeMillis()}.png"))
            try {
                val outputStream = FileOutputStream(file)
                outputStream.use {
                    // PNG is lossless, so Android ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                }
                // MediaSaver only runs once the file has been fully written and closed.
                MediaSaver.save(view.context, file.absolutePath).schedule().subscribe(
                    MetaEmojiDrawableViewPngSavedHandler(file, result),
                    MetaEmojiDrawableViewPngSaveErrorPrinter
                )
            } catch (e: ErrnoException) {
                e.printStackTrace()
            } catch (e: Throwable) {
                // ErrnoException is also a Throwable, so both branches handle failures the same
                // way.
                e.printStackTrace()
            }
        }
    }
}
