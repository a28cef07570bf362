/*
 * Loads lists of FileItem off the main thread with RxJava and reports each outcome to the view
 * through onFileItemList on the main thread. The three folder loaders share one shape:
 * FileItemUtils builds the list on an io thread, it is sorted in FileItem's natural order, and a
 * null list becomes a NullPointerException. loadSearchFile instead queries the media store for
 * .ppt and .pptx paths and filters them by display name. On failure the view gets isSuccess false,
 * a null list and the exception message. On success msg is always empty.
 */
package com.jalvetec.kt.module.ppt.ui.file.mvp

import android.content.Context
import android.provider.MediaStore
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.util.FileItemUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File

class FilePresenter(val view: FileContract.IFileView) : BasePresenter() {

    /**
     * onlyFile is passed unchanged to FileItemUtils; it defaults to false here, while the two
     * multi-path loaders default to true.
     */
    fun loadQueryFile(path: String, onlyFile: Boolean = false) {
        Single.create<ArrayList<FileItem>> {
            val fileList = FileItemUtils.getFileItemList(path, onlyFile)
            if (fileList != null) {
                fileList.sort()
                it.onSuccess(fileList)
            } else {
                // A null list is reported as an error rather than as an empty success, so the view
                // shows its failure state.
                it.onError(NullPointerException("list is null"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    // A null exception message becomes the text "null" through toString().
                    view.onFileItemList(false, null, e.message.toString())
                }

            })
    }

    fun loadQueryMultiFile(pathArray: Array<String>, onlyFile: Boolean = true) {
        Single.create<ArrayList<FileItem>> {
            val fileList = FileItemUtils.getMultiFileItemList(pathArray, onlyFile)
            if (fileList != null) {
                fileList.sort()
                it.onSuccess(fileList)
            } else {
                it.onError(NullPointerException("list is null"))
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
     * Same flow as loadQueryMultiFile, but the list comes from getWechatQQFileItemList.
     */
    fun loadMoreQueryFile(pathArray: Array<String>, onlyFile: Boolean = true) {
        Single.create<ArrayList<FileItem>> {
            val fileList = FileItemUtils.getWechatQQFileItemList(pathArray, onlyFile)
            if (fileList != null) {
                fileList.sort()
                it.onSuccess(fileList)
            } else {
                it.onError(NullPointerException("list is null"))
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
     * The lock covers only building and subscribing the chain; the query itself runs later on an
     * io thread.
     */
    @Synchronized
    fun loadSearchFile(name: String, context: Context) {
        Single.create<ArrayList<FileItem>> {
            val fileList = ArrayList<FileItem>()
            // An empty name skips the query and succeeds with an empty list, so clearing the field
            // clears the results.
            if (name.isNotEmpty()) {
                val contentResolver = context.contentResolver
                try {
                    // Selects rows of the external files collection whose path ends in .ppt or
                    // .pptx, with no projection, selection arguments or sort order.
                    val cursor = contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        null,
                        "(${MediaStore.Files.FileColumns.DATA} LIKE '%.ppt' or ${MediaStore.Files.FileColumns.DATA} LIKE '%.pptx')",
                        null,
                        null
                    )
                    if (cursor != null) {
                        val pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                        val pathName = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                        try {
                        while (cursor.moveToNext()) {
                            val path = cursor.getString(pathColumn)
                            val fileName = cursor.getString(pathName)
                            // The match is a case-sensitive substring test on the display name:
                            // searching "Plan" keeps "Q3 Plan.pptx" but not "plan.ppt".
                            if (!fileName.isNullOrEmpty() && fileName.contains(name)) {
                                val file = File(path).run {
                                    FileItem(this, false)
                                }
                                fileList.add(file)
                            }
                        }
                        } finally {
                        // Closed in finally so the cursor is released even if reading a row
                        // throws.
                        cursor.close()
                        }
                    }
                } catch (e : Exception) {
                    // A failed query or row read is delivered as an error, so the view gets
                    // isSuccess false with the exception message.
                    it.onError(e)
                }
            }
            it.onSuccess(fileList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSingleObserver<ArrayList<FileItem>>() {
                override fun onSuccess(fileList: ArrayList<FileItem>) {
                    // Unlike in the other loaders, this sort runs on the main thread after
                    // delivery.
                    fileList.sort()
                    view.onFileItemList(true, fileList, "")
                }

                override fun onError(e: Throwable) {
                    view.onFileItemList(false, null, e.message.toString())
                }

            })
    }


}
