/*
 * Presenter for the lessons detail screen. It loads a course's introduction, checks access before
 * fetching a lesson's video, and submits a course sign-up, reporting each outcome to the view.
 * Every request passes through schedule() before subscribing. A successful sign-up triggers a
 * fresh detail load, so the view shows the new state.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.xlog.JalvetecLogger

class LessonsDetailPresenter(private val mView: ILessonsDetailView) : BasePresenter() {

    /**
     * Whether the load succeeds or fails, the view gets a call first (null on error), then the
     * matching optional callback runs.
     */
    fun updateLessonsDetail(id: String, success: () -> Unit = {}, fail: () -> Unit = {}) {
        val observable = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
            .getLessonsIntroduction(id).schedule()
        val disposable = observable.subscribe({
            mView.updateLessonsDetail(it)
            success()
        }, {
            mView.updateLessonsDetail(null)
            fail()
            JalvetecLogger.e("initLessonsDetailData get data err!")
        })
        addDisposable(disposable)
    }

    fun playLesson(introductionData: LessonsIntroductionData, lessonsItemData: LessonsDirectoryItemData) {
        // Free lessons and lessons with a positive association count fetch the video; all others
        // get the buy dialog with the course's free flag.
        if (checkLessonCanPlay(introductionData, lessonsItemData)) {
            addDisposable(RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
                .getLessonsVideoInfo(lessonsItemData.lessonData!!.id)
                .schedule()
                .subscribe({
                    JalvetecLogger.d("name : ${it.name}, id : ${it.id}, videoUrl : ${it.videoUrl}")
                    mView.playVideo(lessonsItemData, it.videoUrl.parseUri())
                }, {
                    // On failure the view still receives the lesson, with a null Uri, and an error
                    // toast is shown.
                    mView.playVideo(lessonsItemData, null)
                    JalvetecLogger.e("get default video data err!")
                    ToastUtils.show("获取视频信息失败")
                }))
            // Once playback is allowed, the course's study count is bumped alongside the video
            // request, and both of its outcomes are ignored.
            RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
                .increaseLessonsStudy(introductionData.id)
                .schedule()
                .subscribe({}, {})
        } else {
            mView.showBuyDialog(introductionData.isFree)
        }
    }

    /**
     * With no account info, nickname and phone go out as null.
     */
    fun signUp(lessonsId: String) {
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.ActivitiesApi::class.java)
            .publishInfo(
                lessonsId,
                accountInfo?.nickname,
                accountInfo?.phone,
                type = 1
            )
            .schedule()
            .subscribe({
                val data = it.body()
                // A parsed body decides the result by its own code and toasts msg otherwise. With
                // no body, HTTP status 200 alone counts as success. Example: HTTP 200 with body
                // code 500 toasts the message and never calls signUp.
                if (data != null) {
                    if (data.code == 200) {
                        mView.signUp(true)
                        updateLessonsDetail(lessonsId)
                    } else {
                        toastS(data.msg!!)
                    }
                } else if (it.code() == 200) {
                    mView.signUp(true)
                    updateLessonsDetail(lessonsId)
                } else {
                    mView.signUp(false)
                }
            }, {
                it.printStackTrace()
                mView.signUp(false)
            })
    }

    fun checkLessonCanPlay(introductionData: LessonsIntroductionData, lessonsItemData: LessonsDirectoryItemData): Boolean {
        // An integer isFree of 1 always allows playback. Otherwise lessonSynposisUserAssociation
        // must be above zero, so 0 leads to the buy dialog.
        if (lessonsItemData.lessonData!!.isFree == 1) {
            return true
        }
        return introductionData.lessonSynposisUserAssociation > 0
    }
}
