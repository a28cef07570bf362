/*
 * Builds the app's storage folder paths under external storage and creates them on demand. The
 * companion holds one mutable root, MAIN_PATH, and init replaces it using the package name of the
 * given context. Most other paths are getters that re-read MAIN_PATH on every access, so values
 * read after init follow the new root. init should run before the paths are used, so that the
 * listed folders exist. The per-work helpers build paths under WORK_MAIN_PATH keyed by a work id,
 * create the folder if it is absent, and return either the folder or a fixed file name inside it.
 */
package com.jalvetec.kt.module.entity.constants

import android.content.Context
import android.os.Environment
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.file.makeNomediaFile
import java.io.File

class StorageConstants {
    companion object {
        val ROOT_PATH = Environment.getExternalStorageDirectory().absolutePath //SDCard根目录
        /**
         * Declared var so that init can replace it; until then it is built from the application
         * obtained through Injection.
         */
        var MAIN_PATH = ROOT_PATH + "/Android/data/" + Injection.getAppInject().application.packageName //JalveTec 主目录
        val WORK_VIDEO_PATH_STUFFIX = "video"
        val WORK_AUDIO_PATH_STUFFIX = "audio"

        val MAIN_CACHE_PATH get() = MAIN_PATH + "/cache" //缓存 主目录

        val MAIN_RESOURCE_PATH get() = MAIN_PATH + "/resource" //资源主目录

        val IMAGE_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/image" //图片 目录

        val GIF_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/gif" //gif 目录

        val MODELLING_ZIP_PATH get() = MAIN_RESOURCE_PATH + "/modelling/zip" //3D模型 目录

        val VIDEO_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/video" //视频 目录

        //META_MEDIA 目录
        val META_MEDIA_CACHE_PATH = MAIN_CACHE_PATH + "/meta/media/"

        val POSTER_CACHE_PATH get() = "/" + IMAGE_CACHE_PATH + "/poster/" //视频封面 目录

        val AUDIO_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/audio/"  // 音频 目录

        val AUDIO_TEMP_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/audio/temp/"  // 音频缓存 目录

        val FILE_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/file"

        val FILTER_CACHE_PATH get() = MAIN_PATH + "/filter"

        val RECORD_CACHE_PATH  get() = MAIN_RESOURCE_PATH + "/record/"

        val RECORD_TEMP_CACHE_PATH  get() = MAIN_RESOURCE_PATH + "/record/temp/"

        val FONT_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/font/"


        val EXPORT_PATH get() = MAIN_PATH + "/export" //导出 目录

        val WORK_MAIN_PATH get() = MAIN_PATH + "/works" //作品 主目录

        val SPLASH_MAIN_PATH get() = MAIN_CACHE_PATH + "/splash" //splash 主目录

        val DOWNLOAD_CACHE_PATH  get() = MAIN_CACHE_PATH + "/downloads" //下载 主目录

        val PPT_MAIN_PATH  get() = MAIN_CACHE_PATH + "/ppt" //ppt 主目录

        fun init(context: Context) {
            // This is reset first because the array below evaluates each getter against the new
            // MAIN_PATH.
            MAIN_PATH = ROOT_PATH + "/Android/data/" + context.packageName
            println("初始化存储路径" + MAIN_PATH)
            arrayOf(
                    MAIN_PATH,
                    MAIN_CACHE_PATH,
                    IMAGE_CACHE_PATH,
                    GIF_CACHE_PATH,
                    VIDEO_CACHE_PATH,
                    AUDIO_CACHE_PATH,
                    RECORD_CACHE_PATH,
                    FONT_CACHE_PATH,
                    FILE_CACHE_PATH,
                    EXPORT_PATH,
                    WORK_MAIN_PATH,
                    SPLASH_MAIN_PATH,
                    PPT_MAIN_PATH,
                    VIDEO_EDIT_CACHE_PATH,
                    META_MEDIA_CACHE_PATH
            ).forEach {
                File(it).let {
                    // mkdirs also creates any missing parent folders, so each path is created
                    // whole whatever its place in the array.
                    if (!it.exists()) it.mkdirs()
                }
            }
        }


        /**
         * 获取作品的主目录
         */
        private fun getWorkMainPath(workId: String): String?  {
            // Creates WORK_MAIN_PATH/workId if it is absent, then calls makeNomediaFile with that
            // path plus a trailing slash; it returns null only when the folder still does not
            // exist afterwards, for example when mkdirs fails.
            val returnStr = String.format("%s/%s", WORK_MAIN_PATH, workId)
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            makeNomediaFile("$returnStr/")
            if (file.exists()) {
                return returnStr
            }
            return null
        }

        /**
         * 获取作品的临时目录
         */
        fun getWorkTempPath(workId: String): String {
            // Appends temp to the work's main folder, so workId "42" gives WORK_MAIN_PATH/42/temp,
            // which mkdirs creates together with any missing parents.
            val returnStr = String.format("%s/temp", getWorkMainPath(workId))
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            return returnStr
        }

        /**
         * 获取作品生成视频的路径
         */
        fun getWorkVideoPath(workId: String): String {
            val returnStr = String.format("%s/%s/%s", WORK_MAIN_PATH, workId, WORK_VIDEO_PATH_STUFFIX)
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Only the video folder is created, not the out.mp4 file itself; for example, workId
            // "42" yields WORK_MAIN_PATH/42/video/out.mp4.
            return String.format("%s/out.mp4", returnStr)
        }

        /**
         * 获取作品生成视频的封面的路径
         */
        fun getWorkVideoCoverPath(workId: String): String  {
            val returnStr = String.format("%s/%s/%s", WORK_MAIN_PATH, workId, WORK_VIDEO_PATH_STUFFIX)
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Shares the video folder with getWorkVideoPath, so cover.jpeg sits beside out.mp4.
            return String.format("%s/cover.jpeg", returnStr)
        }

        fun getWorkAudioPath(workId: String): String  {
            val returnStr = String.format("%s/%s/%s", WORK_MAIN_PATH, workId, WORK_AUDIO_PATH_STUFFIX)
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Follows the same pattern with the audio suffix, giving
            // WORK_MAIN_PATH/42/audio/out.aac for workId "42".
            return String.format("%s/out.aac", returnStr)
        }

        const val WORK_DATA_PATH_STUFFIX = "data"
        fun getWorkDataPath(workId: String): String {
            // Unlike the file helpers, this returns the folder itself with a trailing slash, for
            // example WORK_MAIN_PATH/42/data/, so callers can append a file name directly.
            val returnStr = String.format("%s/%s/%s/", WORK_MAIN_PATH, workId, WORK_DATA_PATH_STUFFIX)
            val file = File(returnStr)
            if (!file.exists()) {
                file.mkdirs()
            }
            return returnStr
        }


        //视频封面缓存目录
        val VIDEO_EDIT_CACHE_PATH get() = MAIN_RESOURCE_PATH + "/video_edit/"

        fun getVideoEditCoverPath(videoId: String): String {
            // Relies on VIDEO_EDIT_CACHE_PATH already ending in a slash; the cover subfolder is
            // not created here, and init creates only the video_edit folder.
            return VIDEO_EDIT_CACHE_PATH + "cover/" + videoId + ".png"
        }


        /**
         * subtitle目录
         */
        private val SUBTITLE_CACHE_PATH get() = MAIN_CACHE_PATH + "/subtitle"


        /**
         * Nothing shown creates the subtitle folder, because init's list does not include it.
         */
        val SubtitleCache get() = SUBTITLE_CACHE_PATH + "/subtitle.txt"


        /**
         * 禁止清除的缓存目录
         */
        val CacheClearDeny: Array<String> get() = arrayOf(MAIN_PATH, MAIN_RESOURCE_PATH, EXPORT_PATH, WORK_MAIN_PATH)

        /**
         * Holds the same six strings as PRIVATE_PERSISTENT_CACHE_TYPE, so a value on its own does
         * not tell the two kinds apart.
         */
        interface PRIVATE_CACHE_TYPE {
            companion object {
                const val SVG = "svgs" //svg文件目录
                const val LOTTIE = "lotties" //动态文件的目录
                const val FILES = "files" //一般资源文件目录
                const val AUDIO = "audios" //音频目录
                const val IMG = "images" //图片资源目录
                const val VIDEO = "videos" //视频目录
            }
        }

        /**
         * Resolves to FILE_CACHE_PATH/apk under the resource folder; init does not create this
         * folder.
         */
        val ApkCacheDir get() = String.format("%s/%s", FILE_CACHE_PATH, "apk")

        interface PRIVATE_PERSISTENT_CACHE_TYPE {
            companion object {
                const val SVG = "svgs" //svg文件目录
                const val LOTTIE = "lotties" //动态文件的目录
                const val FILES = "files" //一般资源文件目录
                const val AUDIO = "audios" //音频目录
                const val IMG = "images" //图片资源目录
                const val VIDEO = "videos" //视频目录
            }
        }


    }

}
