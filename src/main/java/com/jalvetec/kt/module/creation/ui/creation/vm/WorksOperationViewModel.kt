/*
 * Exposes the work edit actions to the UI. Each request shows a loading state, subscribes to the
 * matching WorksOperationBusiness Single and hides the loading state on either outcome. On success
 * it sets one LiveData, and subscriptions go to addDisposable. newWorkPublishBean turns a WorkData
 * into a WorksPublishBean.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.laihuabase.base.BaseViewModel
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

class WorksOperationViewModel: BaseViewModel() {

    /**
     * Created on first use and kept for the view model's lifetime.
     */
    private val mBusiness: WorksOperationBusiness by lazy { WorksOperationBusiness() }
    /**
     * These three observers receive a value only on success: the new title, the new cover and the
     * deleted id.
     */
    val mTitleModifyObserver = MutableLiveData<String>()
    val mCoverModifyObserver = MutableLiveData<String>()
    val mWorksDeleteObserver = MutableLiveData<String>()

    fun requestModifyTitle(id: String, title: String, platform: Int, shareType: Int) {
        setLoadingState()
        addDisposable(mBusiness.requestModifyTitle(id, title, platform, shareType)
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    // Sets the title that was requested; the response payload is ignored.
                    mTitleModifyObserver.value = title
                }, {
                    // On failure the error message goes to the loading dismissal and no LiveData
                    // changes.
                    setDismissLoadingState(it.message)
                }))
    }

    fun requestModifyCover(id: String, path: String, platform: Int, isLocal: Boolean) {
        setLoadingState()
        addDisposable(mBusiness.requestModifyCover(id, path, platform, isLocal)
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    // it.data is the given path for local works or the uploaded filename for
                    // remote ones.
                    mCoverModifyObserver.value = it.data
                }, {
                    it.printStackTrace()
                    setDismissLoadingState(it.message)
                }))
    }

    fun requestDeleteWorks(id: String, shareType: Int) {
        setLoadingState()
        addDisposable(mBusiness.requestDeleteWorks(id, shareType)
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    // The id passed in is emitted, since the delete result carries no data.
                    mWorksDeleteObserver.value = id
                }, {
                    setDismissLoadingState(it.message)
                }))
    }
    fun newWorkPublishBean(video: WorkData, toShare: Boolean = true): WorksPublishBean {
        // A new random UUID is made on each call, and video.url serves as both URL and file path,
        // so length() is 0 when no file exists there. A duration of 12.5 rounds to 13, and toShare
        // false gives shareType 0 while the default gives 1.
        return WorksPublishBean.newInstance(video.url, video.title, UUID.randomUUID().toString(),
            video.during.roundToInt(), File(video.url).length(),
            shareType = if (toShare) 1 else 0, dataBaseId = video.platform, cover = video.realThumbnail, vid = video.id)
    }
}
