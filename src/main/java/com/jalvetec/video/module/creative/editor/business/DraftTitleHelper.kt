/*
 * Builds a draft title from the day of the given time plus a two-digit-minimum sequence number,
 * based on the latest stored draft for that day.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.framework.utils.time.DateTools

class DraftTitleHelper {
    companion object{
        fun getTitle(currentTime:Long): String {
            val sameDayTimeStr = DateTools.getCurrentTimeYMD(currentTime)
            val theLastDraft = IllustrateDraftEntityDaoHelper.getFirstDataByCreateTimeFlag(sameDayTimeStr)
            // With no draft for that day the number is 1; otherwise it is the found draft's index
            // plus one.
            var newTitleNum = theLastDraft?.let {
                return@let theLastDraft.index + 1
            } ?: 1

            // Zero-padding applies only below 10: index 3 gives 04, index 9 gives 10, and index 99
            // gives 100.
            var newTitleNumStr = if(newTitleNum < 10) "0$newTitleNum" else newTitleNum.toString()
            return "$sameDayTimeStr-$newTitleNumStr"
        }
    }
}
