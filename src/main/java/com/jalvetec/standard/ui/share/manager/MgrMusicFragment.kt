/*
 * Shows the user's own music materials in a paged list where each row can play or pause its track
 * through MusicManager, reveal a delete button, or be ticked for bulk management. Pages come from
 * SimpleLoadPresenter calling getMyMusic, with a musicType taken from getMusicType, which
 * subclasses can override. curPos records the one row whose delete button is visible and is
 * cleared to -1 wherever this fragment ends playback. Any MusicManager state change repaints every
 * row, so the play, cache and pause icons follow the player.
 */
package com.jalvetec.standard.ui.share.manager

import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.select
import com.jalvetec.framework.utils.function.selectedColor
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.imgselector.tools.DateUtils
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.music.MusicManager
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.creative.music.isPrepare
import java.util.ArrayList

open class MgrMusicFragment : AbsManagerFragment<JalveTecApi.ElementApi, MediaMaterial>() {

    /**
     * Adapter position of the row showing its delete button; -1 means no row shows it.
     */
    private var curPos: Int = -1
    /**
     * Creates the ElementApi service on each call and returns the delete request builder for the
     * given id without running it.
     */
    override fun getDelApi(videoId: String): DataBuilder<ResultData<*>> {
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
            .deleteMusic(videoId)
    }

    override fun getAdapter(): AcrobatAdapter<MediaMaterial> {
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.item_mgr_music)
                showItem { d, i, v ->
                    v.findViewById<TextView>(R.id.tv_title).text = LhStringUtils.getString(d.title)
                    v.findViewById<TextView>(R.id.item_music_author).text = LhStringUtils.getString(d.author)
                    // Duration is multiplied by 1000 before formatting, so it is treated as
                    // seconds; for example 90 becomes 90000 milliseconds.
                    v.findViewById<TextView>(R.id.tv_time).text =
                        DateUtils.timeParse((d.duration * 1000).toLong()).toString()

                    this@MgrMusicFragment.loadImage(
                        d.thumbnailUrl,
                        v.findViewById<ImageView>(R.id.iv_play),
                        placeholder = R.drawable.music_placeholder
                    )

                    // The tick icon is visible only while the base class is in choose mode.
                    v.findViewById<ImageView>(R.id.iv_state).setVisible(sIsMgrChooseStatus)


                    //显示播放状态
                    v.findViewById<ImageView>(R.id.iv_action).setImageResource(
                        when {
                            // Playing is checked before preparing, so a track flagged as both
                            // shows the pause icon.
                            d.isPlaying -> R.drawable.ic_music_pause
                            d.isPrepare -> R.drawable.ic_music_cache
                            else -> R.drawable.ic_music_play
                        }
                    )

                    //显示删除按钮
                    v.findViewById<Button>(R.id.btn_del).setVisible(i == curPos)
                    // The selected flag drives the selector colours and tick drawables set once in
                    // onViewCreate.
                    v.findViewById<ImageView>(R.id.iv_state).isSelected = d.mIsChoose
                    v.findViewById<ConstraintLayout>(R.id.item_music_layout).isSelected = d.mIsChoose
                }

                //管理页面选中状态监听
                showItemPayload { d, p, v, list ->
                    v.findViewById<ImageView>(R.id.iv_state).isSelected = d.mIsChoose
                    // Partial bind for payload updates: only the selection state is refreshed, so
                    // title, duration and image are not rebound.
                    v.findViewById<ConstraintLayout>(R.id.item_music_layout).isSelected = d.mIsChoose
                }

                //长按事件
                longPress { d, p ->
                    RxBus.getDefault().send(531)
                }

                //点击事件
                onClick { d, p ->
                    if (sIsMgrChooseStatus) {
                        //管理页面点击状态
                        changeItemChoose(p)
                        // Payload 1 routes this refresh to showItemPayload instead of the full
                        // bind.
                        rAdapter.notifyItemChanged(p, 1)
                        return@onClick
                    }
                    // Outside choose mode a row tap only toggles its delete button; playback is
                    // toggled only from the iv_action icon.
                    showItemDel(p)
                }

                // Runs once per created view holder, so the listeners below read the position at
                // click time rather than capturing it.
                onViewCreate { parent, view, holder ->
                    view.findViewById<ConstraintLayout>(R.id.item_music_layout).selectedColor(
                        Color.WHITE,
                        parseColor("#33000000")
                    )
                    view.findViewById<ImageView>(R.id.iv_state).select(
                        R.drawable.iv_tick_normal,
                        R.drawable.iv_tick_selected
                    )
                    view.findViewById<ImageView>(R.id.iv_action).click {
                        val pos = holder.adapterPosition
                        // adapterPosition is negative when the holder has no bound position, so
                        // the click is ignored.
                        if (pos < 0) return@click


                        if (sIsMgrChooseStatus) {
                            //管理页面点击状态
                            changeItemChoose(pos)
                            rAdapter.notifyItemChanged(holder.adapterPosition, 1)
                            return@click
                        }

                        showItemDel(pos)
                        // The row's delete button is toggled first, then playback of that item is
                        // toggled.
                        MusicManager.toggleMusic(rAdapter.data.getSafe(pos))

                    }
                    view.findViewById<Button>(R.id.btn_del).click {
                        val pos = holder.adapterPosition
                        if (pos < 0) return@click

                        // Playback is ended and the delete button cleared before the item at pos
                        // is passed to the delete flow.
                        MusicManager.end()
                        curPos = -1
                        del(listOf(getItemData(pos)))
                    }
                }
            }
        }
    }

    fun showItemDel(pos: Int) {
        // Tapping the open row closes it, tapping another moves it: with curPos 2, pos 2 gives -1
        // and pos 4 gives 4. A full refresh is used because the previously open row must hide its
        // button too.
        curPos = if (curPos == pos) -1 else pos
        rAdapter.notifyDataSetChanged()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // When the page is hidden, the open delete button is cleared, playback stops and the rows
        // are redrawn.
        if (!isVisibleToUser) {
            curPos = -1
            MusicManager.end()
            rAdapter.notifyDataSetChanged()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // The subscription is added to the presenter's disposables, and each state change redraws
        // every row.
        mPresenter.addDisposable(MusicManager.onStateChange()
            .subscribe {
                rAdapter.notifyDataSetChanged()
            })
    }

    /**
     * Stops playback and clears curPos without redrawing the list.
     */
    fun stopMusicPlay() {
        curPos = -1
        MusicManager.end()
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?) =
        object : SimpleLoadPresenter<MediaMaterial>(this) {

            // Page size is fixed to defPageCount; the empty setter below ignores any new value.
            override fun getNumDataOfPage(): Int {
                return defPageCount
            }

            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<MediaMaterial>>> {
                // Page index depends on isLoadMore; musicType is added to the shared paging
                // parameters.
                val map = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                map["musicType"] = getMusicType()
                return RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
                    .getMyMusic(map)
                    .setCheckEmpty(true)
            }

            override fun setNumDataOfPage(value: Int) {
            }
        }

    /**
     * Default music type sent with every page request; subclasses override it to list a different
     * type.
     */
    protected open fun getMusicType(): Int {
        return 0
    }

    /**
     * Rows are laid out in a single vertical list.
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }
}
