package com.jalvetec.framework.utils.rxbus2

/**
 * Where a @Subscribe method is called: on the thread that sent the event, or on the main thread.
 */
enum class ThreadMode {
    CURRENT_THREAD,
    MAIN
}
