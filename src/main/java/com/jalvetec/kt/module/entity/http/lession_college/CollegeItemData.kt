/*
 * Describes one serializable college lesson item and derives status and display values from its
 * raw fields: price, sign-up flag, finish flag, student count and end time. Each flag check treats
 * any nonzero integer as true.
 */
package com.jalvetec.kt.module.entity.http.lession_college

import java.io.Serializable
import java.text.SimpleDateFormat

data class CollegeItemData(val id: String,
                 val name: String,
                 val lecturer: String,
                 val coverPicture: String,
                 val currentCount: Int,
                 val total: Int,
                 val isFinish: Int,
                 val price: String?,
                 val address: String?,
                 val startTime: String?,
                 val endTime: String?,
                 val originalPrice: String?,
                 val sort: Int,
                 val studentNumbers: String?,
                 val description:String?,
                 var lessonSynposisUserAssociation: Int,
                 val type: Int
): Serializable{
    /**
     * A null price counts as free, and a non-numeric price throws from toFloat.
     */
    fun isFree() = (price?.toFloat() ?: 0f) == 0f
    fun hasSignUp() = lessonSynposisUserAssociation !=0
    fun isFinished() = isFinish !=0
    fun getStudentNum(): String{
        val number = studentNumbers?.let {
            Integer.parseInt(it)
        } ?: 0
        if(number <10000){
            return number.toString()
        }
        // Counts of 10000 and up are shown in units of ten thousand with one decimal; for example,
        // 12345 becomes 1.2w.
        return String.format("%.1fw", number/10000f)
    }

    fun isEnd(): Boolean{
        // A null endTime parses to 0, so the item always counts as ended.
        return System.currentTimeMillis() >= getTimesmapFromUTC(endTime)
    }

    // Parses an ISO-8601 UTC time string ("...Z") into epoch milliseconds; null yields 0
    private fun getTimesmapFromUTC(timeString: String?): Long{
        if(null==timeString){
            return 0
        }
        val sdf =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z")
        val date = sdf.parse(timeString.replace("Z", " UTC"))
        return date!!.time
    }

}
