/*
 * Implements the template contract with a Retrofit API for the category, list and detail requests,
 * and with local files for the template package. The download step first looks for an unpacked
 * package under the template's directory and reuses it when the saved info.json has the same
 * updateTime as the requested bean. Otherwise it downloads the zip, unzips it there, saves the
 * bean as info.json and deletes the zip. findBaseResourcePath finds the unpacked folder in both
 * paths, and its result becomes the model's baseResUrl.
 */
package com.jalvetec.video.module.template.business

import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.utils.ZipUtils
import com.jalvetec.video.module.api.LhVideoApi
import com.jalvetec.video.module.entity.creative.IllustrateTemplateModel
import com.jalvetec.video.module.entity.net.IllustrateTemplateCategoryBean
import com.jalvetec.video.module.entity.net.IllustrateTemplateDataBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Network calls go through jalveTecApiTransformer; the download method does blocking file and
 * network work inside Single.create, so it must be subscribed off the main thread.
 */
class VideoTemplateBusiness : BaseBusiness(), IVideoTemplateBusiness {

    /**
     * File names and suffixes used inside a template directory: the zip suffix checked on the URL,
     * the folder-name suffix that marks unpacked resources, the template description parsed into
     * the model, and the saved copy of the request bean.
     */
    companion object {
        private const val ZIP_FILE = ".zip"
        private const val ILLUSTRATE_TEMPLATE_RES = "package"
        private const val ILLUSTRATE_TEMPLATE_JSON = "template.json"
        private const val ILLUSTRATE_TEMPLATE_INFO = "info.json"
    }

    private val api = RetrofitMgr.commonRetrofit.create(LhVideoApi::class.java)

    override fun loadVideoTemplateCategory(direction: Int): Single<ResultData<MutableList<IllustrateTemplateCategoryBean.CategoryBean>>> {
        return api.loadVideoTemplateCategory(direction).compose(jalveTecApiTransformer())
    }

    override fun loadVideoTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>> {
        return api.loadVideoTemplateList(hashMap).compose(jalveTecApiTransformer())
    }

    override fun loadVideoTemplateDetail(id: String)
        : Single<ResultData<IllustrateTemplateDataBean>> {
        // The 20-second timeout sits before the transformer, so a timeout error passes through it
        // like any other request failure.
        return api.loadVideoTemplateDetail(id, 13)
            .timeout(20, TimeUnit.SECONDS)
            .compose(jalveTecApiTransformer())
    }

