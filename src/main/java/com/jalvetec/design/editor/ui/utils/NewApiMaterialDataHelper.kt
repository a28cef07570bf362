package com.jalvetec.design.editor.ui.utils

import android.content.Context
import android.graphics.Color
import android.util.Size
import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.FontStyle
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.factory.NewRenderDataFactory
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.common.bean.TextStyleBean
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.fileExist
import com.jalvetec.laihuapublic.ext.isGradient
import com.jalvetec.laihuapublic.ext.isResourceUrl
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Turns downloaded material files into canvas render data and passes each result to a callback or
 * a render adder. Every factory call gets the same canvasSize and scalePx. context may be null;
 * getDefaultText then falls back to an empty string.
 */
class NewApiMaterialDataHelper(val context: Context?, val canvasSize: Size, val scalePx: (Float) -> Float) {

    companion object {
        private const val TAG = "NewMaterialDataHelper"

        /**
         * Maps a server material type code to a business type. For example, 2003 gives
         * BUSINESS_TYPE_SHAPE. Any code outside the nine listed ones, such as 2010, returns null,
         * so callers must handle the null.
         */
        fun apiMaterialTypeToBusinessType(materialType: Int): ElementBusinessType? {
            return when (materialType) {
                2017 -> {
                    ElementBusinessType.BUSINESS_TYPE_PHOTO_FRAME
                }
                2018 -> {
                    ElementBusinessType.BUSINESS_TYPE_ROLE
                }
                2001 -> {
                    ElementBusinessType.BUSINESS_TYPE_TEXT
                }
                2002 -> {
                    ElementBusinessType.BUSINESS_TYPE_ICON
                }
                2003 -> {
                    ElementBusinessType.BUSINESS_TYPE_SHAPE
                }
                2004 -> {
                    ElementBusinessType.BUSINESS_TYPE_LINE
                }
                2005 -> {
                    ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION
                }
                2006 -> {
                    ElementBusinessType.BUSINESS_TYPE_PHOTO
                }
                2007 -> {
                    ElementBusinessType.BUSINESS_TYPE_DYNAMIC
                }
                else -> null
            }
        }
    }

    // Text of the focused text element, otherwise the default placeholder text
    internal fun getDefaultText(): String {
        // The focused render is read only when the context is the canvas activity. Any other
        // context, including null, starts from an empty string.
        var text = if (context is DesignCanvasActivity && context.canvasSurface.canvasProxy.getFocusedRender() is TextRender) {
            (context.canvasSurface.canvasProxy.getFocusedRender() as TextRender).getText()
        } else {
            ""
        }
        // A focused text element whose text is empty also gets the placeholder. If the context is
        // null, the result stays empty.
        if (text.isEmpty()) {
            text = context?.getString(R.string.textrender_default_text) ?: ""
        }
        return text
    }

    fun createTextDataLocal(textStyle: TextStyle,
                            onGetData: (ElementRenderData<*>) -> Unit) {
        // The element is built with an empty sid and a null fourth argument. The callback runs
        // synchronously on the caller's thread.
        val data = NewRenderDataFactory.createTextData("", getDefaultText(), textStyle, null, canvasSize, scalePx)
        onGetData.invoke(data)
    }

