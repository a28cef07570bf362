/*
 * Copies the resultStatus, result and memo entries of an Alipay result map into read-only
 * properties; other keys are ignored and absent ones stay null.
 */
package com.jalvetec.laihuabase.pay.entity

import android.text.TextUtils

class AliPayResultHelper(rawResult: Map<String, String>?) {

    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        // The map must be non-null, since the !! assertion throws on null.
        for (key in rawResult!!.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
