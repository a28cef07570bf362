/*
 * Fetches one page of the user's cloud videos per call and hands the response to
 * MineLibFragmentCloudVideoPageHandler, which builds list items for sucListener. Failures are
 * reported to failListener.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.loader.CloudType
import com.jalvetec.laihuabase.common.RclItemAbs
import io.reactivex.disposables.Disposable

class MineLibFragmentCloudVideoLoader(private val fragment: MineLibFragment) : CloudType<RclItemAbs>() {
    override fun loadCloudData(
        page: Int,
        sucListener: (Collection<RclItemAbs>) -> Unit,
        failListener: (Int, String?) -> Unit
    ): Disposable {
        // Each request asks for 20 videos for the given page.
        return elementApi.getMyVideo(page, 20)
            .schedule()
            .doFinally {
            }
            .subscribe(MineLibFragmentCloudVideoPageHandler(sucListener, fragment), { error ->
                if (error is ApiException) {
                    // A null API message becomes an empty string, and errors other than
                    // ApiException report unKnowErrorCode.
                    failListener(error.errorCode, error.message ?: "")
                } else {
                    failListener(unKnowErrorCode, "")
                }

            })
    }
}
