/*
 * Render data for a Lottie animation element, built on SinglePosData with a LottiePrivData
 * payload. The payload holds the source string, an already loaded composition and an optional pose
 * value. defaultData builds it from an explicit size and offset. createDataFromJson builds it from
 * template sprite and struct data and hands the base fields to setBaseFromJsonDefault.
 */
package com.jalvetec.design.editor.canvas.render.data

import com.jalvetec.design.editor.canvas.render.data.LottieRenderData.LottiePrivData
import android.util.ArrayMap
import com.airbnb.lottie.LottieComposition
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

class LottieRenderData : SinglePosData<LottiePrivData>(LottiePrivData()) {

    companion object {
        /**
         * Width and height go through the Position setters, which centre the view box on the
         * origin. The sid entries are merged into the existing property map rather than replacing
         * it.
         */
        fun defaultData(sid: ArrayMap<String, String>, lottieUrl: String, lottieComposition: LottieComposition?, lottieWidth:Float, lottieHeight:Float,transX: Float = 0f, transY: Float = 0f): LottieRenderData {
            val result = LottieRenderData()
            result.privData.lottieUrl  = lottieUrl
            result.privData.lottieComposition = lottieComposition
            result.property.sid.putAll(sid)
            result.position.transX = transX
            result.position.transY = transY
            result.position.width = lottieWidth
            result.position.height  = lottieHeight
            return result
        }

        fun createDataFromJson(
            id: String,
            spriteData: SpriteData,
            lottieComposition: LottieComposition?,
            structData: StructData?,
            rolePose: Int? = null
        ): LottieRenderData {
            val result = LottieRenderData()
            // The sprite's data string is taken as the animation source, and the composition may
            // be null when it is not yet loaded.
            result.privData.lottieUrl = spriteData.data
            result.privData.lottieComposition = lottieComposition
            result.privData.rolePose = rolePose
            result.setBaseFromJsonDefault(id, spriteData, structData)
            return result
        }
    }

    /**
     * The composition is marked transient, so JVM-field serializers that honour that flag store
     * only the url and pose.
     */
    data class LottiePrivData(
        var lottieUrl: String = "",
        @Transient var lottieComposition: LottieComposition? = null,
        var rolePose: Int? = null
    )
}
