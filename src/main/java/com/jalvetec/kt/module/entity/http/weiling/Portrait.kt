/*
 * User profile record serialised with Chinese JSON keys; registration source defaults to the
 * Android app label.
 */
package com.jalvetec.kt.module.entity.http.weiling

import com.google.gson.annotations.SerializedName

class Portrait {
    @SerializedName("用户ID")
    var userId: String = ""

    @SerializedName("注册时间")
    var regTime:String=""

    @SerializedName("注册来源")
    var source: String = "安卓APP"


    @SerializedName("新ID")
    var newId:String = ""

}