    override fun loadVideoTemplateDownloadAndUnzip(bean: IllustrateTemplateDataBean)
        : Single<ResultData<IllustrateTemplateModel>> {
        return Single.create { emitter ->
            val list = bean.data.split("/")
            // The last path segment must end in .zip; the text before its first dot is kept only
            // to test for emptiness. For a/b/t1.v2.zip this gives t1, while a/b/t1.png or a bare
            // .zip gives an empty name and the error below.
            val zipName = if(list.last().endsWith(ZIP_FILE)) {
                list.last().split(".").first()
            }else {
                ""
            }
            if(zipName.isEmpty()) {
                emitter.onError(Throwable("模板数据异常"))
                return@create
            }
            val dirPath = LhStorageManager.getVideoTemplateDirPath(bean.id)  // 得到当前模板解压存放目录
            val jsonInfoPath = LhStorageManager.getVideoTemplateOtherPath(dirPath, ILLUSTRATE_TEMPLATE_INFO)
            val zipPath = LhStorageManager.getVideoTemplateOtherPath(dirPath, bean.data)
            // 如果本地存在当前模板json文件，则给出该数据
            val baseResourcePath = findBaseResourcePath(File(dirPath))
            // A cache hit needs an unpacked package folder, a non-empty info.json and an
            // updateTime equal to the requested bean's; any miss falls through to a fresh download
            // into the same directory.
            if(baseResourcePath != null && baseResourcePath.isFileExists()) {
                val localJsonStr = getStringFromFile(jsonInfoPath)
                if(!localJsonStr.isNullOrEmpty()) {
                    val localJsonDataBean = Gson().fromJson(localJsonStr, IllustrateTemplateDataBean::class.java)
                    if(localJsonDataBean.updateTime == bean.updateTime) {
                        val localJsonPath = "$baseResourcePath/$ILLUSTRATE_TEMPLATE_JSON"
                        if(localJsonPath.isFileExists()) {
                            val jsonStr = getStringFromFile(localJsonPath)
                            val illustrateTemplateModel = Gson().fromJson(jsonStr, IllustrateTemplateModel::class.java)
                            illustrateTemplateModel.templateId = bean.id
                            illustrateTemplateModel.baseResUrl = baseResourcePath
                            JalvetecLogger.d("当前使用模板JSON路径为$localJsonPath")
                            emitter.onSuccess(ResultData(200, "", illustrateTemplateModel, 0))
                            return@create
                        }else {
                            delete(dirPath)
                            emitter.onError(Throwable("模板JSON文件丢失"))
                        }
                    }
                }
            }
            // 不存在 则下载zip文件
            val downloadSync = FileCacheMgr.requestDownloadSync(getRealUrl(bean.data), zipPath)
            if(!downloadSync) {
                emitter.onError(Throwable("模板文件下载失败"))
                return@create
            }
            val unzipFilesList = ZipUtils.unzipFile(zipPath, dirPath)
            // 再次检查模板包中是否存在解压后的模板json文件
            val baseResourcePath1 = findBaseResourcePath(File(dirPath))
            // Fails if unzipping produced no files or left no folder ending in package that holds
            // template.json.
            if(unzipFilesList.isNullOrEmpty() || baseResourcePath1 == null ) {
                emitter.onError(Throwable("模板文件解压失败"))
                return@create
            }
            val templateJson = Gson().toJson(bean, IllustrateTemplateDataBean::class.java)
            // info.json is written only after a good unzip, so later calls treat this directory as
            // cached only when the package was complete.
            saveToFile(templateJson, jsonInfoPath)  // 将模板信息JSON写入
            delete(zipPath) // 删除zip文件
            val baseJsonPath = "$baseResourcePath1/$ILLUSTRATE_TEMPLATE_JSON"
            if(baseJsonPath.isFileExists()) {
                val jsonStr = getStringFromFile(baseJsonPath)
                val illustrateTemplateModel = Gson().fromJson(jsonStr, IllustrateTemplateModel::class.java)
                illustrateTemplateModel.templateId = bean.id
                illustrateTemplateModel.baseResUrl = baseResourcePath1
                emitter.onSuccess(ResultData(200, "", illustrateTemplateModel, 0))
            }else {
                // Removing the whole directory makes the next call download again instead of
                // finding a broken cache.
                delete(dirPath)
                emitter.onError(Throwable("模板JSON文件丢失"))
            }
        }
    }

    /**
     * Depth-first search for a directory whose name ends in package, ignoring case, and that
     * directly holds template.json; the first match's absolute path wins. A matching name without
     * template.json still has its children searched, and files or trees with no match give null.
     * For root/x/abc_package/template.json it returns root/x/abc_package.
     */
    private fun findBaseResourcePath(fp: File): String? {
        if (fp.isDirectory) {
            val name = fp.name
            if (name.endsWith(ILLUSTRATE_TEMPLATE_RES, true)) {
                val realPath = "${fp.absolutePath}${File.separator}$ILLUSTRATE_TEMPLATE_JSON"
                if (File(realPath).exists()) {
                    return fp.absolutePath
                }
                // 如果不存在包内的模板json文件 继续寻找文件夹下是否还有符合的文件夹
            }
            // listFiles returns null for unreadable directories and has no fixed order, so with
            // two matching folders either may be returned.
            fp.listFiles()?.forEach {
                val path = findBaseResourcePath(it)
                if (path != null) {
                    return path
                }
            }
        }
        return null
    }
}
