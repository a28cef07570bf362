/*
 * Collects the remote files a template needs as DownloadBean entries, each pairing a URI with the
 * type FileType.getFileType derives from that URI. Page backgrounds and sprites are scanned
 * separately. Image-like sprites contribute their data, their first mask entry and their retouch
 * path. Text sprites contribute a font path, an image fill from the style list and any
 * image-filled wordart layers. getAllResourcePath joins the page and sprite lists for a whole
 * template, and getSpiritResources applies the same sprite rules to a single SpriteTemplateData.
 */
package com.jalvetec.design.editor.template.utils

import com.jalvetec.design.editor.canvas.enum_.ElementFileType
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.SpriteTemplateData
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.FileType
import java.util.concurrent.ConcurrentHashMap

class TemplateResourceHelper {
    companion object {


        /**
         * Walks every page and keeps only backgrounds whose type is 2 or 3. A background is
         * skipped when its data or the derived file type is empty, so an unrecognised path yields
         * no bean. The result is a plain list, so two pages with the same background produce two
         * entries.
         */
        fun getPageDataResource(
            templateData: TemplateData
        ): List<DownloadBean> {
            val fileBeans = arrayListOf<DownloadBean>()
            templateData.pages.forEach {
                val type = it.value.background.type
                if (type == 2 || type == 3) {
                    val data = it.value.background.data
                    val fileType = FileType.getFileType(data)
                    if (!data.isNullOrEmpty() && !fileType.isNullOrEmpty()){
                        val downloadBean = DownloadBean(valueUri = data, type = fileType)
                        fileBeans.add(downloadBean)
                    }
                }
            }
            return fileBeans
        }

        /**
         * For each sprite, the image-like types and the text type are checked independently, and
         * sprites of any other type add nothing. The try wraps only the text branch, so a failure
         * there drops the rest of that sprite's text resources while the loop goes on to the next
         * sprite.
         */
        fun getSpiritsResource(spriteHashMap: ConcurrentHashMap<String, SpriteData>): List<DownloadBean> {
            // mutableSetOf is insertion-ordered, so beans that compare equal, such as the same
            // font on two text sprites, are kept once in first-seen order.
            val resPathList = mutableSetOf<DownloadBean>()
            spriteHashMap.forEach {
                val type = it.value.type
                if (type == ElementFileType.FILE_TYPE_IMG.value ||
                    type == ElementFileType.FILE_TYPE_SVG.value ||
                    type == ElementFileType.FILE_TYPE_VIDEO.value ||
                    type == ElementFileType.FILE_TYPE_LOTTIE.value ||
                    type == ElementFileType.FILE_TYPE_GIF.value ||
                    type == ElementFileType.FILE_TYPE_CHART.value ||
                    type == ElementFileType.FILE_TYPE_WEBP.value
                ) {
                    val data: String? = it.value.data
                    // Mask and retouch are only looked at inside this branch, so a sprite with
                    // empty data contributes neither, even if they are set.
                    if (!data.isNullOrEmpty()) {
                        val fileType = FileType.getFileType(data ?: "")
                        if (data.isNotEmpty() && fileType.isNotEmpty()) {
                            val downloadBean = DownloadBean(valueUri = data, type = fileType)
                            resPathList.add(downloadBean)
                        }
                        // Only the first mask entry is collected; an empty mask list is skipped.
                        it.value.mask?.let { mask ->
                            if (mask.isNotEmpty() && mask[0].toString().isNotEmpty()) {
                                val downloadBean = DownloadBean(mask[0].toString(),
                                    FileType.getFileType(mask[0].toString())
                                )
                                resPathList.add(downloadBean)
                            }
                        }
                        it.value.retouch?.let { retouch ->
                            if (!retouch.isNullOrEmpty()){
                                // The retouch bean takes its type from the sprite's data path
                                // rather than from the retouch path itself.
                                val downloadBean = DownloadBean(retouch,FileType.getFileType(data))
                                resPathList.add(downloadBean)
                            }
                        }
                    }
                }
                if (type == ElementFileType.FILE_TYPE_TEXT.value) {
                    // The cast sits outside the try, so a style that is not an ArrayList throws
                    // out of this method instead of being printed and skipped.
                    val elem = (it.value.style) as ArrayList<Any>
                    val wordartStyle = it.value.wordart
                    try {
                        // Requiring at least 16 entries keeps the reads of indices 0, 8 and 9 in
                        // range. A shorter style skips the font and fill, but the wordart layers
                        // are still checked.
                        if (elem.size >= 16) {
                            //字体文件原始属性
                            var fontPath = elem[0] as? String
                            if (!fontPath.isNullOrEmpty()) {
                                val fileType = FileType.getFileType(fontPath)
                                if (fileType.isNotEmpty()) {
                                    val downloadBean = DownloadBean(valueUri = fontPath, type = FileType.getFileType(fontPath))
                                    resPathList.add(downloadBean)
                                }
                            }
                            //如果fillType为2是图片，需要下载图片
                            if (elem[8] == 2) {
                                // Element 9 is read through toString, so any non-empty value, not
                                // only a String, becomes the URI.
                                if (elem[9].toString().isNotEmpty()) {
                                    val downloadBean = DownloadBean(elem[9].toString(),FileType.getFileType(elem[9].toString()))
                                    resPathList.add(downloadBean)
                                }
                            }
                        }
                        if(wordartStyle != null) {
                            wordartStyle.layer?.forEach { layerKt ->
                                layerKt.fillType.toInt().run {
                                     if (this == 2 && !layerKt.fill.isNullOrEmpty()) {
                                         val downloadBean = DownloadBean(layerKt.fill!!,FileType.getFileType(layerKt.fill!!))
                                         resPathList.add(downloadBean)
                                     }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception raised while reading the text style is printed and
                        // swallowed; resources already added stay in the result.
                        e.printStackTrace()
                    }
                }
            }
            // Copied into a new list in the set's insertion order.
            return resPathList.toMutableList()
        }
        //获取配图资源
        fun getSpiritResources(
            sprite: SpriteTemplateData
        ): MutableList<DownloadBean> {
            val resPathList = mutableSetOf<DownloadBean>()
                val type = sprite.type
                if (type == ElementFileType.FILE_TYPE_IMG.value ||
                    type == ElementFileType.FILE_TYPE_SVG.value ||
                    type == ElementFileType.FILE_TYPE_VIDEO.value ||
                    type == ElementFileType.FILE_TYPE_LOTTIE.value ||
                    type == ElementFileType.FILE_TYPE_GIF.value ||
                    type == ElementFileType.FILE_TYPE_CHART.value ||
                    type == ElementFileType.FILE_TYPE_WEBP.value
                ) {
                    val data: String = sprite.data
                    val fileType = FileType.getFileType(data)
                    if (data.isNotEmpty() && fileType.isNotEmpty()) {
                        val downloadBean = DownloadBean(valueUri = data, type = fileType)
                        resPathList.add(downloadBean)
                    }
                    sprite.mask?.let { mask ->
                        if (mask.isNotEmpty() && mask[0].toString().isNotEmpty()) {
                            val downloadBean = DownloadBean(mask[0].toString(),FileType.getFileType(mask[0].toString()))
                            resPathList.add(downloadBean)
                        }
                    }
                    sprite.retouch?.let { retouch ->
                        if (!retouch.isNullOrEmpty()){
                            val downloadBean = DownloadBean(retouch,FileType.getFileType(data))
                            resPathList.add(downloadBean)
                        }
                    }
                }
                if (type == ElementFileType.FILE_TYPE_TEXT.value) {
                    val elem = (sprite.style) as ArrayList<Any>
                    val wordartStyle = sprite.wordart
                    try {
                        if (elem.size >= 16) {
                            //字体文件原始属性
                            var fontPath = elem[0] as? String
                            if (!fontPath.isNullOrEmpty()) {
                                val fileType = FileType.getFileType(fontPath)
                                if (fileType.isNotEmpty()) {
                                    val downloadBean = DownloadBean(valueUri = fontPath, type = FileType.getFileType(fontPath))
                                    resPathList.add(downloadBean)
                                }
                            }
                            //如果fillType为2是图片，需要下载图片
                            if (elem[8] == 2) {
                                if (elem[9].toString().isNotEmpty()) {
                                    val downloadBean = DownloadBean(elem[9].toString(),FileType.getFileType(elem[9].toString()))
                                    resPathList.add(downloadBean)
                                }
                            }
                        }
                        if(wordartStyle != null) {
                            wordartStyle.layer?.forEach { layerKt ->
                                layerKt.fillType.toInt().run {
                                    if (this == 2 && !layerKt.fill.isNullOrEmpty()) {
                                        val downloadBean = DownloadBean(layerKt.fill!!,FileType.getFileType(layerKt.fill!!))
                                        resPathList.add(downloadBean)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions while reading the text style are printed, and beans added
                        // before the failure are still returned.
                        e.printStackTrace()
                    }
                }
            return resPathList.toMutableList()
        }

        /**
         * Page background beans come first, then sprite beans. The two lists are concatenated
         * without deduplication, so a file used both as a background and by a sprite appears
         * twice.
         */
        fun getAllResourcePath(
            spriteHashMap: ConcurrentHashMap<String, SpriteData>,
            templateData: TemplateData
        ): MutableList<DownloadBean> {
            val filePaths = mutableListOf<DownloadBean>()
            filePaths.addAll(TemplateResourceHelper.getPageDataResource(templateData))
            filePaths.addAll(TemplateResourceHelper.getSpiritsResource(spriteHashMap))
            return filePaths
        }
    }
}
