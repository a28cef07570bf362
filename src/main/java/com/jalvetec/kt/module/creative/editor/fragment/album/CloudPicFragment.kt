/*
 * Shows the user's cloud pictures in the album grid, with pull-to-refresh and paging. An anonymous
 * CloudType loads pages of 30 through getMyPicture and passes each page on through sucListener. On
 * success or failure it stops the refresh and load-more animations, and it maps errors to a code
 * and message. The data listener collects pages in showData, shows the whole list after each page,
 * and empties it before a reload. Refresh and load-more gestures call reLoadData and loadNextData,
 * and onDestroy passes on to the loader.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import android.os.Bundle
import android.view.View
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.editor.loader.CloudType
import com.jalvetec.kt.module.entity.http.user.PictureMaterial
import com.jalvetec.laihuabase.common.LoadDataListener
import com.jalvetec.laihuabase.common.TypeAbs
import com.jalvetec.laihuabase.utils.loadImage
import io.reactivex.disposables.Disposable

class CloudPicFragment : AlbumListFragment<PictureMaterial>() {

    private val cloudPicType = object : CloudType<PictureMaterial>() {

        override fun loadCloudData(
            page: Int,
            sucListener: (Collection<PictureMaterial>) -> Unit,
            failListener: (Int, String?) -> Unit
        ): Disposable =
            elementApi.getMyPicture(page, 30).schedule().doFinally {
            }.subscribe({
                // sucListener runs only when both the response and its data are non-null, but the
                // animations below are stopped in every case.
                it?.data?.run {
                    sucListener(it.data)
                }
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()

            }, {
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                (it as? ApiException)?.let {
                    failListener(it.errorCode, it.message ?: "")
                } ?: failListener(unKnowErrorCode, "")
            })

    }

    /**
     * Holds all pages loaded since the last reload. The whole list is passed to setShowData after
     * each new page.
     */
    private val showData = mutableListOf<PictureMaterial>()
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        cloudPicType.dataListener = (object : LoadDataListener<PictureMaterial> {
            override fun onNewDataInput(typeAbs: TypeAbs<PictureMaterial>, data: Collection<PictureMaterial>) {
                // Each page is appended to the running list and the whole list is shown again.
                showData.addAll(data)
                setShowData(showData)
            }

            override fun onObtainDataFail(errorCode: Int, msg: String) {
            }

            override fun onPreReloadData() {
                // Emptying the list here makes the pages that arrive after a reload start a fresh
                // list instead of being added to the old one.
                showData.clear()
            }
        })

        // These listeners are set after super.init because smartRefreshLayout is only looked up
        // there; before that it is null and the calls would be skipped.
        smartRefreshLayout?.setOnRefreshListener {
            cloudPicType.reLoadData()
        }

        smartRefreshLayout?.setOnLoadMoreListener {
            cloudPicType.loadNextData()
        }
    }

    override fun showItem(dataBind: PictureMaterial, pos: Int, view: ItemView) {
        view.timeTv.run {
            // INVISIBLE keeps the time label's space in the cell while hiding it, since cloud
            // pictures have no time to show.
            visibility = View.INVISIBLE
        }
        // The GIF tag depends on the full url ending in ".gif", ignoring case, so ".GIF" also
        // counts. The image itself is loaded from thumbnailUrl.
        view.ivGifTag.setVisible(dataBind.url.endsWith(".gif",true))
        loadImage(view.showImageView.context, dataBind.thumbnailUrl, view.showImageView, R.drawable.bg_placeholder)

    }

    override fun onDestroy() {
        super.onDestroy()
        cloudPicType.onDestroy()
    }

    override var itemClickListener: ItemClickListener<PictureMaterial>? = null

    fun reloadData(){
        cloudPicType.reLoadData()
    }
}
