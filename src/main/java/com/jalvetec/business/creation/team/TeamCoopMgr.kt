/*
 * Detects and exports what was edited in a team template draft. init stores the original template
 * JSON in a cache file. The readers parse it back with Gson, using SpriteConverter for the
 * polymorphic Sprite type, and compare it position by position with the live
 * SceneEntitySetMgr.mTemplateModel. getTeamDraftChange only answers whether an image, video, text
 * or photo-frame sprite differs, while getTemplateChangeJson builds a TeamDraftChangeItemData per
 * difference, uploads local media and returns the items as JSON. With no stored file both readers
 * give the empty result, so init must run first; release deletes the file.
 */
package com.jalvetec.business.creation.team

import com.google.gson.GsonBuilder
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.business.file.uploadFile
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.drawable.VideoHelper
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TeamDraftChangeItemData
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.model.isVideo
import com.jalvetec.xlog.JalvetecLogger
import java.io.File

object TeamCoopMgr {

    /**
     * Log tag for upload progress, taken from the object's simple class name.
     */
    internal val TAG = this.javaClass.simpleName

    /**
     * Deletes the old file first so the cache holds only the new baseline. A failed save throws a
     * RuntimeException, so no caller continues without a stored original.
     */
    fun init(originJson: String) {
        val jsonFile = File(CacheMgr.teamCoopJsonCacheFile)
        if (jsonFile.exists()) {
            jsonFile.delete()
        }
        val result = FileTools.saveToFile(originJson, jsonFile.absolutePath)
        if (!result) {
            throw RuntimeException("保存JSON文件失败")
        }
    }

    /**
     * Returns an empty string both when no original is stored and when nothing changed, so the
     * caller cannot tell these cases apart. A changed media sprite whose local file is missing
     * throws.
     */
    fun getTemplateChangeJson(): String {
        val originJson = FileTools.getStringFromFile(CacheMgr.teamCoopJsonCacheFile)
        if (originJson.isNullOrEmpty()) {
            JalvetecLogger.d("原始JSON为空！")
            return ""
        }

        val gson = GsonBuilder()
            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues()//非法数据不抛异常
            .create()

        val originTemplateModel = gson.fromJson(originJson, TemplateModel::class.java)
        val currentTemplateModel = SceneEntitySetMgr.mTemplateModel

        val changeItems = arrayListOf<TeamDraftChangeItemData>()

        // Scenes and sprites are paired by index, so the current model is expected to keep the
        // original's scene and sprite layout. The casts below expect each position to keep its
        // sprite type.
        currentTemplateModel.scenes.forEachIndexed { sceneIndex, scene ->
            val originScene = originTemplateModel.scenes[sceneIndex]
            scene.sprites.forEachIndexed { spriteIndex, sprite ->
                val originSprite = originScene.sprites[spriteIndex]

                // Each field starts as null and only those that fit the sprite's kind are set.
                // This Gson is built without serializeNulls, so unset fields are left out of the
                // JSON.
                var type: String? = null
                var data: String? = null
                var url: String? = null
                var duration: Float? = null
                var offsetX: Float? = null
                var offsetY: Float? = null
                var width: Float? = null
                var height: Float? = null
                var rotation: Float? = null
                var fileType: Int? = null
                var resourceId: String? = null
                val hasChange: Boolean

                // Image and video sprites count as changed when their url differs. data holds the
                // new url, which syncUploadMaterial then opens as a local file path.
                if (sprite is VideoSprite || sprite is ImageSprite) {
                    type = if (sprite is ImageSprite)
                        "pic"
                    else
                        "video"
                    hasChange = sprite.url != originSprite.url
                    data = sprite.url
                    // Duration comes from the local copy in milliseconds and is stored in seconds,
                    // so 12500 becomes 12.5. Only changed videos are measured.
                    if (hasChange && sprite is VideoSprite) {
                        val localPath = CacheMgr.getFileLocalFilePath(sprite.url)
                        // 此处提前得到视频时长
                        duration = VideoHelper(
                            localPath,
                            sprite.outward.width.toInt(),
                            sprite.outward.height.toInt()
                        ).duration / 1000F
                    }
                } else if (sprite is TextSprite) {
                    type = "text"
                    hasChange = sprite.text != (originSprite as TextSprite).text
                    data = sprite.text
                } else if (sprite is PhotoFrameSprite) {
                    type = "imageFrame"
                    val photoFrameSprite = originSprite as PhotoFrameSprite
                    // A frame counts as changed when its fill url differs. The null-safe
                    // comparison treats two empty frames as equal, and filling or clearing a frame
                    // as a change. The new url goes into url, not data.
                    hasChange =
                        photoFrameSprite.fillContent?.url != sprite.fillContent?.url
                    url = sprite.fillContent?.url
                    // If the fill was cleared, only type and a null url are recorded. Otherwise
                    // the fill's offsets, size, rotation, file type and resource id are copied,
                    // and a video's duration is converted from milliseconds to seconds.
                    if (hasChange && sprite.fillContent != null) {
                        val fillContent = sprite.fillContent!!
                        if (fillContent.isVideo()) {
                            duration = fillContent.duration / 1000F
                        }
                        offsetX = fillContent.offsetX
                        offsetY = fillContent.offsetY
                        width = fillContent.width
                        height = fillContent.height
                        rotation = fillContent.rotation
                        fileType = fillContent.fileType
                        resourceId = fillContent.resourceId
                    }
                } else {
                    // Other sprite kinds are never reported. type also stays null for them, which
                    // the let below checks as well.
                    hasChange = false
                }
                if (hasChange) {
                    type?.let {
                        val changeItem = TeamDraftChangeItemData(
                            type = it,
                            data = data,
                            scene = sceneIndex,
                            sprites = spriteIndex,
                            duration = duration,
                            offsetX = offsetX,
                            offsetY = offsetY,
                            width = width,
                            height = height,
                            rotation = rotation,
                            url = url,
                            fileType = fileType,
                            resourceId = resourceId,
                            title = null
                        )
                        changeItems.add(changeItem)
                    }
                }
            }
        }
        if (changeItems.isEmpty()) {
            return ""
        }

        // Uploads start only after the whole comparison. Their callbacks change the items in
        // place, and toJson below serializes those items.
        changeItems.forEach {
            syncUploadMaterial(it)
        }

        return gson.toJson(changeItems)
    }