    /**
     * Builds the data synchronously and calls back on the calling thread. The same holds for the
     * shape, icon, gif, lottie, webp and video creators below.
     */
    fun createImageData(sid: String, imageUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createImageData(sid, imageUrl, canvasSize, scalePx))
    }

    /**
     * Runs on the IO coroutine started by createTextData. It reads the cached JSON, parses it into
     * a TextStyleBean, downloads the font at index 0 of baseFontStyle, and only then converts and
     * notifies. A null bean, a null font URL or a download error means onGetData is never called.
     */
    private fun addArtText(sid: String, filePath: String, onGetData: (ElementRenderData<*>) -> Unit) {
        val jsonString = FileUtils.readFile2String(filePath, null)
        try {
            val gson = Gson()
            val styleBean = gson.fromJson(jsonString, TextStyleBean::class.java)
            if (styleBean != null) {
                val fontUrl = styleBean.baseFontStyle[0]
                if (fontUrl != null) {
                    val loadManager = FileLoadManager()
                    // The font is downloaded first, then the style is converted
                    loadManager.downloadFile("111", fontUrl, "3003",
                            object : DownloadCallback {
                                override fun onLoading(total: Int, loaded: Int) {

                                }

                                // Conversion runs whatever allDownSuccess reports.
                                override fun onComplete(allDownSuccess: Boolean) {
                                    artTextConvertDataAndNotify(sid, styleBean, onGetData)
                                }

                                override fun onError(msg: String) {
                                }
                            })
                }
            }
        } catch (ex: Exception) {
            // A parse failure logs the raw JSON and drops the request without calling back.
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonString")
            ex.printStackTrace()
        }
    }

    /**
     * Reads the positional baseFontStyle list. Index 0 and index 15 feed FontStyle, 1 is the size,
     * 2 italic, 3 bold, 4 and 5 the alignment, 6 strikethrough, 7 underline, 9 the fill, 10 and 11
     * the stroke width and stroke color, 12 the character spacing, and 13 the line spacing. Bold
     * needs exactly "1", while italic accepts any nonzero value, so an italic entry of "2" is true
     * but a bold entry of "2" is false. textColor is fixed to black; the real fill travels in the
     * effect bean.
     */
    private fun artTextConvertDataAndNotify(textSid: String, textStyle: TextStyleBean, onGetData: (ElementRenderData<*>) -> Unit) {
        val textStyleData = TextStyle(
                fontStyle = FontStyle("", textStyle.baseFontStyle[15], textStyle.baseFontStyle[0]),
                textSize = textStyle.baseFontStyle[1].toFloat(),
                textColor = Color.BLACK,
                bold = textStyle.baseFontStyle[3].toInt() == 1,
                italic = textStyle.baseFontStyle[2].toInt() != 0,
                underline = textStyle.baseFontStyle[7].toInt() == 1,
                strikethrough = textStyle.baseFontStyle[6].toInt() == 1,
                align = TextAlign.getTextAlign(textStyle.baseFontStyle[4], textStyle.baseFontStyle[5]),
                lineSpacingExtra = textStyle.baseFontStyle[13].toFloat(),
                charSpacingExtra = textStyle.baseFontStyle[12].toFloat(),
                listStyle = ListStyle.LIST_STYLE_NONE
        )
        val textEffectBean = TextEffectBean()
        textEffectBean.effectSid = ""

        val useType: Int
        val fontColorString: String
        // The fill at index 9 picks the color type. A gradient gives type 2 with the raw string, a
        // resource URL gives type 0 with an empty color, and anything else gives type 1 with the
        // RGBA value converted to an ARGB string. imageUrl always receives the raw index 9 value,
        // whichever branch is taken.
        when {
            textStyle.baseFontStyle[9].isGradient() -> {
                useType = 2
                fontColorString = textStyle.baseFontStyle[9]
            }
            textStyle.baseFontStyle[9].isResourceUrl() -> {
                useType = 0
                fontColorString = ""
            }
            else -> {
                useType = 1
                fontColorString = ColorAnalysisUtil.rgba2ArgbString(textStyle.baseFontStyle[9])
            }
        }
        textEffectBean.fontColor = TextEffectBean.FontColor(
                bColor = ColorAnalysisUtil.rgba2ArgbString(textStyle.baseFontStyle[11]),
                bWidth = textStyle.baseFontStyle[10],
                color = fontColorString,
                imageUrl = textStyle.baseFontStyle[9],
                type = useType
        )
        // One perspection is built per wordart style entry. A null wordartStyle leaves the list
        // empty.
        val perspections = mutableListOf<TextEffectBean.Perspection>()
        textStyle.wordartStyle?.forEach {
            val fillType = it.fillType.toInt()
            // Maps the wordart fill type to the perspection color type
            var perspectionUserType: Int
            // Fill type 0 rewrites it.fill in place to ARGB, which mutates the parsed bean.
            // Unknown fill types also get type 1 but keep their fill unconverted.
            when (fillType) {
                0 -> {
                    it.fill = ColorAnalysisUtil.rgba2ArgbString(it.fill)
                    perspectionUserType = 1
                }
                1 -> {
                    perspectionUserType = 2
                }
                2 -> {
                    perspectionUserType = 0
                }
                else -> {
                    perspectionUserType = 1
                }
            }
            // The offset is turned into polar form. atan2 takes x first here, so the angle is
            // measured from the y axis. For example, x=3 and y=4 give a distance of 5 and an angle
            // of 36.87°, truncated to 36; x=0 and y=5 give an angle of 0.
            val distance = hypot(it.x.toDouble(), it.y.toDouble()).toInt()
            val angle = Math.toDegrees(atan2(it.x.toDouble(), it.y.toDouble())).toInt()

            val perspection = TextEffectBean.Perspection().apply {
                bColor = ColorAnalysisUtil.rgba2ArgbString(it.strokeColor)
                bWidth = it.strokeWidth
                pAngle = "$angle"
                pColor = it.fill
                pDistance = distance.toString()
                pColorType = perspectionUserType
                pFuzziness = it.blur
                // pColor and pImageUrl both carry the same fill value, already converted when the
                // fill type is 0.
                pImageUrl = it.fill
            }
            perspections.add(perspection)
        }
        textEffectBean.perspections = perspections
        // Hands the results to the builder on the main thread through GlobalScope, so the work is
        // not bound to any lifecycle scope. The style and effect are passed wrapped in
        // AtomicReferences.
        GlobalScope.launch(Dispatchers.Main, block = NewApiMaterialDataHelperArtTextDataBuilder(
                textSid, this, AtomicReference<TextStyle?>(textStyleData),
                AtomicReference<TextEffectBean?>(textEffectBean), onGetData))

    }

    /**
     * Material JSON must already be cached under category "3002". If the path is missing or the
     * file is absent, the method returns without ever calling onGetData. Each call creates a fresh
     * IO scope that nothing here keeps or cancels.
     */
    fun createTextData(sid: String, jsonUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        val path = CacheManager.getFilePath(jsonUrl, "3002")
        if (path == null || !path.fileExist()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            addArtText(sid, path, onGetData)
        }

    }

    /**
     * Follows the same cache check as createTextData, then lets the line loader parse the file on
     * IO and report through onGetData.
     */
    fun createLineData(sid: String, jsonUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        val path = CacheManager.getFilePath(jsonUrl, "3002")
        if (path == null || !path.fileExist()) {
            return
        }
        // The helper itself is passed to the loader, which lets it use canvasSize and scalePx.
        CoroutineScope(Dispatchers.IO).launch(block = NewApiMaterialDataHelperLineDataLoader(path, sid, this, onGetData))
    }

    fun createShapeData(sid: String, svgUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createShapeData(sid, svgUrl, canvasSize, scalePx))
    }

    fun createIconData(sid: String, iconUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createIconData(sid, iconUrl, canvasSize, scalePx))
    }

    fun createGifData(sid: String, gifUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createGifData(sid, gifUrl, canvasSize, scalePx))
    }

    fun createLottieData(sid: String, lottieUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createLottieData(sid, lottieUrl, canvasSize, scalePx))
    }

    fun createWebPData(sid: String, webpUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createWebPData(sid, webpUrl, canvasSize, scalePx))
    }

    fun createVideoData(sid: String, videoUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        onGetData.invoke(NewRenderDataFactory.createVideoData(sid, videoUrl, canvasSize, scalePx))
    }

    /**
     * The chart loader receives both the cached path and the original chartUrl.
     */
    fun createChartData(sid: String, chartUrl: String, onGetData: (ElementRenderData<*>) -> Unit) {
        val path = CacheManager.getFilePath(chartUrl, "3002")
        if (path == null || !path.fileExist()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch(block = NewApiMaterialDataHelperChartDataLoader(path, sid, chartUrl, this, onGetData))
    }

    /**
     * Unlike the data creators, this one has no callback. The loader receives the view model
     * directly, so the result reaches the canvas through canvasVm.
     */
    private fun createGroupRender(canvasVm: DesignCanvasViewModel, sid: String, templateUrl: String, showWaterMark: Boolean, bType: ElementBusinessType) {
        val path = CacheManager.getFilePath(templateUrl, "3002")
        if (path == null || !path.fileExist()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch(block = NewApiMaterialDataHelperGroupRenderLoader(path, sid, showWaterMark, bType, canvasVm))
    }

    /**
     * Follows the same cache check and IO launch as createGroupRender, but uses the sprite
     * template loader.
     */
    private fun createRenderFromSpriteTemplate(canvasVm: DesignCanvasViewModel, sid: String, templateUrl: String, showWaterMark: Boolean, bType: ElementBusinessType) {
        val path = CacheManager.getFilePath(templateUrl, "3002")
        if (path == null || !path.fileExist()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch(block = NewApiMaterialDataHelperSpriteTemplateRenderLoader(path, sid, showWaterMark, bType, canvasVm))

    }

    /**
     * The adder wraps canvasVm as the callback, so the text render is added synchronously during
     * this call.
     */
    fun createLocalTextRender(canvasVm: DesignCanvasViewModel, textStyle: TextStyle) {
        createTextDataLocal(textStyle, NewApiMaterialDataHelperLocalTextRenderAdder(canvasVm))
    }

    /**
     * Entry point for materials picked from the API. It records the click first, then dispatches
     * on apiFileType to the matching creator, pairing it with an adder that places the result on
     * canvasVm.
     */
    fun createRender(
            canvasVm: DesignCanvasViewModel,
            apiBusinessType: Int,
            apiFileType: Int?,
            sid: String,
            fileUrl: String,
            bType: ElementBusinessType,
            showWaterMark: Boolean,
            vipMaterial: Boolean = false
    ) {
        // Tracking is skipped when the business type has no name. Otherwise vipMaterial picks the
        // member label: the first string for VIP material, the second for free material.
        bType.toTypeName()?.let {
            val memberType = if (vipMaterial) {
                "个人会员"
            } else {
                "免费"
            }
            SensorsTrackUtils.laipicAppDesignMaterialClick(sid, it, memberType)
        }
        // The api file type decides how the material file becomes render data
        when (apiFileType) {
            100 -> {
                createImageData(sid, fileUrl, NewApiMaterialDataHelperImageRenderAdder(showWaterMark, bType, canvasVm))
            }
            103 -> {
                createTextData(sid, fileUrl, NewApiMaterialDataHelperTextRenderAdder(showWaterMark, bType, canvasVm))
            }
            102 -> {
                createLineData(sid, fileUrl, NewApiMaterialDataHelperLineRenderAdder(showWaterMark, bType, canvasVm))
            }
            // File type 101 becomes a shape only for business code 2003, which the companion maps
            // to SHAPE. Every other business code is treated as an icon.
            101 -> {
                if (apiBusinessType == 2003) {
                    createShapeData(sid, fileUrl, NewApiMaterialDataHelperShapeRenderAdder(showWaterMark, bType, canvasVm))
                } else {
                    createIconData(sid, fileUrl, NewApiMaterialDataHelperIconRenderAdder(showWaterMark, bType, canvasVm))
                }
            }
            106 -> {
                createGifData(sid, fileUrl, NewApiMaterialDataHelperGifRenderAdder(showWaterMark, bType, canvasVm))
            }
            105 -> {
                createLottieData(sid, fileUrl, NewApiMaterialDataHelperLottieRenderAdder(showWaterMark, bType, canvasVm))
            }
            107 -> {
                createVideoData(sid, fileUrl, NewApiMaterialDataHelperVideoRenderAdder(showWaterMark, bType, canvasVm))
            }
            108 -> {
                createChartData(sid, fileUrl, NewApiMaterialDataHelperChartRenderAdder(showWaterMark, bType, canvasVm))
            }
            // Type 109 reuses the image data path but places the result with the role adder.
            109 -> {
                createImageData(sid, fileUrl, NewApiMaterialDataHelperRoleRenderAdder(showWaterMark, bType, canvasVm))
            }
            104 -> {
                createGroupRender(canvasVm, sid, fileUrl, showWaterMark, bType)
            }
            117 -> {
                createRenderFromSpriteTemplate(canvasVm, sid, fileUrl, showWaterMark, bType)
            }
            // Any other apiFileType, including null, creates nothing. The tracking call above has
            // already fired by then.
            118 -> {
                createWebPData(sid, fileUrl, NewApiMaterialDataHelperWebPRenderAdder(showWaterMark, bType, canvasVm))
            }
            else -> {
            }
        }
    }
}
