package com.jalvetec.kt.module.ai.ppt.activity

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.jalvetec.utils.SelectGenFileUtil
import kotlinx.coroutines.CoroutineScope

/** Copies the chosen document in and reads its text (CopyFileToInternalResultPair.kt): the text, or null and why. */
internal class PreviewVideoKTTemplateActivityFileTextReader(
    private val selectGenFileUtil: SelectGenFileUtil,
    private val context: FragmentActivity,
    private val data: Uri
) : suspend (CoroutineScope) -> Pair<String?, String> {
    override suspend fun invoke(scope: CoroutineScope): Pair<String?, String> =
        copyFileToInternalResultPair(selectGenFileUtil, context, data)
}
