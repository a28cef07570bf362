/*
 * Keeps a JSON snapshot of a template in a cache file and compares the live template in
 * SceneEntitySetMgr against it, pairing scenes and sprites by index. init writes the snapshot and
 * release deletes it; both readers parse it on every call, so init must run first or they return
 * "" or false. getTeamDraftChange only reports whether any image or video URL, text, or
 * photo-frame fill URL differs. getTemplateChangeJson builds a change item for each differing
 * sprite, uploads its local file, swaps in the returned filename, and serializes the list.
 */
package com.jalvetec.kt.module.creative.render.utils

import com.google.gson.GsonBuilder
import com.jalvetec.business.file.uploadFile
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.bean.TeamDraftChangeItemData
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.render.decoder.VideoHelper
import com.jalvetec.gl.shader.TextureOESShader
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import java.io.File

/**
 * Holds no fields; its only shared state is the snapshot file at CacheMgr.teamCoopJsonCacheFile.
 */
object TeamCoopMgr {

    fun init(originJson: String) {
        val file = File(CacheMgr.teamCoopJsonCacheFile)
        if (file.exists()) {
            file.delete()
        }
        // A false result from saveToFile becomes a RuntimeException, so after a failed init
        // callers cannot rely on a snapshot existing.
        if (!saveToFile(originJson, file.absolutePath)) {
            throw RuntimeException("保存JSON文件失败")
        }
    }

    /**
     * Returns "" when there is no snapshot or nothing changed; otherwise returns a JSON array of
     * TeamDraftChangeItemData whose file paths have been replaced by uploaded filenames.
     */
    @Throws(Exception::class)
    fun getTemplateChangeJson(): String {
        val originStr = getStringFromFile(CacheMgr.teamCoopJsonCacheFile)
        if (originStr.isNullOrEmpty()) {
            JalvetecLogger.d("原始JSON为空！")
            return ""
        }
        // Sprite fields are typed Sprite, so the adapter is registered to rebuild the concrete
        // sprite classes that the when branches and casts below depend on; the same Gson also
        // writes the result.
        val gson = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues().create()
        val origin = gson.fromJson(originStr, TemplateModel::class.java)
        val updateItems = mutableListOf<TeamDraftChangeItemData>()
        //拿SpriteSet和originJson 对比
        SceneEntitySetMgr.mTemplateModel.scenes.forEachIndexed { sceneIndex, scene ->
            val backupScene = origin.scenes[sceneIndex]
            // Pairing is by position, so the live model must not have more scenes or sprites than
            // the snapshot, or the list lookup throws.
            scene.sprites.forEachIndexed { spriteIndex, sprite ->
                val backupSprite = backupScene.sprites[spriteIndex]
                // Every field starts as null and only the branch for the sprite's type fills some
                // of them; start is never assigned, so its output is always null.
                var hasUpdated = false
                var data: String? = null
                var type: String? = null
                var duration: Float? = null
                var start: Float? = null
                var offsetX: Float? = null
                var offsetY: Float? = null
                var width: Float? = null
                var height: Float? = null
                var rotation: Float? = null
                var dataType: Int? = null
                var resourceId: String? = null
                var url: String? = null
                when (sprite) {
                    is VideoSprite, is ImageSprite -> {
                        type = if (sprite is ImageSprite) "pic" else "video"
                        //资源是否有更换
                        hasUpdated = sprite.url != backupSprite.url
                        data = sprite.url
                        // Duration is read only for a replaced video, by opening its local file;
                        // decoder.duration is divided by 1000, so 12500 becomes 12.5. Images keep
                        // a null duration.
                        if (hasUpdated && sprite is VideoSprite) {
                            val localPath = CacheMgr.getFileLocalFilePath(sprite.url)
                            val decoder = VideoHelper(
                                localPath,
                                sprite.outward.width.toInt(),
                                sprite.outward.height.toInt(),
                                TextureOESShader(),
                                useNewVideoDecoder = SceneEntitySetMgr.useNewVideoDecoder)
                            duration = decoder.duration / 1000f
                        }
                    }
                    is TextSprite -> {
                        type = "text"
                        //文本是否有修改
                        hasUpdated = sprite.text != (backupSprite as TextSprite).text
                        data = sprite.text
                    }
                    is PhotoFrameSprite -> {
                        type = "imageFrame"
                        //填充的内容 是否有更换
                        hasUpdated = sprite.fillContent?.url != (backupSprite as PhotoFrameSprite).fillContent?.url
                        // url is set even when unchanged, but the item is only kept if hasUpdated
                        // is true.
                        url = sprite.fillContent?.url
                        sprite.fillContent?.let {
                            // If the fill was removed, hasUpdated is true but it is null here, so
                            // url and every geometry field stay null.
                            if (hasUpdated) {
                                duration = if (it.isVideo()) it.duration / 1000f else null
                                //表示离框体起始位置的视频偏移大小
                                offsetX = it.offsetX
                                offsetY = it.offsetY
                                //输入框体的宽高
                                width = it.width
                                height = it.height
                                //输入框体的旋转
                                rotation = it.rotation
                                //资源类型
                                dataType = it.fileType
                                //云端素材resourceId
                                resourceId = it.resourceId
                            }
                        }
                    }
                }
                // Sprites of other types never set type, so they never produce items.
                if (hasUpdated && type != null) {
                    updateItems.add(
                        TeamDraftChangeItemData(
                            type, data, sceneIndex, spriteIndex, duration, start?.toString(), offsetX, offsetY, width,
                            height, rotation, url, dataType, resourceId
                        )
                    )
                }
            }
        }
        if (updateItems.isEmpty()) {
            return ""
        }
        //需要同步上传资源到我们的服务器上得到地址
        updateItems.forEach {
            syncUploadMaterial(it)
        }
        return gson.toJson(updateItems)
    }

