/*
 * A factory that creates a new Handler on the main thread's Looper each time it is invoked.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.os.Handler
import android.os.Looper

internal object EditorElementLayoutMainHandlerFactory : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