    /**
     * Text items have no file and are skipped. Media items upload data, or url for photo frames,
     * and a cleared frame has neither, so it returns early. A missing file, a failed upload, or a
     * returned filename that still contains StorageConstants.MAIN_PATH all throw. On success the
     * returned filename replaces whichever of data and url is non-null.
     */
    private fun syncUploadMaterial(changeData: TeamDraftChangeItemData) {
        if (changeData.type != "text") {
            // photoframe data为空，特殊处理
            val realUrl = changeData.data ?: changeData.url ?: return
            val file = File(realUrl)
            if (!file.exists()) {
                throw RuntimeException("文件${changeData.data}不存在，上传失败")
            }

            uploadFile(
                file, { res: ResultData<UploadData> ->
                    if (res.isSuccess()) {
                        if (res.data.filename.contains(StorageConstants.MAIN_PATH)) {
                            throw RuntimeException("上传资源出现本地路径！${res.data.filename}")
                        }
                        if (changeData.data != null) {
                            changeData.data = res.data.filename
                        }
                        if (changeData.url != null) {
                            changeData.url = res.data.filename
                        }
                    }
                }, {
                    throw RuntimeException("上传文件失败:${it.localizedMessage}")
                }, { progress, _ ->
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d(" progress $progress")
                })
        }
    }

    /**
     * @return true：修改过；false：未修改
     * */
    fun getTeamDraftChange(): Boolean {
        // Uses the same index-by-index comparison as getTemplateChangeJson but stops at the first
        // difference, with no items or uploads. A missing original counts as unchanged.
        val originJson = FileTools.getStringFromFile(CacheMgr.teamCoopJsonCacheFile)
        if (originJson.isNullOrEmpty()) {
            JalvetecLogger.d("原始JSON为空！")
            return false
        }

        val gson = GsonBuilder()
            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues()//非法数据不抛异常
            .create()

        val originTemplateModel = gson.fromJson(originJson, TemplateModel::class.java)
        val currentTemplateModel = SceneEntitySetMgr.mTemplateModel

        currentTemplateModel.scenes.forEachIndexed { sceneIndex, scene ->
            val originScene = originTemplateModel.scenes[sceneIndex]
            scene.sprites.forEachIndexed { spriteIndex, sprite ->
                val originSprite = originScene.sprites[spriteIndex]

                val hasChange: Boolean

                if (sprite is VideoSprite || sprite is ImageSprite) {
                    hasChange = sprite.url != originSprite.url
                } else if (sprite is TextSprite) {
                    hasChange = sprite.text != (originSprite as TextSprite).text
                } else if (sprite is PhotoFrameSprite) {
                    val photoFrameSprite = originSprite as PhotoFrameSprite
                    hasChange =
                        photoFrameSprite.fillContent?.url != sprite.fillContent?.url
                } else {
                    hasChange = false
                }
                if (hasChange) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * After this, both readers report no original until init runs again.
     */
    fun release() {
        // 清除本地临时json
        File(CacheMgr.teamCoopJsonCacheFile).delete()
    }
}
