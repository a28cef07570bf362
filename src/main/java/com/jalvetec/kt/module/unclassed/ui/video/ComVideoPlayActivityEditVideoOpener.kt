/*
 * Callback that takes a flag and a local path. When the flag is true, it downloads the url to that
 * path before opening the video editor. Otherwise it opens the editor at once.
 */
package com.jalvetec.kt.module.unclassed.ui.video

import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.realUrl

internal class ComVideoPlayActivityEditVideoOpener(private val url: String,private val activity: ComVideoPlayActivity) : (Pair<Boolean, String>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String>) {
        if (pair.first) {
            var disposable =
                FileCacheMgr.requestDownload(url.realUrl(),  pair.second)
                    .schedule()
                    .doOnComplete {
                        activity.hideLoadingDialog()
                        activity.openVideoEdit(pair.second)
                    }
                    .subscribe({}, {
                        activity.hideLoadingDialog()
                    })
            activity.addDisposable(disposable)
        } else {
            activity.hideLoadingDialog()
            activity.openVideoEdit(pair.second)
        }
    }
}
