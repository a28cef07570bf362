package com.jalvetec.framework.inject

object Injection {

    private val TAG = "Injection"

    /**
     * Must be assigned before any ApiObserver reports an error, or the lateinit read throws.
     */
    private lateinit var mAppInject: IAppInject

    var appInject: IAppInject
        @JvmName("appInject") get() = mAppInject
        @JvmName("appInject") set(value) {
            mAppInject = value
        }

    /** The same value as appInject, for the callers that use the getter and setter form. */
    @JvmStatic
    fun getAppInject(): IAppInject = mAppInject

    @JvmStatic
    fun setAppInject(appInject: IAppInject) {
        mAppInject = appInject
    }

    /**
     * Returns null when the class is missing, has no no-arg constructor or fails to construct; the
     * cast is unchecked.
     */
    fun <O> newInstance(classConfig: InjectClassConfig): O? = try {
        Class.forName(classConfig.className).newInstance() as O
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
       null
    }
}
