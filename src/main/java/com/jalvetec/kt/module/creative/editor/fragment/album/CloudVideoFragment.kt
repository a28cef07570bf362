/*
 * Lists the user's cloud videos in an album list, fetching them page by page from
 * elementApi.getMyVideo. A CloudType object loads each page and hands results to the
 * LoadDataListener that init attaches, which appends them to showData and passes the whole list to
 * setShowData. Pull-to-refresh restarts paging with reLoadData, load-more asks for the next page,
 * and reloadData lets callers restart from outside.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import android.os.Bundle
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.editor.loader.CloudType
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.laihuabase.common.LoadDataListener
import com.jalvetec.laihuabase.common.TypeAbs
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable

class CloudVideoFragment :AlbumListFragment<VideoMaterial>(){

    override var itemClickListener: ItemClickListener<VideoMaterial>? = null
    private val showData = mutableListOf<VideoMaterial>()
    /**
     * Each request asks for 30 items; both the success and error paths finish the refresh and
     * load-more indicators so neither spinner stays on.
     */
    private val cloudVideoType = object : CloudType<VideoMaterial>() {
        override fun loadCloudData(page: Int, sucListener: (Collection<VideoMaterial>) -> Unit, failListener: (Int, String?) -> Unit): Disposable {
            return elementApi
                .getMyVideo(page, 30)
                    .schedule()
                    .doFinally {
                        //do nothing
                    }
                    .subscribe({
                                // A null response or null data skips sucListener, but the
                                // indicators are still finished.
                                it?.data?.run(sucListener)
                                smartRefreshLayout?.finishRefresh()
                                smartRefreshLayout?.finishLoadMore()
                    }, {
                        smartRefreshLayout?.finishRefresh()
                        smartRefreshLayout?.finishLoadMore()
                        if (it is ApiException) {
                            failListener(it.errorCode, it.message ?: "")
                        } else {
                            // Errors other than ApiException are reported with unKnowErrorCode and
                            // an empty message.
                            failListener(unKnowErrorCode, "")
                        }
                    })
        }
    }

    override fun showItem(dataBind: VideoMaterial, pos: Int, view: ItemView) {
        view.timeTv.text = dataBind.durationFormatString()
        JalvetecLogger.i("视频时长  ${dataBind.during}")
        loadImage(view.showImageView.context, dataBind.thumbnailUrl, view.showImageView, R.drawable.bg_placeholder)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        cloudVideoType.dataListener = (object : LoadDataListener<VideoMaterial> {
            // Failures are ignored here, so the list keeps what it already shows.
            override fun onObtainDataFail(errorCode: Int, msg: String) {
            }

            override fun onNewDataInput(typeAbs: TypeAbs<VideoMaterial>, data: Collection<VideoMaterial>) {
                // Pages accumulate: after two full pages, showData holds 60 items and all 60 go to
                // setShowData.
                showData.addAll(data)
                setShowData(showData)
            }

            override fun onPreReloadData() {
                // Clearing before a reload keeps the fresh first page from being appended after
                // the old items.
                showData.clear()
            }
        })

        smartRefreshLayout?.setOnRefreshListener {
            cloudVideoType.reLoadData()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            cloudVideoType.loadNextData()
        }
    }

    fun reloadData(){
        cloudVideoType.reLoadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cloudVideoType.onDestroy()
    }

}
