/*
 * Returns the text debug= followed by the value of DevConfigHelper.isEnableAIPPTDebug().
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.laihuabase.utils.DevConfigHelper

internal object PPTWebviewDebugFlagFactory : () -> String {
    override fun invoke(): String {
        return "debug=${DevConfigHelper.isEnableAIPPTDebug()}"
    }

}
