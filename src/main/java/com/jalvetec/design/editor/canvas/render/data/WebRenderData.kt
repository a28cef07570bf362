/*
 * Holds render data for a web GIF element, meaning a private gifUrl plus the position and property
 * fields inherited from SinglePosData. Two factories build it: one from template beans, and one
 * from an explicit URL, size and offset.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.util.ArrayMap

import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

class WebRenderData : SinglePosData<WebRenderData.WebPrivData>(WebRenderData.WebPrivData()) {

    data class WebPrivData(var gifUrl: String = ""){}

    companion object {

        fun createDataFromJson(id: String, spriteData: SpriteData, structData: StructData?): WebRenderData {
            val renderData = WebRenderData()
            with(renderData.privData) {
                // The sprite's data string becomes the GIF URL before the base fields are filled
                // in from the template defaults.
                gifUrl = spriteData.data
            }
            renderData.setBaseFromJsonDefault(id, spriteData, structData)
            return renderData
        }

        /**
         * No template is read here; the sid entries are merged into property.sid and the position
         * is set directly.
         */
        fun defaultData(sid: ArrayMap<String, String>, gifUrl: String, gifWidth: Float, gifHeight: Float, transX: Float = 0F, transY: Float = 0F): WebRenderData {
            val renderData = WebRenderData()
            renderData.privData.gifUrl = gifUrl
            renderData.property.sid.putAll(sid)
            renderData.position.transX = transX
            renderData.position.transY = transY
            renderData.position.width = gifWidth
            renderData.position.height = gifHeight
            return renderData
        }
    }
}
