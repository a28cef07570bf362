/*
 * Wraps the team-work calls of TeamDraftBusiness and gives each outcome its own LiveData, while
 * loading and error messages go through the inherited mUiState. Each loader subscribes to a
 * business stream and adds the subscription to mCompositeDisposable, which ties its lifetime to
 * that container. Results are written by assigning value, which LiveData allows only on the main
 * thread, so the business streams must deliver there. The heartbeat subscription is also kept in
 * its own field so it can be stopped without clearing the others.
 */
package com.jalvetec.standard.ui.creation.team

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.creation.team.TeamDraftBusiness
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamDraftEditBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.LhErrorCode
import io.reactivex.disposables.Disposable

class TeamDraftViewModel constructor(private val mBusiness: TeamDraftBusiness) : BaseViewModel() {


    //获取团队作品的结果
    val mTeamDraftListResult = MutableLiveData<ResultData<List<TeamDraftBean>>>()

    //获取 团队作品详情
    val mTeamDraftBean = MutableLiveData<TeamDraftBean>()

    //获取 打开编辑团队作品的数据
    val mTeamDraftEditBean = MutableLiveData<TeamDraftEditBean>()

    //获取 更新操作的 结果
    val mTeamDraftUpdate = MutableLiveData<Boolean>()

    //心跳相关error
    val mHeartBeatErrorMsg = MutableLiveData<String?>()

    //团队资源
    val mTeamResourceListResult = MutableLiveData<ResultData<ArrayList<TeamResourceBean>>>()
    //更多里面的团队作品列表刷新
    val mTeamDraftChange = MutableLiveData<Boolean>()

    /**
     * Page sizes default to 10 when only the page index is given.
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10) {
        // An error shows its message and posts an empty failed result, so the list's observer
        // still ends its refresh and load-more.
        mCompositeDisposable.add(mBusiness.loadTeamDraftList(pIndex, sOfPage, fPage)
                .subscribe({
                    mTeamDraftListResult.value = it
                }, {
                    mUiState.value = UiState(loading = false, message = it.message)
                    mTeamDraftListResult.value = ResultData(LhErrorCode.DATA_EMPTY, it.message, emptyList(), 0)
                }))
    }

    /**
     * Shows loading before the request, and clears it on success as well as on failure.
     */
    fun loadTeamDraftDetail(id: String) {
        mUiState.value = UiState(loading = true)
        mCompositeDisposable.add(mBusiness.loadTeamDraftDetail(id)
                .subscribe({
                    mUiState.value = UiState(loading = false)
                    // Only the payload of the result is posted, unlike the list loader, which
                    // posts the whole ResultData.
                    mTeamDraftBean.value = it.data
                }, {
                    mUiState.value = UiState(loading = false, message = it.message)
                }))
    }

    /**
     * 团队作品打开编辑
     */
    fun loadTeamDraftOpen(id: String, isDev: Boolean) {
        mUiState.value = UiState(loading = true)
        mCompositeDisposable.add(mBusiness.loadTeamDraftOpen(id, isDev)
                .subscribe({
                    mUiState.value = UiState(loading = false)
                    mTeamDraftEditBean.value = it
                }, {
                    mUiState.value = UiState(loading = false, message = it.message)
                }))
    }

    /**
     * 更新操作
     */
    fun loadTeamDraftUpdate(id: String, title: String?, duration: Int?, isQuit: Int?, isUpdate: Int?) {
        // No loading state is shown here, yet an error still sets loading to false.
        mCompositeDisposable.add(mBusiness.loadTeamDraftUpdate(id, title, duration, isQuit, isUpdate)
                .subscribe({
                    // Observers only ever receive true, because a failure reaches them through
                    // mUiState instead.
                    mTeamDraftUpdate.value = true
                }, {
                    mUiState.value = UiState(loading = false, message = it.message)
                }))
    }

    /**
     * 心跳
     */
    private var heartBeatDisposable: Disposable? = null

    fun loadTeamHeartBeat(id: String) {
        heartBeatDisposable = mBusiness.loadTeamHeartBeat(id).subscribe({

        }, {
            // Heartbeat errors go to their own LiveData rather than mUiState, and success posts
            // nothing.
            mHeartBeatErrorMsg.value = it.message
        })
        mCompositeDisposable.add(heartBeatDisposable!!)
    }

    //项目编辑页面  取消心跳
    fun loadCancelHeartBeat() {
        heartBeatDisposable?.let {
            // In RxJava 2, remove also disposes the subscription, which stops the heartbeat while
            // the other subscriptions keep running.
            mCompositeDisposable.remove(it)
        }
    }

    /**
     * 团队资源列表
     */
    fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int) {
        mCompositeDisposable.add(mBusiness.loadTeamResourceList(type, pIndex, sOfPage, fPage)
                .subscribe({
                    // Failures post nothing here, so a waiting observer sees only the message in
                    // mUiState.
                    mTeamResourceListResult.value = it
                }, {
                    mUiState.value = UiState(loading = false, message = it.message)
                }))
    }
    //更多里面的团队作品列表刷新
    fun loadTeamDraftChange() {
        mCompositeDisposable.add(mBusiness.loadTeamDraftChange()
            .subscribe({
                mTeamDraftChange.value = it
            }, {
                mUiState.value = UiState(loading = false, message = it.message)
            }))
    }
}
