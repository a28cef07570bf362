/*
 * Maps every kind of downloaded resource, cache file, draft, work and temporary file to a fixed
 * path under the app's folder in external storage, which is built from the package name.
 * urlXResourcePath picks a resource type from the url's extension and hands a hashed file name to
 * the matching per-type builder. Each builder joins a directory and a name through
 * FILE_PATH_FORMAT. Plain builders only return strings and rely on initResourceCacheDir having
 * created the tree, while the id-based draft, work and template getters and getTempFilePath create
 * their directories as a side effect. cleanTempDir empties the shared temp folder.
 */
package com.jalvetec.kt.module.base.utils

import android.os.Environment
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.hashKeyForDisk
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.file.clearFolder
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.cache.CacheMgr
import java.io.File

object LhStorageManager {
    /**
     * Puts the directory first and the name second, so ("…/image", "x.png") gives "…/image/x.png".
     */
    const val FILE_PATH_FORMAT = "%s/%s"
    //应用包路径
    val LH_ROOT_PATH = "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/${pkgName()}"

    //资源父路径
    val RESOURCE_PATH = "$LH_ROOT_PATH/resource"
    //图片资源存储路径
    val IMG_RESOURCE_PATH = "$RESOURCE_PATH/image"
    //gif资源存储路径
    val GIF_RESOURCE_PATH = "$RESOURCE_PATH/gif"
    //video资源存储路径
    val VIDEO_RESOURCE_PATH = "$RESOURCE_PATH/video"
    //音频资源存储路径
    val AUDIO_RESOURCE_PATH = "$RESOURCE_PATH/audio"
    //lottie资源存储路径
    val LOTTIE_RESOURCE_PATH = "$RESOURCE_PATH/lottie"
    //svg资源存储路径
    val SVG_RESOURCE_PATH = "$RESOURCE_PATH/svg"
    //font资源存储路径
    val FONT_RESOURCE_PATH = "$RESOURCE_PATH/font"
    //file资源存储路径
    val FILE_RESOURCE_PATH = "$RESOURCE_PATH/file"
    //ppt资源存储路径
    val PPT_RESOURCE_PATH = "$RESOURCE_PATH/ppt"
    //unity资源存储路径
    val UNITY_RES_PATH = "$LH_ROOT_PATH/files/unity"

    //视频模板资源存储路径
    val VIDEO_TEMPLATE = "$RESOURCE_PATH/video_template"

    /**
     * Only this parent folder is in the initResourceCacheDir list; emoji_data and webp below it
     * are never created by this object.
     */
    private val META_RESOURCE_PATH = "$RESOURCE_PATH/meta_asset"
    val META_RESOURCE_EMOJI_JSON_PATH = "$META_RESOURCE_PATH/emoji_data"
    val META_RESOURCE_WEBP_PATH = "$META_RESOURCE_PATH/webp"

    //缓存父路径
    val CACHE_PATH = "$LH_ROOT_PATH/cache"
    /**
     * Shared by getTempFilePath and getAiTalkAudioPath, and wiped by cleanTempDir, so nothing
     * stored here should be expected to last.
     */
    private val CACHE_TEMP_PATH = "$CACHE_PATH/temp"

    //文档的缓存目录
    val DOC_CACHE_PATH = "$CACHE_PATH/doc"

    //广告媒体缓存目录
    val ADV_CACHE_PATH = "$CACHE_PATH/adv"

    //字幕缓存路径
    private val SUBTITLE_CACHE_PATH = "$CACHE_PATH/subtitle"

    //草稿存储路径
    val DRAFT_PATH = "$LH_ROOT_PATH/draft"
    //动画设计草稿存储路径
    val ANIM_DRAFT_PATH = "$LH_ROOT_PATH/draft/anim"
    /**
     * Both folders sit under the draft root and are created at startup by initResourceCacheDir.
     */
    val AI_TALK_DRAFT_PATH = "$LH_ROOT_PATH/draft/aiTalk"
    val META_REPORT_DRAFT_PATH = "$LH_ROOT_PATH/draft/report"
    //异常动画设计草稿存储路径
    val ANIM_DRAFT_ERROR_PATH = "$LH_ROOT_PATH/draft/error"

