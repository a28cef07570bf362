/*
 * Render data for a video element, keeping the clip in VideoPrivData on top of SinglePosData. The
 * secondary constructor sets the URL and merges the sid map. createDataFromJson fills the clip
 * from sprite data, then calls setBaseFromJsonDefault with the same inputs.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.util.ArrayMap
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

class VideoRenderData(): SinglePosData<VideoRenderData.VideoPrivData>(VideoPrivData()) {


    constructor(sid: ArrayMap<String, String>, videoUrl: String): this() {
        this.privData.video.url = videoUrl
        this.property.sid.putAll(sid)
    }

    data class VideoPrivData(
        var video: VideoData = VideoData()
    )

    companion object {
        fun createDataFromJson(id: String, spriteData: SpriteData, structData: StructData?): VideoRenderData {
            val data = VideoRenderData()
            data.privData.video.url = spriteData.data
            spriteData.edit?.let {
                // edit holds start and end in seconds and volume out of 100. For example,
                // ["1.5","4","80"] gives 1500 ms, 4000 ms and 0.8, and unparsable entries count as
                // 0.
                data.privData.video.startTimeMs = ((it[0].toFloatOrNull() ?: 0F) * 1000F).toLong()
                data.privData.video.endTimeMs = ((it[1].toFloatOrNull() ?: 0F) * 1000F).toLong()
                if(data.privData.video.endTimeMs < data.privData.video.startTimeMs) {
                    data.privData.video.endTimeMs = data.privData.video.startTimeMs
                }
                data.privData.video.volume = ((it[2].toFloatOrNull() ?: 0F) / 100F).coerceIn(0F, 1F)
            }

            data.setBaseFromJsonDefault(id, spriteData, structData)

            return data
        }
    }
}
