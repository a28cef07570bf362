/*
 * Serves an IMain through HomeService by reading a companion field that is shared across
 * instances; init does nothing.
 */
package com.jalvetec.kt.module.home.service

import android.content.Context
import com.jalvetec.kt.module.router.home.service.HomeService
import com.jalvetec.kt.module.router.home.service.IMain

class HomeServiceImpl : HomeService {

    override fun init(context: Context?) {
    }

    override fun getMainService(): IMain? {
        return mainImpl
    }

    companion object {
        /**
         * This is null until something assigns it, so getMainService callers must handle null.
         */
        var mainImpl: IMain? = null
    }

}
