/*
 * Measures, lists and deletes on-disk resources for a drafts screen, running each file-system or
 * database job inside an RxJava Single and posting its result to a LiveData observer. One path
 * walks the main resource directory recursively to total its byte size and formats it as B, KB or
 * MB text. Another deletes every top-level entry there except a directory named by
 * MODELLING_FILE_NAME. Drafts are read from the database newest-first, and each draft's template
 * JSON is split on double quotes so that every piece naming an existing file counts toward that
 * draft's size and path list. Every subscription is added to mCompositeDisposable.
 */
package com.jalvetec.standard.ui.creation.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile1
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.ui.creation.bean.DraftResourceBean
import io.reactivex.Single
import java.io.File

class DraftResourceViewModel : BaseViewModel() {
    /**
     * Shared accumulator that only getDirSize adds to; it is reset before each walk and after each
     * result, so each request starts from zero.
     */
    var totalSize: Long = 0L
    var totalSize2: Long = 0L

    val mResourceTotalSizeObserver = MutableLiveData<String>()
    val mDraftResourceDataObserver = MutableLiveData<List<DraftResourceBean>>()
    val mDeleteResourceObserver = MutableLiveData<Boolean>()

    fun requestTotalResourceSize() {
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<String> {
                // Needed because getDirSize only adds; without it a repeated request would add
                // onto the previous total.
                totalSize = 0L
                val file = File(StorageConstants.MAIN_RESOURCE_PATH)
                if (file.exists() && file.isDirectory) {
                    getDirSize(file)
                    // Branches are checked in order and the ranges are inclusive, so a total
                    // exactly equal to FkConstants.KB prints in bytes and one equal to
                    // FkConstants.MB prints as KB; the division is integer and drops any fraction.
                    val storageFormat = when (totalSize) {
                        in 0L..FkConstants.KB -> "${totalSize}B"
                        in FkConstants.KB..FkConstants.MB -> "${totalSize / FkConstants.KB}KB"
                        else -> {
                            "${totalSize / FkConstants.MB}MB"
                        }
                    }
                    it.onSuccess(storageFormat)
                } else {
                    // A missing path, or one that is not a directory, reports "0B" rather than an
                    // error.
                    it.onSuccess("0B")
                }
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    totalSize = 0L
                    mResourceTotalSizeObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                    totalSize = 0L
                })
        )
    }

    /**
     * Depth-first walk: each file adds its length to totalSize, and every other entry is recursed
     * into as a directory.
     */
    private fun getDirSize(file: File) {
        //递归累加目录下所有文件的大小
        val children = file.listFiles()
        for (child in children) {
            if (child.isFile) {
                totalSize += child.length()
            } else {
                getDirSize(child)
            }
        }
    }
    /**
     * Same walk as getDirSize, but it accumulates into totalSize2.
     */
    private fun getDirSize2(file: File) {
        //递归累加目录下所有文件的大小
        val children = file.listFiles()
        for (child in children) {
            if (child.isFile) {
                totalSize2 += child.length()
            } else {
                getDirSize2(child)
            }
        }
    }

    companion object {
        private const val MODELLING_FILE_NAME = "modelling"
    }

    fun requestDeleteTotalResourceSize() {
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<Boolean> {
                val resourceFile = File(StorageConstants.MAIN_RESOURCE_PATH)
                if (resourceFile.exists() && resourceFile.isDirectory) {
                    // Only top-level entries are filtered, so a modelling directory keeps all its
                    // contents, while a plain file named modelling is still deleted.
                    resourceFile.listFiles().forEach { child ->
                        if (!(child.name == MODELLING_FILE_NAME && child.isDirectory)) {
                            FileTools.deleteDir(child)
                        }
                    }
                }
                // Reports true even when the resource directory did not exist.
                it.onSuccess(true)
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    mDeleteResourceObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                    // On error the observer still gets a value, false.
                    mDeleteResourceObserver.value = false
                })
        )
    }

    fun requestCreativeResourceData() {
        mCompositeDisposable.add(
            Single.create<MutableList<DraftResourceBean>> {
                val resultData = mutableListOf<DraftResourceBean>()
                // Clearing the session first makes the query load entities from the database
                // rather than reuse ones already held in the session.
                DaoManager.getInstance().clearSession()
                val draftEntities = DaoManager.getInstance().getSession().draftEntityDao.queryBuilder()
                    .orderDesc(DraftEntityDao.Properties.Date)
                    .list()
                draftEntities.forEach { entity ->
                    var resourceSize = 0L
                    val resourcePath = mutableListOf<String>()
                    if (!entity.templateJsonPath.isNullOrEmpty()) {
                        val jsonString = FileTools.getStringFromFile(entity.templateJsonPath)
                        if (!jsonString.isNullOrEmpty()) {
                            // Splitting on quotes yields each quoted string plus the text between
                            // them; for {"img":"/a/b.png"} the pieces include /a/b.png, which is
                            // counted only if isExistFile1 accepts it.
                            val resourceList = jsonString.split("\"")
                            if (resourceList.isNotEmpty()) {
                                resourceList.forEach { res ->
                                    if (res.isExistFile1()) {
                                        resourceSize += File(res).length()
                                        resourcePath.add(res)
                                    }
                                }
                            }
                        }
                    }
                    resultData.add(DraftResourceBean(entity.templateId, 0, entity.title, entity.date, resourceSize, resourcePath))
                }
                it.onSuccess(resultData)
            }.schedule()
                .subscribe({
                    // This request sets no loading state, so only the error path touches it.
                    mDraftResourceDataObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                })
        )
    }

    fun requestDeleteDraftResource(resourceList: List<String>) {
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<Boolean> {
                resourceList.forEach { res ->
                    FileTools.deleteDir(File(res))
                }
                it.onSuccess(true)
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    // Uses the same observer as the full clear, so observers cannot tell which
                    // delete finished; the error path posts nothing.
                    mDeleteResourceObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                })
        )
    }

}
