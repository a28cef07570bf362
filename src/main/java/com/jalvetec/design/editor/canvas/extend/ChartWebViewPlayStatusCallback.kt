/*
 * Turns a JSON play-status message into a playing flag and reports it on the main thread. Blank
 * messages are dropped, while a missing or non-boolean isStop field, or JSON that fails to parse,
 * counts as playing.
 */
package com.jalvetec.design.editor.canvas.extend

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChartWebViewPlayStatusCallback(private val onPlayStateChanged: (isPlay: Boolean) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isNotBlank()) {
            val isStop: Boolean = try {
                val type = object : TypeToken<Map<String, *>>() {}.type
                val dataMap: Map<String, *> = Gson().fromJson(it, type)
                dataMap["isStop"] as? Boolean ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            val isPlay = !isStop
            // The listener always runs on the main dispatcher, whatever thread delivered the
            // message.
            GlobalScope.launch(Dispatchers.Main) {
                onPlayStateChanged.invoke(isPlay)
            }
        }
    }
}
