/*
 * Callbacks the lessons detail presenter reports to: course details (null after a failed load), a
 * lesson with its video Uri (null on failure), a buy prompt given the free flag, and the sign-up
 * result.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

import android.net.Uri

import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.laihuabase.mvp.IBaseView

interface ILessonsDetailView: IBaseView {

    fun updateLessonsDetail(introductionData: LessonsIntroductionData?)

    fun playVideo(lessonsData: LessonsDirectoryItemData, videoUri: Uri?)

    fun showBuyDialog(isFree: Boolean)

    fun signUp(result: Boolean)

}
