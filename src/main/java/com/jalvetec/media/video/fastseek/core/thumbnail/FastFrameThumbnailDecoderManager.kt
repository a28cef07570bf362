/*
 * Exposes one process-wide IFastFrameThumbnailDecoder, created under a lock on first access and
 * returned on every later access.
 */
package com.jalvetec.media.video.fastseek.core.thumbnail

import kotlin.LazyThreadSafetyMode

class FastFrameThumbnailDecoderManager {
    companion object {
         @JvmStatic
         val manager: IFastFrameThumbnailDecoder get() = mImpl
         @JvmStatic
         private val mImpl:FastFrameThumbnailDecoderManagerImpl by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FastFrameThumbnailDecoderManagerImpl()
        }
    }
}
