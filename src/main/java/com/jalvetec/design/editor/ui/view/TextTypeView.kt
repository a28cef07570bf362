/*
 * Text view that applies a typeface fetched through the resource manager's cache by URL, plus a
 * helper that loads a typeface from a file path.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import com.jalvetec.design.editor.canvas.render.manager.ResourceManager
import com.jalvetec.xlog.JalvetecLogger

class TextTypeView : androidx.appcompat.widget.AppCompatTextView{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun trySetContent(fontUrl: String) {
        ResourceManager.getInstance().getCachedTypeFace(fontUrl) {
            setTypeface(it)
        }
    }

    /**
     * Logs and returns null when the file can't be read as a font; the result is only returned and
     * is not applied to this view.
     */
    fun getTypeFace(path: String): Typeface? {
        return try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            JalvetecLogger.d("getTypeFace", "failed $e ")
            null
        }
    }
}
