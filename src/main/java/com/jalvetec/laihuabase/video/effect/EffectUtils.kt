/*
 * Holds one RenderManager per instance and initializes it with the context when init is called.
 */
package com.jalvetec.laihuabase.video.effect

import android.content.Context
import com.bytedance.labcv.effectsdk.RenderManager

class EffectUtils(val context: Context) {

    private val mRenderManger = RenderManager()

    fun init() {
        mRenderManger.init(context,"","")
    }
}
