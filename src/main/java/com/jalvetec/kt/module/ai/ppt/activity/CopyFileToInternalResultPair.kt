/*
 * Suspending wrapper that passes the activity and a content Uri to
 * SelectGenFileUtil.copyFileToInternalAndJump and returns that call's result unchanged.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.jalvetec.utils.SelectGenFileUtil

internal suspend fun copyFileToInternalResultPair(
    selectGenFileUtil: SelectGenFileUtil,
    context: FragmentActivity,
    data: Uri
) = selectGenFileUtil.copyFileToInternalAndJump(context, data)
