/*
 * Uses Gson JSON round trips to deep-copy objects or to parse strings into a reified type T.
 */
package com.jalvetec.laihuapublic.ext

import com.google.gson.Gson
import com.jalvetec.xlog.JalvetecLogger

inline fun <reified T> Any.deepCopyAny(): T {
    return Gson().fromJson(Gson().toJson(this), T::class.java)
}

inline fun <reified T> String.jsonString2Entity(): T? {
    try {
        // A parse exception is logged along with the raw JSON, and the function then returns null.
        return Gson().fromJson(this, T::class.java)
    }catch (e:Exception){
        JalvetecLogger.e("TAG","json 解析失败 : $this")
        e.printStackTrace()
    }
    return null
}
