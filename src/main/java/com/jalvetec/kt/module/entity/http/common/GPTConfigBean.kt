/*
 * Holds a channel string and an enable flag kept as text.
 */
package com.jalvetec.kt.module.entity.http.common

data class GPTConfigBean(val noShowChannel: String?, val enable: String?) {

    /**
     * Only "true" in any case, after trimming, gives true, and a null enable gives false.
     */
    val isEnable: Boolean
        get() = enable?.trim().equals("true", ignoreCase = true)

}
