/*
 * Declares the callbacks a lesson detail screen implements, so its presenter can deliver course
 * details, a video URI, a purchase prompt and the sign-up result.
 */
package com.jalvetec.business.college

import android.net.Uri
import com.jalvetec.business.data.LessonsDirectoryItemData
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.laihuabase.mvp.IBaseView

interface ILessonsDetailView : IBaseView {

    fun playVideo(lessonsData: LessonsDirectoryItemData?, uri: Uri?)

    fun updateLessonsDetail(introductionData: LessonsIntroductionData?)

    fun showBuyDialog(isFree: Boolean)

    fun signUp(result: Boolean)

}
