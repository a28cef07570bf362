/*
 * Applies partial-update payloads to one font list row, reading only the last payload in the list.
 * A FloatArray drives a download progress overlay whose height shrinks as progress nears the
 * total. An Int hides both the overlay and the download icon, and a String shows the download icon
 * again. Each kind acts only when its value matches this row's position.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.xlog.JalvetecLogger

internal class FontSelectLayoutDownloadProgressBinder(private val layout: FontSelectLayout) : (ItemEditTextItemFontSelBinding, Int, FontData, List<Any?>) -> Unit {
    override operator fun invoke(binding: ItemEditTextItemFontSelBinding, position: Int, item: FontData, it: List<Any?>) {
        it.lastOrNull()?.also { p ->
            // FloatArray payload: index, progress, total
            if (p is FloatArray) {
                if (p[0] == position.toFloat()) {
                    binding.itemEditFontProgress1.visible = true
                    // The overlay height is scaled by the layout's shared itemWidth. While that is
                    // 0, a posted measurement fills it in later, so this update still sizes the
                    // overlay to 0.
                    if (layout.itemWidth == 0) {
                        binding.root.post {
                            layout.itemWidth = binding.root.measuredWidth
                        }
                    }
                    JalvetecLogger.d("payload it ${p[1]} ; ${p[2]} : ")
                    binding.itemEditFontProgress1.let { progress ->
                        val params = progress.layoutParams
                        // This is the fraction still to download: progress 30 of total 120 gives 1
                        // - 0.25 = 0.75, so a 200 px item gets a 150 px overlay.
                        val ratio = 1 - p[1] / p[2]
                        params.height = (layout.itemWidth * ratio).toInt()
                        JalvetecLogger.d("payload  ratio $ratio height ${params.height}")
                        progress.layoutParams = params
                    }
                }
            } else if (p is Int) {
                if (p == position) {
                    binding.itemEditFontProgress1.visible = false
                    binding.itemEditFontDownload1.visible = false
                }
            } else if (p is String) {
                // A String payload is compared with the position as text, so "3" targets row 3.
                if (p == position.toString()) {
                    binding.itemEditFontProgress1.visible = false
                    binding.itemEditFontDownload1.visible = true
                }
            }
        }
    }
}
