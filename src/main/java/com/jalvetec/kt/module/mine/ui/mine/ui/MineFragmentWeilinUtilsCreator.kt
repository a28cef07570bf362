/*
 * Creates a new WeilinUtils instance each time it is invoked.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import com.jalvetec.utils.WeilinUtils

internal object MineFragmentWeilinUtilsCreator : () -> WeilinUtils {
    override fun invoke(): WeilinUtils = WeilinUtils()
}
