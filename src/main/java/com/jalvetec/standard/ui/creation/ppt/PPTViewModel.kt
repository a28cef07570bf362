/*
 * Loads document lists and prepares a chosen document for PPT translation, reporting results to
 * the UI through LiveData fields. Both list loaders query FileItemUtils on the io scheduler, sort
 * the result and post it to mFileListObserver, turning a null list into an error. requestOpenPPT
 * checks login and that no translation is pending, works out a file name, copies the document into
 * the doc cache and enforces a size limit for non-VIP users before publishing the cached path.
 * Every outcome begins with setLoadingState and ends with setDismissLoadingState, which receives
 * the error message on failure.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.file.copyPPTtoCache
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.util.FileItemUtils
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileDescriptor

class PPTViewModel : BaseViewModel() {

    /**
     * Receives the sorted result of whichever list loader ran last.
     */
    val mFileListObserver = MutableLiveData<ArrayList<FileItem>>()

    val mPPTPathObserver = MutableLiveData<String>()

    /**
     * Carries the cached path together with the xType the caller passed to requestOpenPPT.
     */
    val mDocPathXTypeObserver = MutableLiveData<Pair<String, Int>>()

    /**
     * Lists files from the given folders through getWechatQQFileItemList; a null list is reported
     * as an error rather than as an empty list.
     */
    fun loadMoreQueryFile(pathArray: Array<out String>, onlyFile: Boolean = true) {
        setLoadingState()
        Single.create<ArrayList<FileItem>> {
            // The spread builds a new array from the vararg-style parameter before handing it
            // over.
            val list = FileItemUtils.getWechatQQFileItemList(arrayOf(*pathArray), onlyFile)
            if (list != null) {
                // Uses FileItem's own natural ordering.
                list.sort()
                it.onSuccess(list)
            } else {
                it.onError(NullPointerException("list is null"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    setDismissLoadingState()
                    mFileListObserver.value = fileList
                }

                override fun onError(e: Throwable) {
                    setDismissLoadingState(e.message)
                }
            })
    }


    /**
     * Keeps only the last path segment of a display name, so "a/b.pptx" becomes "b.pptx"; null,
     * empty, "." or ".." give null so the caller falls back to the DATA column.
     */
    private fun toCacheFileName(name: String?): String? {
        val baseName = name?.let { File(it).name }
        return if (baseName.isNullOrEmpty() || baseName == "." || baseName == "..") null else baseName
    }

    /**
     * Same flow as loadMoreQueryFile, but the list comes from getMultiFileItemList.
     */
    fun loadQueryMultiFile(pathArray: Array<out String>, onlyFile: Boolean = true) {
        setLoadingState()
        Single.create<ArrayList<FileItem>> {
            val list = FileItemUtils.getMultiFileItemList(arrayOf(*pathArray), onlyFile)
            if (list != null) {
                list.sort()
                it.onSuccess(list)
            } else {
                it.onError(NullPointerException("list is null"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    setDismissLoadingState()
                    mFileListObserver.value = fileList
                }

                override fun onError(e: Throwable) {
                    setDismissLoadingState(e.message)
                }
            })
    }

    /**
     * 判断Uri是否可用
     * content://
     * file:///
     */
    fun requestOpenPPT(uri: Uri?, context: Context, xType: Int = 0) {
        setLoadingState()
        val singlePPT = Single.create<String> {

            // Fails at once for a user who is not logged in, before any file work is done.
            if (!AccountUtils.hasLogined()) {
                it.onError(Throwable(getS(R.string.not_login_ppt_translate_error)))
                return@create
            }
            // A non-empty stored draft id means a translation is already pending, so a second
            // request is refused.
            val key = SPUtils.getString("key_draft_id", "")
            if (key.isNotEmpty()) {
                it.onError(Throwable(getS(R.string.ppt_translating_wait_translated)))
                return@create
            }
            if (uri != null) {
                val contentResolver: ContentResolver = context.contentResolver
                // A non-null cursor means the uri is resolved through the content resolver; a null
                // cursor falls back to treating uri.path as a plain file path.
                val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    try {
                    var fileName: String? = null
                    //这里获得文档名称的方式是查询获得
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The result of moveToFirst is not checked, so an empty cursor makes the reads
                    // below fail inside the try.
                    cursor.moveToFirst()
                    if (index >= 0) {
                        fileName = toCacheFileName(cursor.getString(index))
                        JalvetecLogger.d(TAG, "fileName = $fileName")
                    }
                    // Falls back to the DATA column, and takes its name only when that file exists
                    // on disk.
                    if (fileName.isNullOrEmpty()) {
                        val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (dataIndex >= 0) {
                            val file = File(cursor.getString(dataIndex))
                            if (file.exists()) {
                                fileName = file.name
                            }
                        }
                    }
                    // Without a name there is nothing to cache under, so the request fails with
                    // the path error.
                    if (!fileName.isNullOrEmpty()) {
                        val parcelFileDescriptor: ParcelFileDescriptor? =
                            context.contentResolver.openFileDescriptor(uri, "r")
                        if (parcelFileDescriptor != null) {
                            val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor
                            val docCachePath = File(LhStorageManager.DOC_CACHE_PATH)
                            // Creates the cache folder on first use so the copy below has a target
                            // directory.
                            if (!docCachePath.exists()) {
                                docCachePath.mkdirs()
                            }
                            val tempPath = LhStorageManager.getDocCacheFilePath(fileName)
                            // The descriptor is closed even if the copy throws.
                            try {
                                copyPPTtoCache(fileDescriptor, tempPath)
                            } finally {
                                parcelFileDescriptor.close()
                            }
                            // The size limit is checked on the copied file, so the copy has
                            // already been made when the limit rejects it.
                            val file = File(tempPath)
                            // Files above 50 * FkConstants.MB are refused unless the vip manager
                            // reports the current user as VIP; smaller files, or any file for a
                            // VIP, succeed with the cached path.
                            if (file.length() > 50 * FkConstants.MB && !ARouterManager.navigation<WidgetProvide>(
                                    "/pay/widget"
                                ).getVipMgr().isVIP(AccountUtils.userId)
                            ) {
                                //TODO 文件大于50MB，普通用户无法转换
                                it.onError(Throwable("文件大于50MB，普通用户无法转换"))
                            } else
                                it.onSuccess(tempPath)
                        } else
                            it.onError(Throwable(getS(R.string.ppt_file_no_read_permission)))
                    } else
                        it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                    // Closed in finally, so an exception thrown above still closes the cursor.
                    } finally {
                        cursor.close()
                    }
                } else {
                    // Reached when the resolver returns no cursor; the uri path is opened as a
                    // file directly.
                    val path = uri.path
                    if (!path.isNullOrEmpty()) {
                        val file = File(path)
                        // A missing path or a directory both end in the path error.
                        if (file.exists() && file.isFile) {
                            if (file.length() > 50 * FkConstants.MB && !ARouterManager.navigation<WidgetProvide>(
                                    "/pay/widget"
                                ).getVipMgr().isVIP(AccountUtils.userId)
                            ) {
                                //TODO 文件大于50MB，普通用户无法转换
                                it.onError(Throwable("文件大于50MB，普通用户无法转换"))
                            } else {
                                // The same size rule applies, but here the check runs before the
                                // copy, and the copy's boolean result decides success.
                                val cacheFile = LhStorageManager.getDocCacheFilePath(file.name)
                                if (copyFile(file.absolutePath, cacheFile)) {
                                    it.onSuccess(cacheFile)
                                } else
                                    it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                            }
                        } else
                            it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                    } else {
                        it.onError(Throwable(getS(R.string.ppt_file_path_error)))
                    }
                }
            } else
                it.onError(Throwable(getS(R.string.ppt_file_path_error)))
        }
        // Both observers are set on success; failures also show the message as a toast.
        mCompositeDisposable.add(
            singlePPT.schedule()
                .subscribe({
                    setDismissLoadingState()
                    mPPTPathObserver.value = it
                    mDocPathXTypeObserver.value = Pair(it, xType)
                }, {
                    setDismissLoadingState(it.message)
                    ToastUtils.show(it.message)
                })
        )
    }
}
