/*
 * Fetches one page of the user's pictures and GIFs and wraps each entry as a PicRclItem bound to
 * the fragment's editor proxy and disposable container. The list goes to sucListener, and errors
 * go to failListener as a code and message; the returned Disposable cancels the request.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.loader.CloudType
import com.jalvetec.kt.module.creative.editor.loader.PicRclItem
import com.jalvetec.laihuabase.common.RclItemAbs
import io.reactivex.disposables.Disposable

/**
 * Cloud loader for the user's pictures and GIFs, fetched 20 per page.
 */
class MineLibFragmentCloudPicLoader(private val fragment: MineLibFragment) : CloudType<RclItemAbs>() {


    override fun loadCloudData(
        page: Int,
        sucListener: (Collection<RclItemAbs>) -> Unit,
        failListener: (Int, String?) -> Unit
    ): Disposable {
        return elementApi.getMyPictureAndGif(page, 20)
            .schedule()
            .doFinally { }
            .subscribe({ result ->
                result?.data?.run {
                    // Reached only when both result and its data are non-null; otherwise neither
                    // listener is called.
                    val temp = mutableListOf<RclItemAbs>()
                    forEach {
                        // Each item shares the fragment's disposable container, so its own
                        // requests end with the fragment's.
                        val item = PicRclItem(
                            fragment.editorProxy,
                            it,
                            fragment.mCompositeDisposable,
                            fragment
                        )
                        temp.add(item)
                    }
                    sucListener.invoke(temp)
                }
            }, { throwable ->
                if (throwable is ApiException) {
                    // API failures forward the server code, with an empty message when none is
                    // set.
                    failListener.invoke(throwable.errorCode, throwable.message ?: "")
                } else {
                    // Any other throwable reports unKnowErrorCode with an empty message.
                    failListener.invoke(unKnowErrorCode, "")
                }
            })
    }

}