    //视频设计草稿存储路径
    val VIDEO_DRAFT_PATH = "$LH_ROOT_PATH/draft/video"
    //演示设计草稿存储路径
    val PRESENT_DRAFT_PATH = "$LH_ROOT_PATH/draft/present"
    //设计草稿存储路径
    val DESIGN_DRAFT_PATH = "$LH_ROOT_PATH/draft/design"
    //作品草稿存储路径
    val WORKS_PATH = "$LH_ROOT_PATH/works"

    /**
     * Runs once, when the object is first touched, because LH_ROOT_PATH and every path built from
     * it are vals. If KtModuleApp is not initialised by then, the fallback package name stays in
     * all paths for the rest of the process.
     */
    private fun pkgName(): String {
        return if (KtModuleApp.isInit()) {
            KtModuleApp.getInstance().application.packageName
        } else {
            "com.jalvetec.standard"
        }
    }

    /**
     * urlx 协议获取素材资源的本地缓存路径
     */
    fun urlXResourcePath(url: String): String {
        return when {
            url.endsWith(".png")||url.endsWith(".apng")|| url.endsWith(".jpg") || url.endsWith(".jpeg", true) || url.endsWith(".webp") -> {
                getImgResLocalFilePath(getUrlXLocalFileName(url))
            }
            url.endsWith(".gif") -> {
                getGifResLocalFilePath(getUrlXLocalFileName(url))
            }
            url.endsWith(".mp4") -> {
                getVideoResLocalFilePath(getUrlXLocalFileName(url))
            }
            url.endsWith(".svg") -> {
                getSvgResLocalFilePath(getUrlXLocalFileName(url))
            }
            url.endsWith(".json") -> {
                getLottieResLocalFilePath(getUrlXLocalFileName(url))
            }
            url.endsWith(".mp3") || url.endsWith(".wav")
                    || url.endsWith(".aac") ||url.endsWith(".m4a") -> {
                getAudioResLocalFilePath(getUrlXLocalFileName(url))
            }
            // The builder is given the already hashed name rather than the url, so the last "/"
            // segment it extracts is that whole name.
            url.endsWith(".ttf", true) || url.endsWith(".otf", true) -> {
                getFontResLocalFilePath(getUrlXLocalFileName(url))
            }
            else -> ""
        }
    }

    /**
     * 根据url生成本地存储的文件名，同一个url永远是同一个文件名
     */
    fun getUrlXLocalFileName(url: String): String {
        // The extension is the text after the last dot of the trimmed url, but the hash is taken
        // from the untrimmed url. A url with no dot uses its whole text as the extension.
        val split = url.trim().split(".")
        return "${MD5Tools.convert16(url)}.${split.last()}"
    }

    /**
     *  根据输入key生成唯一缓存文件名,同一组key永远生成同一个文件名
     *  适用于生成包括登录用户id等信息的文件名等
     */
    fun getUniqueLocalFileName(vararg uniqueKey: String?): String {
        // Null keys are dropped and the rest are concatenated with no separator, so ("ab","c") and
        // ("a","bc") produce the same name. reduce throws if no non-null key remains.
        return uniqueKey.filterNotNull().reduce {acc, s -> acc+s }.let {
            MD5Tools.convert16(it)
        }
    }

    //图片资源本地路径
    fun getImgResLocalFilePath(fileName: String): String {
        // Returns a string only; the image folder must already exist, which initResourceCacheDir
        // ensures.
        return String.format(FILE_PATH_FORMAT, IMG_RESOURCE_PATH, fileName)
    }

