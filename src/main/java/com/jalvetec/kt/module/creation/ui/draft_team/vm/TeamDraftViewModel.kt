/*
 * Wraps each team-draft request from TeamDraftBusiness in a subscription that publishes its
 * outcome to a LiveData field, so a screen observes results instead of receiving return values.
 * Every subscription joins mCompositeDisposable from BaseViewModel, and most failures set mUiState
 * to a not-loading state carrying the error message. The heartbeat is the exception: its errors go
 * to mHeartBeatErrorMsg, and its disposable is also held on its own so loadCancelHeartBeat can
 * stop it without touching other requests.
 */
package com.jalvetec.kt.module.creation.ui.draft_team.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.LhErrorCode
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.team.TeamDraftEditBean
import io.reactivex.disposables.Disposable

class TeamDraftViewModel : BaseViewModel() {

    private val mBusiness by lazy { TeamDraftBusiness() }

    /**
     * List results keep the ResultData wrapper so observers can read its code as well as the
     * items.
     */
    val mTeamDraftListResult = MutableLiveData<ResultData<List<TeamDraftBean>>>()
    val mTeamDraftBean = MutableLiveData<TeamDraftBean>()
    val mTeamDraftEditBean = MutableLiveData<TeamDraftEditBean>()
    val mTeamDraftUpdate = MutableLiveData<Boolean>()
    val mHeartBeatErrorMsg = MutableLiveData<String?>()
    val mTeamResourceListResult = MutableLiveData<ResultData<ArrayList<TeamResourceBean>>>()
    val mTeamDraftChange = MutableLiveData<Boolean>()

    /**
     * Holds only the latest heartbeat subscription; starting another overwrites the reference.
     */
    private var heartBeatDisposable: Disposable? = null

    /**
     * Both page arguments default to 10 and are passed to the business call unchanged.
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10) {
        mCompositeDisposable.add(mBusiness.loadTeamDraftList(pIndex, sOfPage, fPage)
                .subscribe({ data ->
                    mTeamDraftListResult.value = data
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                    // On failure observers still receive a list result, marked
                    // LhErrorCode.DATA_EMPTY with an empty list, so a list screen can handle it
                    // the same way as an empty page.
                    mTeamDraftListResult.value = ResultData(LhErrorCode.DATA_EMPTY, e.message, emptyList(), 0)
                }))
    }


    fun loadTeamDraftDetail(id: String) {
        // Detail and open show loading first and clear it on either outcome; the list, update,
        // resource and change calls never set loading to true.
        mUiState.value = UiState(true)
        mCompositeDisposable.add(mBusiness.loadTeamDraftDetail(id)
                .subscribe({ data ->
                    mUiState.value = UiState(false)
                    // Only the inner data of the response is published, so observers get the draft
                    // bean itself.
                    mTeamDraftBean.value = data.data
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                }))
    }

    fun loadTeamDraftOpen(id: String, isDev: Boolean) {
        mUiState.value = UiState(true)
        mCompositeDisposable.add(mBusiness.loadTeamDraftOpen(id, isDev)
                .subscribe({ bean ->
                    mUiState.value = UiState(false)
                    mTeamDraftEditBean.value = bean
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                }))
    }

    fun loadTeamDraftUpdate(id: String, title: String?, duration: Int?, isQuit: Int?, isUpdate: Int?) {
        // Success publishes true whatever the response holds; the nullable arguments are forwarded
        // unchanged.
        mCompositeDisposable.add(mBusiness.loadTeamDraftUpdate(id, title, duration, isQuit, isUpdate)
                .subscribe({ _ ->
                    mTeamDraftUpdate.value = true
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                }))
    }

    /**
     * Successful emissions are ignored, so only an error reaches the screen.
     */
    fun loadTeamHeartBeat(id: String) {
        // Kept separately so the heartbeat can be cancelled on its own
        heartBeatDisposable = mBusiness.loadTeamHeartBeat(id)
                .subscribe({}, { e ->
                    mHeartBeatErrorMsg.value = e.message
                })
        // Also added to the composite so the heartbeat is disposed along with everything else when
        // the composite is cleared.
        mCompositeDisposable.add(heartBeatDisposable!!)
    }

    fun loadCancelHeartBeat() {
        heartBeatDisposable?.let {
            // RxJava's CompositeDisposable.remove disposes the subscription as it removes it,
            // which stops the heartbeat; if none was started, nothing happens.
            mCompositeDisposable.remove(it)
        }
    }

    fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int) {
        mCompositeDisposable.add(mBusiness.loadTeamResourceList(type, pIndex, sOfPage, fPage)
                .subscribe({ data ->
                    mTeamResourceListResult.value = data
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                }))
    }

    fun loadTeamDraftChange() {
        // The emitted flag is forwarded as is.
        mCompositeDisposable.add(mBusiness.loadTeamDraftChange()
                .subscribe({ isChange ->
                    mTeamDraftChange.value = isChange
                }, { e ->
                    mUiState.value = UiState(false, e.message)
                }))
    }

}
