package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.greendao.gen.TemplateDao
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.design.mydesign.model.SyncTemplateBean
import com.jalvetec.design.mydesign.model.UploadTemplateBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.moduledatabase.entity.Template
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.greendao.query.WhereCondition
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class MyDesignViewModel : BaseViewModel(){

    /**
     * Appended to a template id to form the mJobs key of that draft's file job, which cancelJob
     * cancels together with the main job.
     */
    internal val FILE_KEY_SUFFIX = "file_key_suffix"

    /**
     * Keyed by draft id (the template uuid) or by id plus FILE_KEY_SUFFIX; holds the latest Job
     * started for that key by the upload methods.
     */
    internal val mJobs = mutableMapOf<String, Job?>()

    /**
     * The current batch for syncing; stays null until prepareSyncList receives a non-null list,
     * and is kept after the batch so a later call with null can restart it.
     */
    var mPrepareSyncingList: MutableList<UserDraftBean>? = null
    /**
     * Every listener here is told when a batch item starts uploading and when a batch upload fails
     * with an exceed result.
     */
    var mOnUploadDraftListenerList: MutableList<OnUploadDraftListener> = mutableListOf()

    /**
     * Cancels only jobs that are still active, then empties the map, so a later cancelJob for any
     * id finds nothing.
     */
    fun clearUploadJobs() {
        mJobs.forEach {
            val job = it.value
            if (job != null && job.isActive)
                job.cancel()
        }
        mJobs.clear()
    }

    /**
     * Leaves both map entries in place; only the Jobs themselves are cancelled, and an id with no
     * entry is ignored.
     */
    fun cancelJob(templateId: String) {
        val job = mJobs[templateId]
        if (job != null && job.isActive)
            job.cancel()

        val fileJob = mJobs[templateId + FILE_KEY_SUFFIX]
        if (fileJob != null && fileJob.isActive)
            fileJob.cancel()
    }

    /**
     * 获取模板信息
     */
    fun getTemplate(id: String): LiveData<BaseResultData<UserDraftBean>> {
        val request = MyDesignViewModelDraftRequest(id)
        return requestLiveData(request, isShowDialog = false)
    }

    /**
     * 获取我的模板
     */
    fun getTemplateList(pIndex: Int): LiveData<BaseResultData<List<UserDraftBean>>> {
        val request = MyDesignViewModelDraftPageRequest(pIndex)
        return requestLiveData(request, isShowDialog = false)
    }

    /**
     * Same as the single-argument overload but also passes the page size to the request.
     */
    fun getTemplateList(pIndex: Int , sOfPage: Int): LiveData<BaseResultData<List<UserDraftBean>>> {
        val request = MyDesignViewModelSizedDraftPageRequest(pIndex , sOfPage)
        return requestLiveData(request, isShowDialog = false)
    }

    /**
     * 上传并同步草稿
     */
    fun uploadAndSyncTemplate(
        template: UserDraftBean,
        isShowDialog: Boolean,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ) {

        // The thumbnail is already on the server (URL but no local path), so the upload step is
        // skipped and only the sync runs.
        if (template.thumbnailPath.isNullOrEmpty() && !template.thumbnailUrl.isNullOrEmpty()) {
            mJobs[template.id] = syncTemplate(template, isShowDialog, success, fail)
            return
        }

        // Neither a path nor a URL: the user sees a toast and neither success nor fail is invoked.
        if (template.thumbnailPath.isNullOrEmpty()) {
            toastS(R.string.upload_resource_exception)
            return
        }

        // The file is wrapped in an AtomicReference, and that same reference is handed to the
        // upload handler below.
        val file = AtomicReference<File?>(File(template.thumbnailPath!!))
        if (!file.get()!!.exists()) {
            toastS(R.string.upload_resource_exception)
            return
        }

        val requestBody = file.get()!!.asRequestBody("image/png".toMediaTypeOrNull())
        // Sent as a multipart form part named "filename", carrying the file's own name and a PNG
        // media type.
        val image = MultipartBody.Part.createFormData("filename", file.get()!!.name, requestBody)
        // Stored under the draft id, so cancelJob(template.id) reaches the thumbnail upload while
        // it runs.
        mJobs[template.id] = request(
            MyDesignViewModelThumbnailUploadRequest(image),
            MyDesignViewModelThumbnailUploadedHandler(
                file,
                template,
                this,
                isShowDialog,
                success,
                fail
            ),
            isShowDialog
        )

    }

    /**
     * On success the local database row is deleted before success runs, so the local copy goes
     * away only after the server accepts the draft; fail is forwarded to request unchanged.
     */
    internal fun syncTemplate(
        template: UserDraftBean,
        isShowDialog: Boolean,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ): Job {
        return request(
            MyDesignViewModelSyncDraftRequest(template),
            { _: SyncTemplateBean? ->
                deleteDbTemplate(template.id)
                success.invoke()
            },
            isShowDialog,
            fail
        )
    }

    /**
     * Does nothing, and calls no callback, when no local template has this uuid.
     */
    fun searchDBAndUploadTemplate(
        uuid: String,
        isShowDialog: Boolean,
        success: () -> Unit,
        fail: ((BaseResultData<SyncTemplateBean>) -> Unit)? = null
    ) {
        val template = getTemplateByUuid(uuid)
        template?.let {
            val userDraft = convertTemplate2UserDraft(it)
            uploadAndSyncTemplate(userDraft, isShowDialog, success, fail)
        }
    }

    /**
     * 删除模板，支持多个模板
     */
    fun deleteTemplate(ids: String): LiveData<BaseResultData<Any>> {
        val request = MyDesignViewModelDeleteDraftsRequest(ids)
        return requestLiveData(request, isShowDialog = false)
    }

    private fun toastDownloadResult(isSuccess: Boolean) {
        toastS(
            AppContext.getString(
                if (isSuccess) R.string.download_success else R.string.download_fail
            )
        )
    }

    /**
     * 复制模板
     */
    fun copyTemplate(userDraft: UserDraftBean, success: (UserDraftBean) -> Unit) {
        // Local drafts are copied inside the database; the Gson round trip makes a detached deep
        // copy, so edits below do not touch the loaded source entity.
        if (userDraft.isFromDB) {
            val template = TemplateDBManager.instance.getTemplateByUuid(userDraft.id)
            val gson = Gson()
            val newTemplate =
                if (template == null) null else gson.fromJson(
                    gson.toJson(template),
                    Template::class.java
                )
            newTemplate?.apply {
                // Cleared so the inserted row does not reuse the source row's id; the fresh uuid
                // becomes the copy's draft id.
                id = null
                uuid = UUID.randomUUID().toString()
                title = getCopyTitle(
                    template?.title,
                    template?.thumbnailPath,
                    template?.thumbnailUrl
                )
                if (AccountMgrV2.hasLogin()) {
                    userId = AccountMgrV2.userIdLong
                }
                createTime = Date().time
                updateTime = Date().time
                val result = TemplateDBManager.instance.insert(this)
                // A negative insert result skips success silently.
                if (result >= 0) {
                    val newTemplate2UserDraft = convertTemplate2UserDraft(this)
                    newTemplate2UserDraft.isFromDB = true
                    success.invoke(newTemplate2UserDraft)
                }
            }
            return
        }
        // Only warns; the copy request below is still sent when the network is down.
        if (!NetWorkUtils.isNetworkAvailable()) {
            toastS(getStr(R.string.check_network))
        }
        // The server's copy is not kept as a server draft; it is saved as a new local template
        // with a fresh uuid and returned with isFromDB set.
        request(MyDesignViewModelCopyDraftRequest(userDraft), { bean: UserDraftBean? ->
            bean?.let { data ->
                val template = Template()
                template.uuid = UUID.randomUUID().toString()
                template.title = getCopyTitle(data.title, null, data.thumbnailUrl)
                if (AccountMgrV2.hasLogin()) {
                    template.userId = AccountMgrV2.userIdLong
                }
                template.createTime = Date().time
                template.updateTime = Date().time
                template.width = data.width.toFloat()
                template.height = data.height.toFloat()
                template.thumbnailUrl = data.thumbnailUrl
                template.data = data.data
                template.type = data.type

                val result = TemplateDBManager.instance.insert(template)
                if (result >= 0) {
                    val newTemplate2UserDraft = convertTemplate2UserDraft(template)
                    newTemplate2UserDraft.isFromDB = true
                    success.invoke(newTemplate2UserDraft)
                }
            }
        }, true)
    }

    /**
     * Builds "title(副本)N" from a count of local templates sharing the source's thumbnail. A path
     * takes precedence over a URL. URL matches get one extra: 0 matching rows gives 1, so
     * "Poster(副本)"; 1 row gives 2, so "Poster(副本)2". Path matches are not offset, so 2 rows give
     * "Poster(副本)2". Any text from an existing "(副本)" onward is dropped first, so "Poster(副本)3"
     * starts over as "Poster".
     */
    private fun getCopyTitle(
        originTitle: String?,
        thumbnailPath: String?,
        thumbnailUrl: String?
    ): String {
        var title = originTitle ?: getStr(R.string.local_picture_first_name)
        val hasCopyText = title.contains("(副本)")
        var cor: WhereCondition? = null
        var sum = 0
        when {
            !thumbnailPath.isNullOrEmpty() -> cor = TemplateDao.Properties.ThumbnailPath.eq(thumbnailPath)
            !thumbnailUrl.isNullOrEmpty() -> {
                cor = TemplateDao.Properties.ThumbnailUrl.eq(thumbnailUrl)
                sum = 1
            }
        }

        // Without a thumbnail there is nothing to count, so the marker is only added if missing
        // and no number is appended.
        if (cor == null) {
            return if (hasCopyText) title else "$title(副本)"
        }
        val templateSize = TemplateDBManager.instance.getTemplateSize(cor) + sum
        val sumText = if (templateSize > 1) "$templateSize" else ""
        if (hasCopyText) {
            val indexOf = title.indexOf("(副本)")
            title = title.substring(0, indexOf)
        }
        return "$title(副本)$sumText"
    }

    /**
    修改作品标题
     */
    fun renameTemplate(draftBean: UserDraftBean?, title: String, success: () -> Unit) {
        if (draftBean == null) {
            return
        }
        val template = TemplateDBManager.instance.getTemplateByUuid(draftBean.id)
        if(template != null) {
            template.title = title
            template.updateTime = Date().time

            val templateData = template.data
            if (!templateData.isNullOrEmpty()) {
                val json = JSON.parseObject(template.data)
                json["title"] = title
                template.data = json.toJSONString()
            }
            TemplateDBManager.instance.update(template)
            success.invoke()
            toastS(getStr(R.string.rename_success))
            return
        }
        if (!AccountMgrV2.hasLogin()) {
            return
        }
        val requestBody = MyDesignViewModelRenameRequest(draftBean, title)
        request(requestBody, success = MyDesignViewModelRenameSuccessHandler(success), isShowDialog = true)
    }

    fun getTemplateByUuid(uuid: String): Template? {
        return TemplateDBManager.instance.getTemplateByUuid(uuid)
    }

    /**
     * 删除模板，本地或后台
     */
    fun deleteTemplate(item: UserDraftBean, isSaveDB: Boolean, success: () -> Unit) {
        // Deletes only locally when logged out, or when a local draft is not newer than the online
        // copy. Otherwise the server request runs, and isSaveDB is passed only to its success
        // handler.
        if (!AccountMgrV2.hasLogin() || (item.isFromDB && !item.newerThanOnline)) {
            deleteDbTemplate(item.id)
            toastS(getStr(R.string.delete_success))
            success.invoke()
        } else {
            request(
                MyDesignViewModelDeleteDraftRequest(item),
                MyDesignViewModelDeleteDraftSuccessHandler(item, isSaveDB, this, success),
                true
            )
        }
    }

    /**
     * 从数据库获取模板
     */
    private fun getDBTemplateList(): List<Template> {
        return TemplateDBManager.instance.list
    }

    /**
     * Counts every row TemplateDBManager reports, not only the current user's.
     */
    fun getDBTemplateSize(): Long {
        return TemplateDBManager.instance.templateSize
    }

    /**
     * 从数据库获取模板并转换
     */
    fun getDBTemplateListAndConvertUpload(): List<UploadTemplateBean> {
        return convertTemplateList2UploadList(getDBTemplateList())
    }

    /**
     * 转换数据库模板类型
     */
    private fun convertTemplateList2UploadList(list: List<Template>): List<UploadTemplateBean> {
        val resultList = mutableListOf<UploadTemplateBean>()
        list.forEach {
            val uploadTemplateBean = UploadTemplateBean()
            uploadTemplateBean.id = it.id
            uploadTemplateBean.uuid = it.uuid
            uploadTemplateBean.userId = it.userId
            uploadTemplateBean.title = it.title
            uploadTemplateBean.updateTime = it.updateTime
            uploadTemplateBean.createTime = it.createTime
            uploadTemplateBean.width = it.width
            uploadTemplateBean.height = it.height
            uploadTemplateBean.width = it.width
            uploadTemplateBean.height = it.height
            uploadTemplateBean.data = it.data
            uploadTemplateBean.thumbnailPath = it.thumbnailPath
            uploadTemplateBean.thumbnailUrl = it.thumbnailUrl
            resultList.add(uploadTemplateBean)
        }
        return resultList
    }

    /**
     * 从数据库获取模板并转换
     */
    fun getDBTemplateListAndConvert(): List<UserDraftBean> {
        return convertTemplateList2UserDraftList(getDBTemplateList())
    }

    /**
     * 转换数据库模板类型
     */
    private fun convertTemplateList2UserDraftList(list: List<Template>): List<UserDraftBean> {
        val resultList = mutableListOf<UserDraftBean>()
        for (template in list) {
            val userDraftBean = convertTemplate2UserDraft(template)
            resultList.add(userDraftBean)
        }
        return resultList
    }

    /**
     * The draft id is the template uuid, not the row id. Width and height must be non-null (null
     * throws) and are truncated, e.g. 1080.9 becomes 1080.
     */
    private fun convertTemplate2UserDraft(template: Template): UserDraftBean {
        val userDraftBean = UserDraftBean()
        userDraftBean.id = template.uuid
        userDraftBean.userId = template.userId
        userDraftBean.title = template.title
        userDraftBean.screen = template.screen
        userDraftBean.thumbnailUrl = template.thumbnailUrl
        userDraftBean.height = template.height!!.toInt()
        userDraftBean.width = template.width!!.toInt()
        userDraftBean.data = template.data
        userDraftBean.updateTime = template.updateTime
        userDraftBean.thumbnailPath = template.thumbnailPath
        userDraftBean.isFromDB = true
        userDraftBean.type = template.type
        return userDraftBean
    }

    fun updateDbTemplate(template: Template) {
        TemplateDBManager.instance.update(template)
    }

    /**
     * On a uuid match only userId, updateTime, title, thumbnailUrl and screen are copied onto the
     * stored row. updateTime is multiplied by 1000 (5 becomes 5000) only on this update path,
     * never on insert. Returns the stored row when one exists, otherwise the argument.
     */
    fun insertOrUpdateDBTemplate(template: Template): Template {
        val dbTemplate = TemplateDBManager.instance.getTemplateByUuid(template.uuid)
        if (dbTemplate == null) {
            TemplateDBManager.instance.insert(template)
        } else {
            dbTemplate.userId = template.userId
            dbTemplate.updateTime = template.updateTime * 1000L
            dbTemplate.title = template.title
            dbTemplate.thumbnailUrl = template.thumbnailUrl
            dbTemplate.screen = template.screen
            TemplateDBManager.instance.update(dbTemplate)
        }
        return dbTemplate ?: template
    }

    /**
     * Marks the row as recycled by uuid instead of removing it.
     */
    fun move2RecycleBin(uuid: String) {
        TemplateDBManager.instance.setRecycle(uuid, true)
    }

    /**
     * Takes the uuid, which is the same value as UserDraftBean.id for drafts converted here.
     */
    fun deleteDbTemplate(uuid: String) {
        TemplateDBManager.instance.delete(uuid)
    }

    /**
     * 准备同步集合
     */
    fun prepareSyncList(list: List<UserDraftBean>?) {
        if (list != null) {
            mPrepareSyncingList = list.toMutableList()
        }

        if (!mPrepareSyncingList.isNullOrEmpty()) {
            setPrepareListUploading()
            syncTemplate(mPrepareSyncingList!!, 0)
        }
    }

    /**
     * 同步草稿
     */
    internal fun syncTemplate(list: MutableList<UserDraftBean>, index: Int) {
        val userDraftBean = AtomicReference<UserDraftBean?>(list[index])
        if (userDraftBean.get()!!.isPause) {
            if (list.size > index + 1) {
                syncTemplate(list, index + 1)
            }
            return
        }
        //开始上传此草稿
        for (onUploadDraftListener in mOnUploadDraftListenerList) {
            // Listeners receive the draft id before its thumbnail or sync request is sent.
            onUploadDraftListener.onStartUpload(userDraftBean.get()!!.id)
        }
        uploadAndSyncTemplate(
            userDraftBean.get()!!, false,
            MyDesignViewModelDraftSyncedHandler(
                list,
                userDraftBean,
                this,
                index
            )
        ) { bean: BaseResultData<SyncTemplateBean> ->
            //上传草稿箱失败
            if (bean.isExceed()) {
                //草稿箱容量不足，无法上传同步
                for (listener in mOnUploadDraftListenerList) {
                    listener.onInsufficientCapacity()
                }
            }
        }
    }

    /**
     * 获取我的草稿上限
     */
    fun getUserDraftLimit(): LiveData<BaseResultData<DraftLimitBean>> {
        return requestLiveData(MyDesignViewModelGetUserDraftLimitClosure(), isShowDialog = false)
    }

    fun addOnUploadDraftListener(listener: OnUploadDraftListener) {
        mOnUploadDraftListenerList.add(listener)
    }

    fun removeOnUploadDraftListener(listener: OnUploadDraftListener) {
        if (mOnUploadDraftListenerList.contains(listener)) {
            mOnUploadDraftListenerList.remove(listener)
        }
    }

    /**
     * Batch size minus paused items, e.g. 5 items with 2 paused gives 3; 0 when no batch was
     * prepared.
     */
    fun getSyncingCount(): Int {
        if (mPrepareSyncingList == null) {
            return 0
        }
        var result = mPrepareSyncingList!!.size
        for (item in mPrepareSyncingList!!) {
            if (item.isPause) {
                result--
            }
        }
        return result
    }

    /**
     * Sets the same flags as setPrepareUploading; prepareSyncList calls this one before starting
     * the walk.
     */
    fun setPrepareListUploading() {
        mPrepareSyncingList?.forEach {
            it.isUploading = true
            it.isPause = false
        }
    }

    /**
     * Clears both flags, leaving items neither uploading nor paused, and leaves the list itself in
     * place.
     */
    fun resetPrepareList() {
        mPrepareSyncingList?.forEach {
            it.isUploading = false
            it.isPause = false
        }
    }

    /**
     * Pausing every item makes a following walk skip them all and makes getSyncingCount return 0.
     */
    fun setPreparePause() {
        mPrepareSyncingList?.forEach {
            it.isUploading = false
            it.isPause = true
        }
    }

    fun setPrepareUploading() {
        mPrepareSyncingList?.forEach {
            it.isUploading = true
            it.isPause = false
        }
    }

    /**
     * True if any batch item is flagged uploading; false when no batch exists or none is flagged.
     */
    fun isUploadingDraft(): Boolean {
        mPrepareSyncingList?.forEach {
            if (it.isUploading) return true
        }
        return false
    }

    /**
     * onStartUpload and onInsufficientCapacity are fired by syncTemplate; onUploadSuccess carries
     * the draft id plus a syncing count and a draft count.
     */
    interface OnUploadDraftListener {
        fun onStartUpload(uuid: String)
        fun onUploadSuccess(draftId: String, syncingCount: Int, draftCount: Int)
        fun onInsufficientCapacity()
    }
}
