/*
 * Connects a VideoWorksBusiness object to LiveData fields for a list of saved video works:
 * listing, deleting, batch deleting, renaming, changing covers, saving, and opening a work in the
 * editor. Each request subscribes to an Rx stream, adds the disposable to the model's tracked
 * disposables, and sends the result to one LiveData field. Errors either go to mUiState or end the
 * loading state with the error message. Opening a work first finds a local file path and downloads
 * the file if needed, then sends the path and tool id to mWorksEditorObserver.
 */
package com.jalvetec.video.module.creation.vm

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.video.module.creation.business.VideoWorksBusiness
import io.reactivex.Single

class VideoWorksViewModel(private val mBusiness: VideoWorksBusiness) : BaseViewModel() {
    val mCreationListResult: MutableLiveData<ResultData<MutableList<WorkData>>> = MutableLiveData()
    val mCollectPosition: MutableLiveData<Int> = MutableLiveData()
    val mDeletePositionObserver: MutableLiveData<Int> = MutableLiveData()
    val mWorksTotalNum = MutableLiveData<Int>()
    val mWorkPathObserver = MutableLiveData<Pair<Int, String>>()
    val mModifyCoverObserver = MutableLiveData<Pair<Int, String?>>()
    val mModifyTitleObserver = MutableLiveData<Pair<Int, String>>()
    val mWorksBatchDeleteObserver = MutableLiveData<List<Int>>()
    val mWorksOperationTypeObserver = MutableLiveData<Pair<Int, VideoEditEntity?>>()
    val mWorksIdObserver = MutableLiveData<String>()
    val mWorksDetailBeanObserver = MutableLiveData<VideoEditEntity>()
    /**
     * Holds the local file path and the tools id, which requestWorksDownloadAndEdit receives as
     * its type argument.
     */
    val mWorksEditorObserver = MutableLiveData<Pair<String, Int>>()

    /**
     * Shows no loading state; the result is sent to the list field unchanged, and only a failure
     * touches mUiState.
     */
    fun requestVideoWorksList(platformType: Int, pageNum: Int, pageSize: Int, currentEndTime: Long) {
        mCompositeDisposable.add(mBusiness.requestWorksList(platformType, pageNum, pageSize, currentEndTime).subscribe({
            mCreationListResult.value = it
        }, {
            mUiState.value = UiState(false, it.message)
        }))
    }

    /**
     * The response content is ignored: on success the caller's own position is sent back, so the
     * UI can remove the row it already knows.
     */
    fun requestDeleteVideoWorks(id: String, isVideoEdit: Boolean, position: Int) {
        mCompositeDisposable.add(mBusiness.requestDeleteWorks(id, isVideoEdit).subscribe({
            mDeletePositionObserver.value = position
        }, {
            mUiState.value = UiState(false, it.message)
        }))
    }

    /**
     * On success the loading state is dismissed before the result's data list is sent, so
     * observers see the dialog closed first.
     */
    fun requestBatchDeleteWorks(list: List<WorkData>, pList: List<Int>) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestBatchDeleteWorks(list, pList)
            .subscribe({
                setDismissLoadingState()
                mWorksBatchDeleteObserver.value = it.data
            }, { setDismissLoadingState(it.message) }))
    }

    fun requestWorksDownloadAndEdit(url: String, type: Int = 0, id: String?, title: String) {
        setLoadingState("正在同步作品")
        // first: whether the work still has to be downloaded, second: local path to open
        val disposable = Single.create<Pair<Boolean, String>> {
            if (url.isLocalPath()) {
                // Files under the DCIM folder are copied to a temp path so the editor works on a
                // copy; if the copy fails, the error handler below dismisses loading with that
                // message.
                if (url.contains(Environment.DIRECTORY_DCIM)) {
                    val path = LhStorageManager.getTempFilePath(url)
                    if (copyFile(url, path)) {
                        it.onSuccess(Pair(false, path))
                    } else {
                        it.onError(Throwable("复制作品路径到缓存目录失败"))
                    }
                } else {
                    it.onSuccess(Pair(false, url))
                }
            } else {
                // For a remote work only the temp path is worked out here, and the first value of
                // the pair is true so the download runs next.
                val path =
                    LhStorageManager.getTempFilePath(url)
                it.onSuccess(Pair(true, path))
            }
        }.schedule().subscribe({
            if(it.first) {
                // Inside doOnComplete, it still means the outer pair, because that callback takes
                // no argument. The editor opens only after the download completes, so the empty
                // success handler has nothing to do. The inner disposable is added separately so
                // it is tracked as well.
                addDisposable(FileCacheMgr.requestDownload(url.realUrl(), it.second).schedule().doOnComplete {
                    entryVideoEditor(it.second, type)
                }.subscribe({

                }, {
                    setDismissLoadingState(it.message)
                }))
            } else {
                entryVideoEditor(it.second, type)
            }
        }, {
            setDismissLoadingState(it.message)
        })
        addDisposable(disposable)
    }

    /**
     * Loading is dismissed before the editor pair is sent.
     */
    private fun entryVideoEditor(path: String, toolsId: Int) = setDismissLoadingState().also{
        mWorksEditorObserver.value = Pair(path, toolsId)
    }

    fun requestModifyWorksTitle(id: String, title: String, position: Int, isLocal: Boolean) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestModifyTitle(id, title, isLocal)
            .schedule().subscribe({
                setDismissLoadingState().also{
                    // Sends the title that was submitted, not a value returned by the server.
                    mModifyTitleObserver.value = Pair(position, title)
                }
            }, { setDismissLoadingState(it.message) }))
    }

    fun requestModifyWorksCover(id: String, path: String, position: Int, isLocal: Boolean) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestModifyCover(id, path, position, isLocal)
            .schedule().subscribe({ result ->
                setDismissLoadingState().also{
                    // Unlike the title, the new cover is taken from the server result, which may
                    // be null.
                    mModifyCoverObserver.value = Pair(position, result.data)
                }
            }, { setDismissLoadingState(it.message) }))
    }

    /**
     * Shows no loading state; only a successful save sends the returned entity to
     * mWorksDetailBeanObserver.
     */
    fun requestSaveWorks(id: String? = null, path: String, title: String? = null )
    = addDisposable(mBusiness.requestSaveWorks(id, path, title).schedule().subscribe({
        mWorksDetailBeanObserver.value = it.data
    }, {
        // A failed save prints the stack trace and reports the message through the ui state.
        it.printStackTrace()
        mUiState.value = UiState(false, it.message)
    }))
}
