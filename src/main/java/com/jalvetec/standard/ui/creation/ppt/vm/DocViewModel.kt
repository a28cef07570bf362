/*
 * Loads PPT and PDF document lists and exposes them through LiveData, and turns a picked document
 * into a copy in the cache directory. The cloud list comes from the document API. The combined
 * list joins the cloud list with a local scan that getSelection's type codes filter.
 * requestOpenDocument checks login and a 50 MB limit for non-VIP users, then copies the file and
 * posts its cache path. Rx work is tracked in mCompositeDisposable, and loading state is ended
 * through setDismissLoadingState.
 */
package com.jalvetec.standard.ui.creation.ppt.vm

import com.jalvetec.framework.utils.file.copyPPTtoCache
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DocViewModel : BaseViewModel() {

    /**
     * Receives both the cloud-only list from requestCloudPPT and the merged local plus cloud list
     * from requestAllPPTList.
     */
    val mFileListObserver = MutableLiveData<ArrayList<FileItem>>()
    val mDocPathObserver = MutableLiveData<String>()
    private val pptApi: JalveTecApi.DocApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)

    /**
     * Scratch list shared by every webPPTBean2fileItem call, so each call empties what the
     * previous call returned.
     */
    private var result = ArrayList<FileItem>()

    fun requestCloudPPT(params: HashMap<String, Any>) {
        mCompositeDisposable.add(pptApi.requestCloudDoc(params)
            .schedule()
            .subscribe({
                // A response with null data ends loading with a not-found message instead of
                // posting an empty list.
                it?.data?.let {
                    mFileListObserver.value = webPPTBean2fileItem(it)
                } ?: setDismissLoadingState("未找到PPT文件")

            }, {
                setDismissLoadingState(it.message)
            }))
    }

    /**
     * Keeps only beans whose conversion succeeded and returns the shared result instance, not a
     * new list.
     */
    private fun webPPTBean2fileItem(list: ArrayList<DocumentBean>): ArrayList<FileItem> {
        result.clear()
        list.forEach {
            if (it.isTransformSuccess) {
                result.add(it.toFileItem())
            }
        }
        return result
    }

    /**
     * Local items are added before cloud items, and sortByDescending is stable, so items with
     * equal createTime keep local ahead of cloud.
     */
    suspend fun requestAllPPTList(context: Context, params: HashMap<String, Any>, type: Int) {
        //云端列表
        val cloudList = requestCloudDocuments(params)
        //本地列表
        val localList = requestLocalDocuments(context, type)
        //合并列表
        val arrayList = arrayListOf<FileItem>()
        arrayList.addAll(localList)
        arrayList.addAll(cloudList)

        //降序
        if (arrayList.size > 1)
            arrayList.sortByDescending { fileItem -> fileItem.createTime }
        // The list is posted on Main because the caller's dispatcher is not fixed and setting
        // value must happen on the main thread.
        withContext(Dispatchers.Main) {
            mFileListObserver.value = arrayList
        }
    }

    /**
     * Never throws: a failed call, an unsuccessful response or any exception all give an empty
     * list, so the merge still shows local files.
     */
    private suspend fun requestCloudDocuments(params: HashMap<String, Any>): ArrayList<FileItem> {
        val resultList = arrayListOf<FileItem>()
        try {
            withContext(Dispatchers.Default) {
                // blockingGet is safe to use here only because this runs on Dispatchers.Default,
                // not the main thread.
                val listResData = pptApi.requestCloudDoc(params).blockingGet()
                if (listResData.isSuccess()) {
                    val arrayList = webPPTBean2fileItem(listResData.data)
                    // Copies out of the shared result list, so a later webPPTBean2fileItem call
                    // cannot clear these items.
                    resultList.addAll(arrayList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultList
    }

    /**
     * The default type 12 selects ppt, pptx and pdf in getSelection.
     */
    suspend fun requestLocalDocuments(
        context: Context,
        type: Int = 12
    ): ArrayList<FileItem> {
        val resultList = arrayListOf<FileItem>()
        try {
            withContext(Dispatchers.IO) {
                // The scan runs on the IO dispatcher and gets the result list, the type and this
                // view model, through which it can reach getSelection.
                DocViewModelLocalDocumentScan(context, this@DocViewModel, type, resultList).invoke(this)
            }
        } catch (e: Exception) {
            // Exceptions are swallowed, so the caller gets whatever items were collected before
            // the failure.
            e.printStackTrace()
        }
        return resultList
    }

    /**
     * Builds a selection clause on the _data path column that matches by file suffix. For example,
     * type 11 matches "a/b.pdf" but not "a/b.pptx". Any unknown type falls back to the type 10
     * ppt/pptx clause.
     */
    fun getSelection(type: Int): String {
        return when (type) {
            10 -> {
                "(_data LIKE '%.ppt' or _data  LIKE '%.pptx')"
            }
            11 -> {
                "(_data LIKE '%.pdf')"
            }
            12 -> {
                "(_data LIKE '%.ppt' or _data  LIKE '%.pptx' or _data LIKE '%.pdf')"
            }
            else -> {
                "(_data LIKE '%.ppt' or _data  LIKE '%.pptx')"
            }
        }
    }

    /**
     * Produces a readable cache copy of the document behind uri. A content query is tried first,
     * and when it returns no cursor, uri.path is used as a plain file path.
     */
    fun requestOpenDocument(uri: Uri?, context: Context) {
        setLoadingState()
        mCompositeDisposable.add(Single.create<String> {
            // Login is checked before any file work, so a logged-out user never triggers a copy.
            if (!AccountUtils.hasLogined()) {
                it.onError(Throwable(getS(R.string.not_login_ppt_translate_error)))
                return@create
            }
            uri?.let { _ ->
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                // The Elvis run branch fires only when the cursor is null, because this use block
                // ends in cursor.close() and so yields Unit.
                cursor?.use { _ ->
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    cursor.moveToFirst()
                    //文件名
                    if (nameIndex >= 0) {
                        // Wrapping the display name in File and taking name keeps only the last
                        // path segment, so the cache path stays inside the cache directory.
                        val fileName = File(cursor.getString(nameIndex)).name
                        JalvetecLogger.d("fileName = $fileName")
                        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                        val fileDescriptor =
                            parcelFileDescriptor?.fileDescriptor
                        if (fileDescriptor != null) {
                            val cacheFilePath = LhStorageManager.getDocCacheFilePath(fileName)
                            try {
                                copyPPTtoCache(fileDescriptor, cacheFilePath)
                            } finally {
                                parcelFileDescriptor?.close()
                            }

                            //检查文件大小
                            val cacheFile = File(cacheFilePath)
                            // In this branch the size is checked after copying, so an oversized
                            // file for a non-VIP user is still written to the cache before the
                            // error.
                            val cacheFileLength = cacheFile.length()
                            val vipMgr = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
                            val vipLevel = vipMgr.isVIP(AccountUtils.getUserId())
                            val isVip = vipLevel
                            val maxFileSize = FkConstants.MB * 50
                            // A file counts as too large when it is strictly over 50 ×
                            // FkConstants.MB. A VIP bypasses the limit at any size.
                            if(cacheFileLength > maxFileSize && !isVip){
                                it.onError(Throwable("文件大于50MB，普通用户无法转换"))
                            }else{
                                it.onSuccess(cacheFilePath)
                            }
                        } else {
                            it.onError(Throwable(getS(R.string.ppt_file_no_read_permission)))
                        }
                    } else {
                        it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                    }
                    // The cursor is closed on every branch that returns normally, and use also
                    // closes it if an exception is thrown above.
                    cursor.close()
                } ?: run {
                    // The fallback treats the uri path as a file system path. This works for
                    // file-scheme uris but not for content ones whose query failed.
                    val path = uri.path
                    path?.let { _ ->
                        if (path.isNotEmpty()) {
                            val file = File(path)
                            if (file.exists() && file.isFile) {

                                //检查文件大小
                                val vipMgr = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
                                val vipLevel = vipMgr.isVIP(AccountUtils.getUserId())
                                val isVip = vipLevel
                                val maxFileSize = FkConstants.MB * 50
                                // Unlike the cursor branch, this branch checks the size before
                                // copying, so an oversized file is never copied.
                                if(file.length() > maxFileSize && !isVip){
                                    it.onError(Throwable("文件大于50MB，普通用户无法转换"))
                                    return@create
                                }

                                val fileName = file.name
                                val cacheFilePath = LhStorageManager.getDocCacheFilePath(fileName)
                                if (copyFile(file.absolutePath, cacheFilePath)) {
                                    it.onSuccess(cacheFilePath)
                                } else {
                                    it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                                }

                            } else {
                                it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                            }
                        } else {
                            it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                        }
                    } ?: it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                }
            } ?: it.onError(Throwable(getS(R.string.ppt_file_path_error)))
        }.schedule()
            .subscribe({
                setDismissLoadingState()
                // The cache path is posted only after loading is dismissed. Errors carry their
                // message to setDismissLoadingState instead.
                mDocPathObserver.value = it
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

}
