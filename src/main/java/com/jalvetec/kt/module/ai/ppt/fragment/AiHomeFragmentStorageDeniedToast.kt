/*
 * Shows a short toast through the application context saying storage permission is denied.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal object AiHomeFragmentStorageDeniedToast : Function0<Unit> {
    override fun invoke() {
        Toast.makeText(Utils.getApplication(), "无存储权限", Toast.LENGTH_SHORT).show()
    }
}
