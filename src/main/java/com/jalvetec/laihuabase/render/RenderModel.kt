/*
 * Holds the settings for one export: output and cover paths, temp folder, template, title length
 * in seconds (written back during frame counting), and the watermark and sound flags. The
 * companion fixes 25 fps and, on every read, picks a portrait size of 1080x1920 or 720x1280 from
 * the app's artist flag.
 */
package com.jalvetec.laihuabase.render

import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.model.TemplateModel

data class RenderModel(val title: String,
                       val renderPath: String,
                       val coverPath: String,
                       val tempFolder: String,
                       val model: TemplateModel,
                       var videoDuration: Long,
                       val videoId: String,
                       var titleDuration: Float = 0f, //单位:s
                       val removeWaterMask:Boolean = false,
                       val userName:String,
                    val isSetCover: Boolean = false,
                    /*是否包含背景音乐*/
                    val enableSound: Boolean = true) {
    companion object{
        /*视频帧率*/
        val fps = 25
        val VIDEO_WIDTH get() =if (Injection.getAppInject().isArtist) 1080 else 720
        val VIDEO_HEIGHT get() =if (Injection.getAppInject().isArtist) 1920 else 1280
    }
}
