/*
 * Prepares a template for editing by downloading its resources, then posts the template to
 * liveTemplateData so observers can open it. requestTemplateResource checks the id and starts
 * loadResourceData on the IO dispatcher. That method collects resource paths, deletes cached
 * copies of some types, removes duplicate URIs and hands the rest to FileLoadManager, reporting
 * through the progress callback. The class also wraps requests for the sid list and a material
 * check, and uploads JSON strings as multipart files one at a time.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.api.DraftApi
import com.jalvetec.design.editor.common.bean.PayListBean
import com.jalvetec.design.editor.common.bean.SidListBean
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.template.utils.TemplateResourceHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.FileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class TemplateLoadViewModel : BaseViewModel() {

    val liveTemplateData = SingleLiveEvent<TemplateData>()

    /**
     * The progress callback gets (busy, loaded, total); both counts are null when only the busy
     * flag changes.
     */
    fun requestTemplateResource(templateData: TemplateData, progress: (Boolean, Int?, Int?) -> Unit) {
        viewModelScope.launch {
            // Resources are never fetched for a template without an id; the caller only sees the
            // toast.
            if (templateData.id.isEmpty()) {
                ToastUtils.show("模板异常")
                return@launch
            }
            loadResourceData(templateData, progress)
        }
    }

    private suspend fun loadResourceData(templateData: TemplateData, progress: (Boolean, Int?, Int?) -> Unit) {
        // Progress callbacks start on the IO dispatcher, so a caller touching views must switch to
        // the main thread itself.
        withContext(Dispatchers.IO) {
            val sprites = templateData.sprites
            progress.invoke(true, null, null)

            val allResourcePath = TemplateResourceHelper.getAllResourcePath(sprites, templateData)
            // With nothing to download, the busy state is cleared and the template is posted at
            // once.
            if (allResourcePath.isEmpty()) {
                progress.invoke(false, null, null)
                liveTemplateData.postValue(templateData)
                return@withContext
            }

            val types = mutableListOf(
                "3000",
                "3005",
                "3007"
            )
            val downloadBeans = mutableListOf<DownloadBean>()
            val resDownloadCache = mutableListOf<String>() //避免 相同资源文件多次下载
            // Deletion runs for every entry, but only the first bean per valueUri is queued. For
            // two beans sharing a URI, the file is deleted once and downloaded once; the second
            // pass finds it already gone.
            allResourcePath.forEach {
                //先删除旧资源
                if (types.contains(it.type)) {
                    val localPath = CacheManager.getFileLocalFilePath(it.valueUri, it.type)
                    if (FileUtils.isFileExists(localPath)) {
                        FileUtils.deleteFile(localPath)
                    }
                }
                if (!resDownloadCache.contains(it.valueUri)) {
                    resDownloadCache.add(it.valueUri)
                    downloadBeans.add(it)
                }
            }

            val loadManager = FileLoadManager()
            loadManager.downloadFiles(
                templateData.id!!,
                downloadBeans,
                object : DownloadCallback {

                    override fun onLoading(total: Int, loaded: Int) {
                        progress.invoke(true, loaded, total)
                    }

                    // The template is posted even when allSuccess is false, so partly downloaded
                    // resources still reach observers.
                    override fun onComplete(allSuccess: Boolean) {
                        liveTemplateData.postValue(templateData)
                        progress.invoke(false, null, null)
                    }

                    // On error only the busy state is cleared; liveTemplateData is not posted on
                    // this path.
                    override fun onError(error: String) {
                        progress.invoke(false, null, null)
                    }
                })
        }
    }


    /**
     * The liveData builder runs the lookup when the result is first observed and emits a single
     * value.
     */
    fun getSidList(templateData: TemplateData) = liveData {
        emit(TemplateManage.getSidList(templateData))
    }

    fun checkVipMaterial(
        draftId: String,
        userId: String,
        dataList: ArrayList<SidListBean>
    ): LiveData<BaseResultData<PayListBean>> {
        // The list is sent as one JSON string built with Gson.
        return requestLiveData({
            UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
                .checkMaterial(draftId, userId, Gson().toJson(dataList))
        }, false, true)
    }

    suspend fun uploadJson(string: String): BaseResultData<UploadFileBean> {
        val uploadData = string.toRequestBody("application/json".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("filename", "test.json", uploadData)
        return UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            .uploadFile(filePart)
    }

    /**
     * Uploads run one after another in the map's iteration order, and each result is handled
     * before the next upload starts. An exception from an upload ends the collection and skips the
     * remaining entries.
     */
    suspend fun uploadJsonList(jsonMap: HashMap<String, String>,
                               dealUploadResult: suspend (Pair<String, BaseResultData<UploadFileBean>>) -> Unit) {
        jsonMap.entries.asFlow()
                .map { it.key to uploadJson(it.value) }
                .collect {
                    dealUploadResult.invoke(it)
                }
    }
}
