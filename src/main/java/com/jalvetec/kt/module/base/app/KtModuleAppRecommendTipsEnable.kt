/*
 * Each invocation stores the boolean true in SPUtils under a fixed key.
 */
package com.jalvetec.kt.module.base.app

import com.jalvetec.framework.utils.SPUtils

internal object KtModuleAppRecommendTipsEnable : () -> Unit {
    override fun invoke() {
        SPUtils.putBoolean("is_personalized_push_laihuadonghua", true)
    }
}
