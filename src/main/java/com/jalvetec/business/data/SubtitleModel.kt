/*
 * Four-string value record plus a millisecond-to-seconds string converter.
 */
package com.jalvetec.business.data

data class SubtitleModel (val bg:String, val ed:String, val onebest:String,val speaker:String){

    //毫秒字符串转秒
    fun toSecondByString(value: String): Float {
        val intStr = value.toIntOrNull()
        // Non-integer text yields 0f; "1500" yields 1.5f.
        return if (intStr == null){
             0f
        }else{
            intStr/1000f
        }
    }
}
