/*
 * A video element of a project, built as a Sprite subclass that carries its URL, layer order,
 * timing, effects and audio settings. createContent checks the locally cached copy of the video
 * before it is used, and clone returns a field-wise copy made by the data class.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.mediakit.VideoDemuxer

data class VideoSprite(
        override var url: String,
        override val fileType: Int,
        override val resourceId: String?,
               override var zIndex: Int,
             override val category: String?,
             override var outward: Outward,
             override var startTime: Float,
             override var isLocal: Boolean = false,
             override var enterEffect: TransformEffect?,
             override var stayEffect: TransformEffect,
             override var exitEffect: TransformEffect?,
             var volume: Int = 100,
             var isMute: Boolean = false, //是否禁音
             @Transient override var localData: SpriteLocalData
):Sprite(){

    /**
     * Secondary constructor for a newly placed video: empty category, start time 0, no enter or
     * exit effect, volume 100 and not muted.
     */
    constructor(
            url: String,
            resourcesId: String,
            fileType: Int,
            isLocal: Boolean,
            outward: Outward,
            index: Int,
            stayEffect: TransformEffect,
            localData: SpriteLocalData
    ) : this(
            url, fileType, resourcesId, index,
            "", outward, 0f, isLocal, null,
            stayEffect, null, 100, false, localData
    )


    override var type: String = ValueOf.ElementsType.video

    override fun createContent(): Boolean {
        val filePath = CacheMgr.getFileLocalFilePath(url)
        // Only a cached file that exists yet fails demuxer validation throws; a missing file
        // passes and the method returns true.
        if (FileTools.exists(filePath) && !VideoDemuxer.checkVideoValid(filePath)) {
            throw IllegalArgumentException("视频${url}无效")
        }

        return true
    }

    /**
     * copy() is shallow, so Outward, the effects and localData are shared with the original.
     */
    override fun clone(): Sprite {
        return copy()
    }


}