    //gif资源本地路径
    fun getGifResLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, GIF_RESOURCE_PATH, fileName)
    }

    //视频资源本地路径
    fun getVideoResLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, VIDEO_RESOURCE_PATH, fileName)
    }

    //音频资源本地路径
    fun getAudioResLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, AUDIO_RESOURCE_PATH, fileName)
    }

    //音频资源临时路径
    fun getAudioTempFilePath(fileName: String): String {
        // The temp subfolder is neither in the startup list nor created here.
        return String.format(FILE_PATH_FORMAT, "$AUDIO_RESOURCE_PATH/temp", fileName)
    }

    //动画（json）资源本地路径
    fun getLottieResLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, LOTTIE_RESOURCE_PATH, fileName)
    }

    //svg资源本地路径
    fun getSvgResLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, SVG_RESOURCE_PATH, fileName)
    }

    //ppt资源本地路径
    fun getPPTLocalFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, PPT_RESOURCE_PATH, fileName)
    }

    //字体资源本地路径
    fun getFontResLocalFilePath(url: String): String {

        // Fallback name: the url's hashKeyForDisk value with ".ttf" appended.
        val urlXResourcePath = url.hashKeyForDisk() + ".ttf"
        val split = url.split("/")
        // The last "/" segment and the fallback are both passed to getReal, and its result becomes
        // the file name inside FONT_RESOURCE_PATH.
        val fileName = split.getSafe(split.lastIndex)
        return String.format(FILE_PATH_FORMAT, FONT_RESOURCE_PATH,fileName.getReal(urlXResourcePath))
    }

    /**
     * mkdirs also creates missing parent folders. Its result is ignored, so a failure is silent.
     */
    fun insureDirectionExits(dir: String) {
        //先创建文件夹
        val f = File(dir)
        if (!f.exists()) {
            f.mkdirs()
        }
    }

    //临时文件本地路径
    fun getTempFilePath(url: String): String {
        // Ensures the temp folder exists on every call, because cleanTempDir may have emptied it
        // since startup.
        insureDirectionExits(CACHE_TEMP_PATH)
        return String.format(FILE_PATH_FORMAT, CACHE_TEMP_PATH, getUrlXLocalFileName(url))
    }


    //字幕文件本地缓存路径
    fun getSubtitleCacheFilePath(fileName:String="subtitle.txt"): String {
        return String.format(FILE_PATH_FORMAT, SUBTITLE_CACHE_PATH, fileName)
    }

    // 文档的缓存路径
    fun getDocCacheFilePath(fileName: String): String {
        return String.format(FILE_PATH_FORMAT, DOC_CACHE_PATH, fileName)
    }

    //广告媒体的缓存路径
    fun getAdvCacheFilePath(url: String): String {
        return String.format(FILE_PATH_FORMAT, ADV_CACHE_PATH, getUrlXLocalFileName(url))
    }

    //动画草稿目录路径
    fun getAnimDraftDirPath(id: String): String {
        // Creates the draft folder if needed and returns the path even when mkdirs fails.
        val animDraftDirPath = String.format(FILE_PATH_FORMAT, ANIM_DRAFT_PATH, id)
        val file = File(animDraftDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return animDraftDirPath
    }

    //aiTalk草稿目录路径
    fun getAiTalkDraftDirPath(id: String): String {
        val animDraftDirPath = String.format(FILE_PATH_FORMAT, AI_TALK_DRAFT_PATH, id)
        val file = File(animDraftDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return animDraftDirPath
    }

    //草稿模板json路径
    fun getDraftCommonJsonPath(draftDirPath: String): String {
        // Drafts use a common layout of template.json plus cover.jpeg inside the draft folder; the
        // video variants below produce the same names.
        return String.format(FILE_PATH_FORMAT, draftDirPath,"template.json")
    }

    //草稿封面路径
    fun getDraftCommonCoverPath(draftDirPath: String): String {
        return String.format(FILE_PATH_FORMAT, draftDirPath,"cover.jpeg")
    }

    /**
     * Unlike the id-based getters, this one creates nothing.
     */
    fun getDraftCommonSaveDirPath(dirPath: String, draftId: String): String {
        return String.format(FILE_PATH_FORMAT, dirPath, draftId)
    }

    //视频草稿目录路径
    fun getVideoDraftDirPath(id: String): String {
        val videoDraftDirPath = String.format(FILE_PATH_FORMAT, VIDEO_DRAFT_PATH, id)
        val file = File(videoDraftDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return videoDraftDirPath
    }

    //草稿模板json路径
    fun getVideoDraftJsonPath(draftDirPath: String): String {
        return String.format(FILE_PATH_FORMAT, draftDirPath,"template.json")
    }

    //草稿封面路径
    fun getVideoDraftCoverPath(draftDirPath: String): String {
        return String.format(FILE_PATH_FORMAT, draftDirPath,"cover.jpeg")
    }


    fun getVideoTemplateDirPath(id: String): String {
        // Video templates live under the resource root, not the draft root, but the folder is
        // created the same way.
        val videoDraftDirPath = String.format(FILE_PATH_FORMAT, VIDEO_TEMPLATE, id)
        val file = File(videoDraftDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return videoDraftDirPath
    }

    //meta表情数据路径
    fun getMetaResourceEmojiDataPath(url: String): String {
        return String.format(FILE_PATH_FORMAT, META_RESOURCE_EMOJI_JSON_PATH,getUrlXLocalFileName(url))
    }

    //meta动作(webp)资源路径
    fun getMetaResourceActionPath(url: String): String {
        // Joins the path by hand instead of with FILE_PATH_FORMAT and does not create the webp
        // folder.
        val file = File(META_RESOURCE_WEBP_PATH)
        return file.absolutePath+ "/" + getUrlXLocalFileName(url)
    }

    fun getVideoTemplateOtherPath(templateDirPath: String, path: String): String {
        return String.format(FILE_PATH_FORMAT, templateDirPath,path)
    }

    //作品草稿目录路径
    fun getWorkDirPath(id: String): String {
        val workDirPath = String.format(FILE_PATH_FORMAT, WORKS_PATH, id)
        val file = File(workDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return workDirPath
    }

    //作品渲染图片临时目录
    fun getWorkRenderImgTempPath(workPath: String): String {
        // Creates a "render" subfolder inside the given work folder.
        val workDirPath = String.format(FILE_PATH_FORMAT, workPath, "render")
        val file = File(workDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return workDirPath
    }
    //作品草稿封面
    fun getWorkDraftCoverPath(workId: String, isAutoSave: Boolean = false): String {
        // Auto-saves always reuse "auto.jpeg", so each one overwrites the last. Otherwise the name
        // comes from CacheMgr.getFileLocalId. The base is StorageConstants.WORK_MAIN_PATH, not
        // WORKS_PATH.
        val fileName = if (isAutoSave){
            "auto.jpeg"
        }else CacheMgr.getFileLocalId(workId,"jpeg")
        return String.format("%s/%s/%s", StorageConstants.WORK_MAIN_PATH, workId,fileName)
    }

    //作品草稿保存信息
    fun getWorkRenderTempJsonPath(workPath: String): String {
        return String.format(FILE_PATH_FORMAT, workPath,"temp.json")
    }

    //作品视频
    fun getWorkVideoPath(workPath: String): String {
        return String.format(FILE_PATH_FORMAT, workPath,"out.mp4")
    }
    //作品预览
    fun getWorkCoverPath(workPath: String): String {
        return String.format(FILE_PATH_FORMAT, workPath,"cover.jpeg")
    }

    /**
     * The same content and tone always give the same file, so a cached clip can be reused. The
     * suffix must include its dot, and the file sits in temp, so cleanTempDir removes it.
     */
    fun getAiTalkAudioPath(aiTalkContent: String, tone: String, suffix: String=".mp3"): String {
        return String.format(FILE_PATH_FORMAT, CACHE_TEMP_PATH,getUniqueLocalFileName(aiTalkContent,tone)+suffix)
    }

    fun initResourceCacheDir() {

        // Parents are listed before their children, though mkdirs would create missing parents
        // anyway. Duplicate or existing folders are skipped by the exists check.
        listOf(
            RESOURCE_PATH,//资源父路径
            IMG_RESOURCE_PATH,//图片资源存储路径
            GIF_RESOURCE_PATH,//Gif资源存储路径
            VIDEO_RESOURCE_PATH,//视频存储路径
            AUDIO_RESOURCE_PATH,//音频存储路径
            LOTTIE_RESOURCE_PATH,
            SVG_RESOURCE_PATH,
            FONT_RESOURCE_PATH,
            FILE_RESOURCE_PATH,
            PPT_RESOURCE_PATH,
            VIDEO_TEMPLATE,
            META_RESOURCE_PATH,
            CACHE_PATH,//缓存父路径
            DOC_CACHE_PATH,//文档缓存路径
            ADV_CACHE_PATH,//广告缓存路径
            SUBTITLE_CACHE_PATH,//字幕缓存路径
            DRAFT_PATH,
            ANIM_DRAFT_PATH,//动画草稿存储路径
            AI_TALK_DRAFT_PATH,
            META_REPORT_DRAFT_PATH,
            VIDEO_DRAFT_PATH,//视频设计草稿存储路径
            PRESENT_DRAFT_PATH,//演示设计草稿存储路径
            DESIGN_DRAFT_PATH,//设计草稿存储路径
            WORKS_PATH,//作品草稿存储路径
            CACHE_TEMP_PATH,
            ANIM_DRAFT_ERROR_PATH//异常动画草稿存储路径
        ).forEach { insureDirectionExits(it) }


    }

    fun cleanTempDir() {
        // Empties the temp folder that holds temp files and AI talk audio.
        clearFolder(CACHE_TEMP_PATH)
    }

}
