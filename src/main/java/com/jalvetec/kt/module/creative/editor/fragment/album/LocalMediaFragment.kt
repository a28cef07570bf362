/*
 * Loads local media on an IO thread and shows it in the album list as one batch. The subclass
 * picks the media type through obtainMediaType, which init passes to LocalMediaLoader. A Single
 * runs the load in the background, shows a loading dialog on subscribe, and back on the main
 * thread passes the images of the first returned folder to setShowData. The subscription is handed
 * to addDisposable.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import android.os.Bundle
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceSingleObserver
import io.reactivex.schedulers.Schedulers

abstract class LocalMediaFragment : AlbumListFragment<LocalMedia>() {

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Refresh and load-more are both turned off because the list is filled once by the load
        // below, with no paging.
        smartRefreshLayout?.setEnableLoadMore(false)
        smartRefreshLayout?.setEnableRefresh(false)
        val mediaType = obtainMediaType()

        val loader = LocalMediaLoader(
            requireActivity().contentResolver,
            mediaType, true, 0, 0
        )
        val disposable = Single.fromCallable {
            // loadAllMedia runs before imageFolders is read, and both happen inside the callable,
            // so neither runs on the main thread.
            loader.loadAllMedia()
            loader.imageFolders
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoadingDialog()
            }.subscribeWith(object : ResourceSingleObserver<List<LocalMediaFolder>>() {
                override fun onSuccess(t: List<LocalMediaFolder>) {
                    hideLoadingDialog()
                    val data = arrayListOf<LocalMedia>()
                    // Only the first folder's images are shown. An empty folder list still reaches
                    // setShowData, as an empty list.
                    if (t.isNotEmpty()) {
                        val images = t[0].images
                        data.addAll(images)
                    }
                    setShowData(data)
                }

                // On failure the error is logged and the dialog is hidden, but setShowData is not
                // called, so the list keeps its previous content.
                override fun onError(e: Throwable) {
                    JalvetecLogger.e("获取本地相册发生错误了 $e")
                    hideLoadingDialog()
                }
            })
        addDisposable(disposable)

    }

    abstract fun obtainMediaType(): Int
}
