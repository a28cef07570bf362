/*
 * Lists the device's videos in a three-column grid and lets the user tick at most one of them,
 * which getCurCheck returns. Data enters through the load presenter, whose callable runs
 * mediaLoader, takes the images of the first folder and wraps them in a ResultData for
 * AbsRefreshFragment to show. The tick state lives only in curPos, a position in rAdapter.data:
 * the click handler changes it and redraws every row, and showItem reads it to mark the chosen
 * row. Pull-to-refresh is turned off, so the list loads once.
 */
package com.jalvetec.standard.ui.competition

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResDrawable
import com.jalvetec.framework.utils.function.select
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.imgselector.tools.DateUtils
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import io.reactivex.Observable
import java.util.ArrayList
import kotlinx.android.synthetic.main.item_mgr_pic.view.*

class CompetitionUploadFragment : AbsRefreshFragment<LocalMedia>() {

    // Lazy, so activity's content resolver is read on first use rather than at construction, when
    // no activity is attached yet.
    internal val mediaLoader by lazy {
        LocalMediaLoader(
            activity?.contentResolver,
            PictureMimeType.ofVideo(),
            false,
            0,
            0
        )
    }

    // Position of the ticked item in rAdapter.data, or -1 for none; it only means the same video
    // while that list is unchanged.
    internal var curPos = -1

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        smartRefreshLayout.setEnableRefresh(false)
        recyclerView.addItemDecoration(DividerGrid(dip2px(10F), true))
    }

    fun getCurCheck(): LocalMedia? {
        // For example, curPos 4 returns the fifth loaded video, and -1 returns null.
        return if (curPos < 0) null else rAdapter.data[curPos]
    }

    override fun getAdapter(): AcrobatAdapter<LocalMedia> {
        return AcrobatAdapter<LocalMedia>({
            itemDSL {
                resId(R.layout.item_mgr_pic)
                showItem { d, i, view ->
                    val path = d.path
                    loadImage(this@CompetitionUploadFragment,
                        path,
                        view.item_mgr_cover,
                        placeHolder = R.drawable.ic_placeholder,
                        useCache = true)
                    view.item_mgr_time.text = DateUtils.timeParse(d.duration)
                    // Only the row whose index equals curPos shows the tick, so each rebind moves
                    // the mark correctly.
                    view.item_mgr_check.isSelected = (i == curPos)
                }
                // Runs once per created view holder, so the click reads holder.adapterPosition
                // when tapped instead of capturing a bound index.
                onViewCreate { _, view, holder ->
                    select(
                        view.item_mgr_check,
                        ColorDrawable(Color.TRANSPARENT),
                        getResDrawable(R.drawable.iv_tick_selected)!!
                    )
                    view.click {
                        // Returns early when toofastChecker reports the tap came too soon after
                        // the last one.
                        if (toofastChecker.isTooFast()) return@click
                        val pos = holder.adapterPosition
                        // A holder with no current position gives a negative value, which leaves
                        // curPos as it was; otherwise curPos 2 tapped at 2 becomes -1, tapped at 5
                        // becomes 5.
                        if (pos >= 0) {
                            curPos = if (pos == curPos) {
                                -1//如果是当前，则取消
                            } else {
                                pos
                            }
                        }
                        // A full refresh is needed because the previously ticked row must also
                        // redraw to lose its tick.
                        rAdapter.notifyDataSetChanged()
                    }
                    view.item_mgr_time.setVisible(true)
                    view.item_mgr_check.setVisible(true)
                }
            }
        })
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<LocalMedia> {
        return object : SimpleLoadPresenter<LocalMedia>(this) {
            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<LocalMedia>>> {
                // fromCallable defers the media query until the presenter subscribes.
                return DataBuilder(Observable.fromCallable {
                    mediaLoader.loadAllMedia()
                    // Only the first folder's videos are shown; the other folders are ignored.
                    val folder: LocalMediaFolder = DataUtils.getItem(mediaLoader.imageFolders, 0)
                    val media = folder.images
                    // The fourth argument receives the number of folders, not the number of
                    // videos.
                    ResultData(200, "", media, mediaLoader.imageFolders.size)
                })
            }
        }
    }
}
