/*
 * Commits a finished QR scan by passing the scanned contents to the fragment from inside a
 * coroutine. The given scope is not used.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope

internal class MineFragmentQrCodeCommitter(
    private val fragment: MineFragment,
    private val result: ScanIntentResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.commitQrCode(result.contents)
    }
}
