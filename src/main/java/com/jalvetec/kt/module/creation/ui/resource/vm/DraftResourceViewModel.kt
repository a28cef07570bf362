/*
 * Measures, lists and deletes cached resource files and reports each result through LiveData.
 * Every request wraps its disk or database work in a Single, runs it through schedule(), and adds
 * the subscription to mCompositeDisposable. When the work finishes, it clears the loading state
 * and posts to one of three LiveData fields. The total size request walks the resource root
 * recursively into the shared totalSize field. The draft request reads draft rows and scans each
 * template JSON for existing file paths. Both delete requests report through
 * mDeleteResourceObserver.
 */
package com.jalvetec.kt.module.creation.ui.resource.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.file.deleteDir
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.isFileExists
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creation.data.DraftResourceBean
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Single
import java.io.File

class DraftResourceViewModel : BaseViewModel() {

    /**
     * Running byte count filled by getDirSize. Because it is a field shared across calls,
     * requestTotalResourceSize resets it before walking and after completion.
     */
    var totalSize: Long = 0

    /**
     * Separate accumulator written only by getDirSize2, so it is never reset by the total size
     * request.
     */
    var totalSize2: Long = 0

    companion object{
        /**
         * Name of the top-level directory under the resource root that the clean-all request
         * keeps.
         */
        private const val MODELLING_FILE_NAME = "modelling"
    }

    /**
     *资源总大小
     */
    val mResourceTotalSizeObserver = MutableLiveData<String>()

    /**
     * 草稿资源数据
     */
    val mDraftResourceDataObserver = MutableLiveData<List<DraftResourceBean>>()

    /**
     * 删除资源返回状态
     */
    val mDeleteResourceObserver = MutableLiveData<Boolean>()

    /**
     *请求 资源总大小
     */
    fun requestTotalResourceSize(){
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<String> {
                // Clears any count left from an earlier walk; without this reset, sizes would add
                // up across requests.
                totalSize = 0
                val file = File(StorageConstants.MAIN_RESOURCE_PATH)
                if (file.exists() && file.isDirectory){
                    getDirSize(file)
                    // Uses the same thresholds as the adapter. For example, 3,500,000 bytes falls
                    // in the else branch and prints as a whole number of MB.
                    it.onSuccess(when {
                        totalSize in 0..FkConstants.KB -> {
                            "${totalSize}B"
                        }
                        totalSize in FkConstants.KB..FkConstants.MB -> {
                            "${totalSize / FkConstants.KB}KB"
                        }
                        else -> {
                            "${totalSize / FkConstants.MB}MB"
                        }
                    })
                }else{
                    // A missing root, or a root that is not a directory, reports zero bytes
                    // instead of an error.
                    it.onSuccess("0B")
                }
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    totalSize = 0
                    mResourceTotalSizeObserver.value = it
                },{
                    setDismissLoadingState(it.message)
                    totalSize = 0
                })
        )
    }

    /**
     * Depth-first walk. Directories recurse, and only regular files add their length to totalSize.
     */
    private fun getDirSize(dir: File) {
        val files = dir.listFiles()
        files.forEach {
            if (!it.isFile) {
                getDirSize(it)
            } else {
                totalSize += it.length()
            }
        }
    }

    private fun getDirSize2(dir: File) {
        val files = dir.listFiles()
        files.forEach {
            if (!it.isFile) {
                getDirSize2(it)
            } else {
                totalSize2 += it.length()
            }
        }
    }


    /**
     *清除全部资源(除了Modelling)
     */
    fun requestDeleteTotalResourceSize(){
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<Boolean> {
                var file = File(StorageConstants.MAIN_RESOURCE_PATH)
                if (file.exists() && file.isDirectory){
                    // Only a directory named modelling is kept. A plain file with that name, and
                    // every other entry, goes through deleteDir.
                    file.listFiles().forEach {item ->
                        if (!(item.name == MODELLING_FILE_NAME && item.isDirectory)){
                            deleteDir(item)
                        }
                    }
                }
                // Reports true whether or not anything was deleted, including when the root does
                // not exist.
                it.onSuccess(true)
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    mDeleteResourceObserver.value = it
                },{
                    setDismissLoadingState(it.message)
                    // A failure still posts false, so observers always receive a result for this
                    // request.
                    mDeleteResourceObserver.value = false
                })
        )
    }

    /**
     * 请求所有草稿资源大小
     */
    fun requestCreativeResourceData(){
        mCompositeDisposable.add(
            Single.create<List<DraftResourceBean>> {
                val list = arrayListOf<DraftResourceBean>()
                // Clears the DAO session before querying, so the rows come from the database
                // rather than from entities held in the session.
                DaoManager.getInstance().clearSession()
                val creativeList = DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                    .orderDesc(DraftEntityDao.Properties.Date).list()
                for (item in creativeList) {
                    // This local variable shadows the field totalSize, so this loop does not
                    // disturb the total size request.
                    var totalSize = 0L
                    var resourceList = arrayListOf<String>()
                    if (!item.templateJsonPath.isNullOrEmpty()) {
                        val json = getStringFromFile(item.templateJsonPath)
                        if (!json.isNullOrEmpty()) {
                            // Every token between double quotes is tested as a path. For example,
                            // {"img":"/a.png"} yields the token /a.png, which is counted if that
                            // file exists. A path that appears twice is counted and listed twice.
                            val nodeList = json.split("\"")
                            if (nodeList.isNotEmpty()) {
                                for (itemStr in nodeList) {
                                    if (isFileExists(itemStr)) {
                                        totalSize += File(itemStr).length()
                                        resourceList.add(itemStr)
                                    }
                                }
                            }
                        }
                    }

                    // Each draft gets draftType 0, which the adapter labels as an animation draft.
                    list.add(DraftResourceBean(item.templateId, 0, item.title, item.date, totalSize,resourceList))
                }
                it.onSuccess(list)
            }.schedule()
                .subscribe({
                    mDraftResourceDataObserver.value = it
                },{
                    // On failure, no LiveData is updated; only the loading state receives the
                    // error message.
                    setDismissLoadingState(it.message)
                })
        )
    }

    /**
     * 删除草稿资源
     * resourceList 资源文件路径列表
     */
    fun requestDeleteDraftResource(resourceList: List<String>) {
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<Boolean> {
                // Each path is passed to deleteDir in turn, and the request posts true after the
                // loop completes.
                for (item in resourceList) {
                    deleteDir(File(item))
                }
                it.onSuccess(true)
            }.schedule()
                .subscribe({
                    setDismissLoadingState()
                    mDeleteResourceObserver.value = it
                }, {
                    // Unlike the clean-all request, a failure here posts nothing to
                    // mDeleteResourceObserver.
                    setDismissLoadingState(it.message)
                })
        )
    }

}
