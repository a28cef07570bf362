/*
 * Lays out the app's folders on external storage as path strings held in the companion object, all
 * derived from ROOT_PATH. The first access to any member runs the property initializers in
 * declaration order and then the init block, which creates the fixed top-level folders. The
 * per-work helpers build paths under works/<workId>, and most of them create their folder with
 * mkdirs when it is missing but only name the files inside it. The @JvmStatic functions give Java
 * callers static access to the same paths.
 */
package com.jalvetec.laihuabase.constants

import android.os.Environment
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import java.io.File

class StorageConstants {
    companion object {

        /**
         * Read once, when the companion is first initialized; every path below is built from it by
         * string concatenation, so none of them follows a later change of the external storage
         * root.
         */
        val ROOT_PATH: String = Environment.getExternalStorageDirectory().absolutePath
        //主目录
        val MAIN_PATH: String = "${ROOT_PATH}/Android/data/com.jalvetec.standard"
        //主要缓存目录
        val MAIN_CACHE_PATH: String = "$MAIN_PATH/cache"
        //大资源目录
        val MAIN_RESOURCE_PATH = "$MAIN_PATH/resource"
        //图片缓存目录
        val IMAGE_CACHE_PATH = "${MAIN_RESOURCE_PATH}/image"
        //gif缓存目录
        val GIF_CACHE_PATH = "${MAIN_RESOURCE_PATH}/gif"
        //素材建模缓存目录
        val MODELLING_LOCAL_PATH: String = MAIN_RESOURCE_PATH + "/modelling/local"
        //素材建模缓存源目录
        val MODELLING_ZIP_PATH: String = MAIN_RESOURCE_PATH + "/modelling/zip"
        //视频缓存目录
        val VIDEO_CACHE_PATH = "${MAIN_RESOURCE_PATH}/video"
        //海报缓存目录
        val POSTER_CACHE_PATH = "/${IMAGE_CACHE_PATH}/poster/"
        //声音缓存目录
        val AUDIO_CACHE_PATH = "${MAIN_RESOURCE_PATH}/audio/"
        //声音临时缓存目录
        val AUDIO_TEMP_CACHE_PATH = "${MAIN_RESOURCE_PATH}/audio/temp/"
        //文件缓存目录
        val FILE_CACHE_PATH = "${MAIN_RESOURCE_PATH}/file"
        //滤镜缓存目录
        val FILTER_CACHE_PATH = "$MAIN_PATH/filter"
        //配音缓存目录
        val RECORD_CACHE_PATH = "${MAIN_RESOURCE_PATH}/record/"
        //临时配音目录
        val RECORD_TEMP_CACHE_PATH = "${MAIN_RESOURCE_PATH}/record/temp/"
        //客户字体目录
        val FONT_CACHE_PATH = "${MAIN_RESOURCE_PATH}/font/"
        //导出目录
        val EXPORT_PATH = "$MAIN_PATH/export"
        //项目内视频子文件夹名
        val WORK_VIDEO_PATH_STUFFIX = "video"
        //项目内音频子文件夹名
        val WORK_AUDIO_PATH_STUFFIX = "audio"
        //作品目录
        private val WORK_MAIN_PATH = "$MAIN_PATH/works"

        //启动画面缓存主目录
        val SPLASH_MAIN_PATH = "$MAIN_CACHE_PATH/splash"

        //下载缓存主目录
        val DOWNLOAD_CACHE_PATH = "$MAIN_CACHE_PATH/downloads"

        //ppt缓存主目录
        val PPT_MAIN_PATH = "$MAIN_CACHE_PATH/ppt"

        //视频剪辑缓存目录
        val VIDEO_EDIT_CACHE_PATH = "$MAIN_RESOURCE_PATH/video_edit/"

        //作品草稿数据目录
        const val WORK_DATA_PATH_STUFFIX = "data"


        /**
         * Runs after all the initializers above because it comes last. mkdir's result is ignored,
         * so a folder that cannot be made goes unreported and its path is still handed out.
         */
        init {
            // Only these fifteen folders are made here; FILTER_CACHE_PATH, DOWNLOAD_CACHE_PATH,
            // POSTER_CACHE_PATH, the modelling folders and the audio and record temp folders are
            // not created by this block.
            arrayOf(
                MAIN_PATH,
                MAIN_CACHE_PATH,
                MAIN_RESOURCE_PATH,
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
                VIDEO_EDIT_CACHE_PATH
            ).forEach {
                val file: File = File(it)
                if (!file.exists()) {
                    // mkdir fails silently when a parent is missing, so each parent is listed
                    // before its children.
                    file.mkdir()
                }
            }
        }


        /**
         * For workId "w1" the result is WORK_MAIN_PATH + "/w1". mkdirs also creates any missing
         * parents, and makeNomediaFile is called with the path plus "/". Null comes back only when
         * the folder still does not exist after mkdirs.
         */
        private fun getWorkMainPath(workId: String): String? {
            val path = String.format("%s/%s", WORK_MAIN_PATH, workId)
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            FileTools.instance.makeNomediaFile("$path/")
            return if (file.exists()) path else null
        }

        //根据workId获得草稿项目的临时文件夹
        fun getWorkTempPath(workId: String): String {
            // Goes through getWorkMainPath, so it also creates the work folder and calls
            // makeNomediaFile. For "w1" the result is works/w1/temp, and it is returned whether or
            // not mkdirs succeeded.
            val path = String.format("%s/temp", getWorkMainPath(workId))
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            return path
        }

        /**
         *根据workId获得草稿项目中video文件夹内输出视频的地址
         */
        fun getWorkVideoPath(workId: String): String {
            // Creates works/<workId>/video but only names out.mp4 inside it, without creating that
            // file; no makeNomediaFile step runs here.
            val dirPath = String.format("%s/%s/%s", WORK_MAIN_PATH,  workId,WORK_VIDEO_PATH_STUFFIX);
            val dir = File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            val path = String.format("%s/out.mp4", dirPath);
            return path;
        }

        /**
         *根据workId获得草稿项目中video文件夹内封面的地址
         */
        fun getWorkVideoCoverPath(workId: String): String {
            // Uses the same video folder as getWorkVideoPath, so cover.jpeg sits next to out.mp4.
            val dirPath = String.format("%s/%s/%s", WORK_MAIN_PATH,  workId,WORK_VIDEO_PATH_STUFFIX);
            val dir = File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            val path = String.format("%s/cover.jpeg", dirPath);
            return path;
        }

        /**
         *根据workId获得草稿项目中audio文件夹内输出音频的地址
         */
        fun getWorkAudioPath(workId: String): String {
            // Follows the same pattern under the audio subfolder: out.aac is named, not created.
            val dirPath = String.format("%s/%s/%s", WORK_MAIN_PATH,  workId,WORK_AUDIO_PATH_STUFFIX);
            val dir = File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            val path = String.format("%s/out.aac", dirPath);
            return path;
        }

        /**
         *根据workId获得草稿项目中data文件夹的地址
         */
        fun getWorkDataPath(workId: String): String {
            // Unlike the sibling helpers, the returned path keeps a trailing slash, so callers can
            // append a file name directly; java.io.File drops that slash for mkdirs.
            val dirPath = String.format("%s/%s/%s/", WORK_MAIN_PATH,  workId,WORK_DATA_PATH_STUFFIX);
            val dir = File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dirPath;
        }

        /**
         *根据workId获得草稿项目的略缩图
         */
        fun getWorkDraftCoverPath(workId: String, isAutoSave:Boolean = false): String = String.format("%s/%s/%s", WORK_MAIN_PATH, workId,if (isAutoSave) "auto.jpeg" else CacheMgr.getFileLocalId(workId,"jpeg"))

        /**
         *根据videoId获得视频剪辑封面的地址
         */
        fun getVideoEditCoverPath( videoId: String): String {
            // VIDEO_EDIT_CACHE_PATH already ends with "/", so videoId "v1" gives
            // .../video_edit/cover/v1.png; the cover subfolder is not created here.
            val path = "$VIDEO_EDIT_CACHE_PATH" + "cover/" + videoId + ".png"
            return path;
        }

        /**
         * Holds the same six folder names as PRIVATE_CACHE_TYPE, value for value.
         */
        interface PRIVATE_PERSISTENT_CACHE_TYPE {
            companion object {
                const val IMG = "images"
                const val VIDEO = "videos"
                const val LOTTIE = "lotties"
                const val SVG = "svgs"
                const val AUDIO = "audios"
                const val FILES = "files"
            }
        }

        /**
         * IMG is the folder name that getWorksImgCacheFolder appends under works/<workId>.
         */
        interface PRIVATE_CACHE_TYPE {
            companion object {
                const val IMG = "images"
                const val VIDEO = "videos"
                const val LOTTIE = "lotties"
                const val SVG = "svgs"
                const val AUDIO = "audios"
                const val FILES = "files"
            }
        }

        /**
         * Builds a new array on each call, holding the root, resource, export and works folders.
         */
        fun getCacheClearDeny(): Array<String?> = arrayOf(
            MAIN_PATH,
            MAIN_RESOURCE_PATH,
            EXPORT_PATH,
            WORK_MAIN_PATH
        )

        /**
         * Names FILE_CACHE_PATH/apk without creating it.
         */
        fun getApkCacheDir(): String = String.format("%s/%s", FILE_CACHE_PATH, "apk")

        /** The cache folders under the names that the Java callers read. */
        @JvmStatic
        fun getImageCachePath(): String = IMAGE_CACHE_PATH

        @JvmStatic
        fun getVideoCachePath(): String = VIDEO_CACHE_PATH

        @JvmStatic
        fun getFileCachePath(): String = FILE_CACHE_PATH

        /** No trailing slash: `MusicUtil` compares it with a music file's parent path. */
        @JvmStatic
        fun getMusicCachePath(): String = AUDIO_CACHE_PATH.trimEnd('/')

        /** works/<workId>/video/<videoName>: the folder of one rendered video, created when missing. */
        @JvmStatic
        fun getWorksGenerateVideoFolder(workId: String, videoName: String): String =
            makeDirs(String.format("%s/%s/%s/%s", WORK_MAIN_PATH, workId, WORK_VIDEO_PATH_STUFFIX, videoName))

        /** The work's temp folder of the frames split from one video element, created when missing. */
        @JvmStatic
        fun getWorksFramesSplitTempFolder(workId: String, elementId: String): String =
            makeDirs(String.format("%s/frames/%s", getWorkTempPath(workId), elementId))

        /** The work's temp folder of the rendered frames, created when missing. */
        @JvmStatic
        fun getWorksFramesRenderTempFolder(workId: String): String =
            makeDirs(String.format("%s/render", getWorkTempPath(workId)))

        /** works/<workId>/images: a work's own pictures (a scene's local background), created when missing. */
        @JvmStatic
        fun getWorksImgCacheFolder(workId: String): String =
            makeDirs(String.format("%s/%s/%s", WORK_MAIN_PATH, workId, PRIVATE_CACHE_TYPE.IMG))

        /**
         * mkdirs creates missing parents too, and its result is dropped, so the path is returned
         * unchanged even when creation fails. For example, getWorksFramesRenderTempFolder("w1")
         * first creates works/w1/temp through getWorkTempPath and then adds render.
         */
        private fun makeDirs(path: String): String {
            File(path).mkdirs()
            return path
        }

    }
}
