package com.jalvetec.framework.inject

object Injection {

    private val TAG = "Injection"

    /**
     * Must be assigned before any ApiObserver reports an error, or the lateinit read throws.
     */
    @JvmStatic
    lateinit var appInject: IAppInject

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
