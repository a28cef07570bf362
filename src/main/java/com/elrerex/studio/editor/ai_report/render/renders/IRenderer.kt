/*
 * Declares the renderer lifecycle: prepare with a downloader and canvas size, yielding an
 * Observable of Int, then static or time-based drawing, then destroy.
 */
package com.elrerex.studio.editor.ai_report.render.renders

import android.graphics.Canvas
import com.jalvetec.downloader.FileDownloaderDelegate
import io.reactivex.Observable

interface IRenderer {
    fun prepare(
        downloader: FileDownloaderDelegate, canvasWidth: Int, canvasHeight: Int
    ): Observable<Int>

    fun isPrepared(): Boolean
    fun renderStatic(canvas: Canvas)
    fun render(timeMs: Long, canvas: Canvas)
    fun destroy()
}
