/*
 * Exposes one process-wide decoder manager: the implementation is built lazily under a lock on
 * first access, and every later read of manager returns that same instance.
 */
package com.jalvetec.media.video.fastseek.core.preview

class FastSeekFrameDecoderManager private constructor() {

    companion object {

        @JvmStatic
        private val mImpl: FastSeekFrameDecoderManagerImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FastSeekFrameDecoderManagerImpl()
        }

        @JvmStatic
        val manager: IFastSeekFrameDecoderManager
            get() {
                return mImpl
            }
    }
}