    private fun syncUploadMaterial(data: TeamDraftChangeItemData) {
        // Text items carry no file.
        if (data.type == "text") {
            return
        }
        // Image and video items use data, photo-frame items use url; an item with neither, such as
        // a cleared fill, is skipped without an upload.
        val url = data.data ?: data.url ?: return
        val file = File(url)
        if (!file.exists()) {
            val e = RuntimeException("文件${data.data}不存在，上传失败")
            throw e
        }
        uploadFile(file, { result ->
            if (result.isSuccess()) {
                val host = StorageConstants.MAIN_PATH
                // A returned filename that contains StorageConstants.MAIN_PATH is rejected as a
                // local path.
                if (result.data.filename.contains(host)) {
                    throw RuntimeException("上传资源出现本地路径！${result.data.filename}")
                }
                // Only the field that was already set is replaced, so photo-frame items keep data
                // null and image or video items keep url null.
                data.data?.let {
                    data.data = result.data.filename
                }
                data.url?.let {
                    data.url = result.data.filename
                }
            }
        }, { e ->
            throw RuntimeException("上传文件失败:${e.localizedMessage}")
        }, { progress: Int, dataSize: Long ->
            JalvetecLogger.d(" progress $progress")
        })
    }

    /**
     * Same index pairing and casts as getTemplateChangeJson, but it stops at the first difference
     * and does no decoding or uploading.
     */
    @Throws(Exception::class)
    fun getTeamDraftChange(): Boolean {
        val originStr = getStringFromFile(CacheMgr.teamCoopJsonCacheFile)
        if (originStr.isNullOrEmpty()) {
            JalvetecLogger.d("原始JSON为空！")
            return false
        }
        val origin = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues().create().fromJson(originStr, TemplateModel::class.java)
        //拿SpriteSet和originJson 对比
        SceneEntitySetMgr.mTemplateModel.scenes.forEachIndexed { sceneIndex, scene ->
            val backupScene = origin.scenes[sceneIndex]
            scene.sprites.forEachIndexed { spriteIndex, sprite ->
                val backupSprite = backupScene.sprites[spriteIndex]
                when (sprite) {
                    is VideoSprite, is ImageSprite -> {
                        //资源是否有更换
                        if (sprite.url != backupSprite.url) return true
                    }
                    is TextSprite -> {
                        //文本是否有修改
                        if (sprite.text != (backupSprite as TextSprite).text) return true
                    }
                    is PhotoFrameSprite -> {
                        //填充的内容 是否有更换
                        if (sprite.fillContent?.url != (backupSprite as PhotoFrameSprite).fillContent?.url) return true
                    }
                    else -> {
                    }
                }
            }
        }
        return false
    }

    /**
     * After this, both readers find no snapshot and return "" or false until init runs again.
     */
    fun release() {
        val file = File(CacheMgr.teamCoopJsonCacheFile)
        file.delete()
    }
}
