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

    /** The same context as getApplication(), for the callers that read it as a property. */
    val application: Context
        @JvmName("application") get() = appContext

    val resources: Resources
        @JvmName("resources") get() = appContext.resources

    fun getApplication(): Context {
        return appContext
    }

    fun getResources(): Resources {
        return getApplication().resources
    }
}
