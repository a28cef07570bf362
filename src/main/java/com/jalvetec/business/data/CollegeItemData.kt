/*
 * Holds one course record and derives display values from it. isFree parses the price, and
 * hasSignUp checks the association flag. signUpInfo, courseInfo and statusText pick localized
 * strings through getS. statusText checks isEnd before the sign-up flag, so an ended course shows
 * the end text even when the user has signed up.
 */
package com.jalvetec.business.data

import com.android.business.R
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.time.getTimesmapFromUTC
import java.io.Serializable

/**
 * 课程数据
 */
data class CollegeItemData (
    val id: String,//课程id
    val name : String,//课程名字
    val lecturer: String,//老师名字
    val coverPicture: String,//图片地址
    val currentCount : Int,//当前数量
    val total: Int,//总数
    val isFinish : Int,//是否结束
    val price : String?,//价格
    val address: String?,//地址
    val startTime: String?,//开始时间
    val endTime: String?,//结束时间
    val originalPrice: String?,
    val sort: Int,//排序
    val studentNumbers: String?,//学生数量
    val description: String?,//描述
    var lessonSynposisUserAssociation: Int,//非0表示已报名
    val type: Int//类型
): Serializable {
    val isFree: Boolean
        get() {
            // A null price counts as free, while a price string that is not numeric makes toFloat
            // throw NumberFormatException.
            return (price?.toFloat() ?: 0f) == 0f
        }

    fun hasSignUp(): Boolean {
        return lessonSynposisUserAssociation != 0
    }

    val signUpInfo: String
        get() {
            return if (isFinish == 0) getS(R.string.course_sign_update, currentCount, getStudentNum())
            else getS(R.string.course_sign_end, currentCount, getStudentNum())
        }
    val courseInfo: String
        get() {
            return if (isFinish == 0) getS(R.string.course_update, currentCount)
            else getS(R.string.course_end, currentCount)
        }

    // 一万及以上按"w"显示，保留一位小数
    private fun getStudentNum() : String {
        // studentNumbers must parse as an integer; for example 12345 becomes "1.2w" below, while
        // 9999 stays "9999".
        val num = if (studentNumbers != null) studentNumbers.toInt() else 0
        return if (num < 10000) {
            num.toString()
        } else {
            String.format("%.1fw", (num.toFloat() / 10000.toFloat()))
        }
    }

    val isEnd: Boolean
        get() {
            // Because of >=, the course counts as ended from the exact end instant onward.
            return System.currentTimeMillis() >= getTimesmapFromUTC(endTime)
        }

    val statusText: String
        get() {
            return when {
                isEnd -> {
                    getS(R.string.offline_end)
                }
                hasSignUp() -> {
                    getS(R.string.already_sign_up)
                }
                else -> {
                    getS(R.string.lessons_signup)
                }
            }
        }

}
