/*
 * Builds GIF render entries that keep a GIF URL in their private data on top of the shared
 * property and position from SinglePosData. Entries come either from explicit size and offset
 * arguments or from parsed template sprite data.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.util.ArrayMap
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

class GifRenderData: SinglePosData<GifRenderData.GifPrivData>(GifPrivData()) {
    data class GifPrivData(var gifUrl: String = "")
    companion object{
        /**
         * Copies every sid entry into property.sid and then fills in position. The offsets default
         * to 0f, so a 100x50 GIF built without offsets sits at 0,0.
         */
        fun defaultData(sid: ArrayMap<String, String>, gifUrl: String, gifWidth: Float, gifHeight: Float, transX: Float = 0f, transY: Float = 0f): GifRenderData {
            return GifRenderData().apply {
                privData.gifUrl = gifUrl
                with(property){
                    this.sid.putAll(sid)
                }

                with(position){
                    this.transX = transX
                    this.transY = transY
                    this.width = gifWidth
                    this.height = gifHeight
                }
            }
        }

        /**
         * The GIF URL comes from spriteData.data. structData may be null and is passed on
         * unchanged.
         */
        fun createDataFromJson(id: String, spriteData: SpriteData, structData: StructData?): GifRenderData {
            return GifRenderData().apply {
                privData.gifUrl = spriteData.data
                setBaseFromJsonDefault(id, spriteData, structData)
            }
        }
    }
}
