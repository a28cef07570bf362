/*
 * Uploads a locally stored template to the server. searchDBAndUploadTemplate looks the template up
 * in the local database by uuid. uploadTemplateThumbnail parses its JSON data into TemplateData
 * and uploads each page thumbnail that exists as a local file. Once every upload it started has
 * called back, it calls syncTemplate, which sends the template as a user draft, deletes the local
 * row and then calls success. When no page has a local thumbnail file, syncTemplate runs straight
 * away. The single shared instance is created lazily.
 */
package com.jalvetec.design.editor.ui.vm

import android.text.TextUtils
import com.google.gson.Gson
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.api.DraftApi
import com.jalvetec.design.editor.common.bean.SyncTemplateBean
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseRequest
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.moduledatabase.entity.Template
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class TemplateOptUtils private constructor() : BaseRequest() {

    companion object {
        /**
         * Synchronized lazy initialization, so concurrent first accesses to instance all get the
         * same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TemplateOptUtils() }
        val instance: TemplateOptUtils
            get() = instanceLazy.value
    }

    fun searchDBAndUploadTemplate(
        uuid: String,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ) {
        // When no template has this uuid, nothing is sent and neither success nor fail is called.
        val template = getTemplateByUuid(uuid)
        if (template != null) {
            uploadTemplateThumbnail(template, success, fail)
        }
    }

    private fun uploadTemplateThumbnail(
        template: Template,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ) {
        val templateData = Gson().fromJson(template.data, TemplateData::class.java)
        // number of thumbnail uploads still pending; the template is synced once it drops to zero
        var index = 0
        var needUpload = false
        // This scan comes first because syncTemplate is otherwise reached only from an upload
        // callback; with no upload started, the counter would never return to zero and sync would
        // never run.
        for (page in templateData.pages.values) {
            if (!TextUtils.isEmpty(page.thumbnail) && File(page.thumbnail!!).exists()) {
                needUpload = true
            }
        }
        if (!needUpload) {
            syncTemplate(template, success, fail)
            return
        }
        templateData.pages?.forEach { (key, value) ->
            if (!value.thumbnail.isNullOrEmpty()) {
                val file = File(value.thumbnail!!)
                if (file.isFile && file.exists()) {
                    // The counter is raised before its request is started; each callback lowers
                    // it, and syncTemplate runs when it is back at zero.
                    index++
                    val requestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData("filename", file.name, requestBody)

                    request({
                        val api = UnclassedRouter.service.getCommonRetrofit()
                            .create(CommonApi::class.java)
                        api.uploadFile(body)
                    }, { result ->
                        if (result != null) {
                            value.thumbnail = result.filename
                            // Only the page whose key is the first entry of struct also sets
                            // template.thumbnailUrl, which syncTemplate sends to the server.
                            if (!templateData.struct.isNullOrEmpty() && templateData.struct[0] == key) {
                                template.thumbnailUrl = result.filename
                            }
                        }
                        index--
                        if (index == 0) {
                            syncTemplate(template, success, fail)
                        }
                    })
                }
            }
        }
    }

    private fun syncTemplate(
        template: Template,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ): Job {
        return request({
            val api = UnclassedRouter.service.getCommonRetrofit()
                .create(DraftApi::class.java)

            api.syncUserDraft(
                template.uuid,
                template.title!!,
                null,
                template.data!!,
                template.width.toInt(),
                template.height.toInt(),
                0,
                template.thumbnailUrl,
                template.type,
                null,
                template.categoryId?.toInt()
            )

        }, { result ->
            deleteDbTemplate(template.uuid)
            // success runs only after the local row for this uuid has been deleted.
            success.invoke()
        }, fail)
    }

    private fun getTemplateByUuid(uuid: String): Template? {
        return TemplateDBManager.instance.getTemplateByUuid(uuid)
    }

    private fun deleteDbTemplate(uuid: String) {
        TemplateDBManager.instance.delete(uuid)
    }
}
