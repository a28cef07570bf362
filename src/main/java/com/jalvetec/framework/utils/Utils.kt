package com.jalvetec.framework.utils

import android.content.Context
import android.content.res.Resources

object Utils {
    /**
     * Throws if read before init has been called.
     */
    lateinit var appContext: Context

    fun init(context: Context) {
        // Holds the application context so an Activity passed in is not retained.
        appContext = context.applicationContext
    }

    fun getApplication(): Context {
        return appContext
    }

    fun getResources(): Resources {
        return getApplication().resources
    }
}
