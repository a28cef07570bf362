/*
 * Holds app update details; the forced-update threshold is kept as a string and parsed on demand.
 */
package com.jalvetec.business.data

data class UpdateInfoEntity(
        val versionCode: String,
        var description: String,
        var update: String,
        var url: String,
        var versionName: String,
        /**
         * 低于该版本号的会被强制更新
         */
        var lastVersionCode:String,
        var isForce : Boolean,
        var window : Int
){
        /**
         * Integer.valueOf throws NumberFormatException when lastVersionCode is not a decimal
         * integer.
         */
        fun getLastForceVersionCode():Int{
                return Integer.valueOf(lastVersionCode)
        }
}
