/*
 * Loads file lists for a view off the main thread and hands each result back on the main thread
 * through onFileItemList. Three loaders differ only in which FileItemUtils call collects the
 * items, from one path or from several. In those loaders a null list becomes an error. The search
 * loader instead queries the media store for PowerPoint files whose display name contains the
 * search text. Each call builds its own independent pipeline, so results of overlapping calls are
 * not ordered relative to each other.
 */
package com.jalvetec.business.file

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.FileItemUtils
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File

class FilePresenter(
    val view: FileContract.IFileView
) : BasePresenter() {
    /**
     * Lists the items under one path. onlyFile defaults to false here but to true in the two
     * multi-path loaders. The list is sorted in place on the io thread by FileItem's natural
     * ordering before the view sees it.
     */
    fun loadQueryFile(path: String, onlyFile: Boolean = false) {
        Single.create { e: SingleEmitter<ArrayList<FileItem>> ->
            val suffixList = FileItemUtils.getFileItemList(path, onlyFile)
            if (suffixList != null) {
                suffixList.sort()
                e.onSuccess(suffixList)
            } else {
                // A null list from FileItemUtils is reported as a failure, so the view receives
                // isSuccess false and a null list rather than an empty one.
                e.onError(NullPointerException("list is null"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    // e.message may be null. Calling toString() on it then yields the text "null",
                    // so msg is always a non-null string.
                    view.onFileItemList(false, null, e.message.toString())
                }
            })
    }

    /**
     * Same flow as loadQueryFile, but getMultiFileItemList gathers the items from every path in
     * pathArray into one list.
     */
    fun loadQueryMultiFile(pathArray: Array<String>, onlyFile: Boolean = true) {
        Single.create { e: SingleEmitter<ArrayList<FileItem>> ->
            val suffixList = FileItemUtils.getMultiFileItemList(pathArray, onlyFile)
            if (suffixList != null) {
                suffixList.sort()
                e.onSuccess(suffixList)
            } else {
                e.onError(NullPointerException("list is null"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    view.onFileItemList(false, null, e.message.toString())
                }
            })
    }

    /**
     * Same flow again, using getWechatQQFileItemList to collect the items from the given paths.
     */
    fun loadMoreQueryFile(pathArray: Array<String>, onlyFile: Boolean = true) {
        Single.create { e: SingleEmitter<ArrayList<FileItem>> ->
            val suffixList = FileItemUtils.getWechatQQFileItemList(pathArray, onlyFile)
            if (suffixList != null) {
                suffixList.sort()
                e.onSuccess(suffixList)
            } else {
                e.onError(NullPointerException("list is null"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    view.onFileItemList(false, null, e.message.toString())
                }
            })
    }

    @Synchronized
    fun loadSearchFile(name: String, context: Context) {
        Single.create { e: SingleEmitter<ArrayList<FileItem>> ->
            val fileList = arrayListOf<FileItem>()
            // An empty search text skips the query and succeeds with an empty list.
            if (name.isNotEmpty()) {
                val contentResolver: ContentResolver = context.contentResolver
                try {
                    // The query matches every external media-store file whose path ends in .ppt or
                    // .pptx. The name filter is applied afterwards in Kotlin, not in the
                    // selection.
                    val cursor: Cursor? = contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        null,
                        "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx')",
                        null,
                        null
                    )
                    if (cursor != null) {
                        val pathIndex: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                        val fileNameIndex: Int =
                            cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                        try {
                        while (cursor.moveToNext()) {
                            val path = cursor.getString(pathIndex)
                            val fileName: String? = cursor.getString(fileNameIndex)
                            // Rows without a display name are skipped. contains is case-sensitive,
                            // so searching "plan" does not match "Plan.pptx".
                            if (fileName != null && fileName.isNotEmpty()) {
                                if (fileName.contains(name)) {
                                    // 符合搜索条件
                                    fileList.add(FileItem(File(path),false))
                                }
                            }
                        }
                        } finally {
                        // Closing in finally releases the cursor even when reading a row throws.
                        cursor.close()
                        }
                    }
                } catch (e1: Exception) {
                    e.onError(e1)
                }
                e.onSuccess(fileList)
            } else {
                e.onSuccess(fileList)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    // The search results are sorted here on the main thread, whereas the other
                    // loaders sort on the io thread.
                    fileList.sort()
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    view.onFileItemList(false, null, e.message.toString())
                }
            })
    }
}
