/*
 * Loads course details and lesson video URLs with Retrofit and RxJava, and pushes the results to
 * an ILessonsDetailView. playLesson first asks checkLessonCanPlay whether a lesson may be played,
 * and asks the view for a purchase dialog when it may not. signUp posts the current account's
 * nickname and phone, and on success reloads the course detail through updateLessonsDetail.
 * Subscriptions passed to addDisposable are tied to the presenter's lifecycle.
 */
package com.jalvetec.business.college

import com.jalvetec.business.data.LessonsDirectoryItemData
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger

class LessonsDetailPresenter(private val mView: ILessonsDetailView) : BasePresenter() {

    /**
     * Errors still reach the view as a null detail, so it hears back either way; success and fail
     * are optional hooks that run after the view update.
     */
    fun updateLessonsDetail(id: String, success: () -> Unit = {}, fail: () -> Unit = {}) {
        val disposable = RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.LessonCollegeApi::class.java)
                .getLessonsIntroduction(id)
                .schedule()
                .subscribe(
                        {
                            mView.updateLessonsDetail(it)
                            success.invoke()
                        },
                        {
                            mView.updateLessonsDetail(null)
                            fail.invoke()
                            JalvetecLogger.t(TAG).e("initLessonsDetailData get data err!")
                        }
                )
        addDisposable(disposable)
    }

    fun playLesson(introductionData: LessonsIntroductionData, lessonsItemData: LessonsDirectoryItemData) {
        if (checkLessonCanPlay(introductionData, lessonsItemData)) {
            // Two requests go out: the video lookup uses the lesson item's id, while the study
            // counter below uses the course id from introductionData.
            val disposable = RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.LessonCollegeApi::class.java)
                .getLessonsVideoInfo(lessonsItemData.lessonData!!.id)
                .schedule()
                .subscribe(
                    {
                        JalvetecLogger.t(TAG)
                            .d("name : ${it.name}, id : ${it.id}, videoUrl : ${it.videoUrl}")
                        mView.playVideo(lessonsItemData, it.videoUrl.parseUri())
                    },
                    {
                        // On failure the view still gets the lesson item, with a null URI, and a
                        // toast is shown.
                        mView.playVideo(lessonsItemData, null)
                        JalvetecLogger.t(TAG).e("get default video data err!")
                        ToastUtils.show("获取视频信息失败")
                    }
                )
            addDisposable(disposable)

            // The study count increment is fire-and-forget: its result and its error are both
            // ignored.
            RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.LessonCollegeApi::class.java)
                .increaseLessonsStudy(introductionData.id)
                .schedule()
                .subscribe({}, {})

        } else {
            // Reached only when checkLessonCanPlay returns false; the course's isFree flag is
            // passed on to the view.
            mView.showBuyDialog(introductionData.isFree)
        }
    }

    fun signUp(lessonsId: String) {
        // With no account, nickname and phone are sent as null; type is always 1.
        val account = AccountMgr.getAccountInfo()
        RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.ActivitiesApi::class.java)
                .publishInfo(id = lessonsId,
                        name = account?.nickname,
                        phone = account?.phone,
                        type = 1)
                .schedule()
                .subscribe( {
                    // A parsed body is judged by its own code field; a non-200 body code only
                    // toasts its message and does not call mView.signUp(false).
                    it.body()?.let {
                        if (it.code == 200) {
                            mView.signUp(true)
                            updateLessonsDetail(lessonsId)
                        } else {
                            toastS(it.msg!!)
                        }
                    } ?: run {
                        // Without a body the HTTP status decides, so an empty 200 response still
                        // counts as signed up.
                        if (it.code() == 200) {
                            mView.signUp(true)
                            updateLessonsDetail(lessonsId)
                        } else {
                            mView.signUp(false)
                        }
                    }
                },{ it.printStackTrace()
                    mView.signUp(false)
                }
        )
    }

    fun checkLessonCanPlay(introductionData: LessonsIntroductionData, lessonsItemData: LessonsDirectoryItemData): Boolean {
        // Example: a lesson with isFree 1 always plays; with isFree 0 it plays only when
        // lessonSynposisUserAssociation is above zero, so a value of 0 leads to the buy dialog. A
        // null lessonData throws here.
        return if (lessonsItemData.lessonData!!.isFree == 1) {
            true
        } else {
            introductionData.lessonSynposisUserAssociation > 0
        }
    }
}
