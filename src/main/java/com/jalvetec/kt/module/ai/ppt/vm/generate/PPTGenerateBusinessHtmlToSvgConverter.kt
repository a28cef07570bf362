/*
 * Converts the HTML stored in a file into SVG in place, using an HtmlToSVG instance that is
 * initialised, used for one conversion and then destroyed. The timing or the failure message goes
 * to the business log.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import android.content.Context
import com.jalvetec.kt.module.ai.ppt.util.HtmlToSVG
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Converts the HTML content of [inputFile] to SVG and writes it back into the same file.
 */
internal class PPTGenerateBusinessHtmlToSvgConverter(
    private val context: Context,
    private val inputFile: File,
    private val business: PPTGenerateBusiness,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val svg = HtmlToSVG(context)
        val htmlText = inputFile.readText()
        val result = runCatching {
            svg.init()
            // Timing starts after init, so the logged duration covers only conversion and writing.
            val startTime = System.currentTimeMillis()
            val svgText = svg.convert(htmlText)
            inputFile.writeText(svgText)
            business.logMessage("HTML转SVG耗时 ${System.currentTimeMillis() - startTime} 毫秒")
        }
        if (result.isFailure) {
            business.logMessage("HTML转SVG失败 ${result.exceptionOrNull()?.localizedMessage}")
        }
        // This runs after success and after a caught failure alike, so the converter is released
        // either way. If convert throws, the file keeps its HTML.
        svg.destroy()
    }
}
