/*
 * Lists the device's music, loaded through LocalMusicPresenter, and lets the user preview tracks
 * and pass chosen ones to UploadShareMgr. Selection state lives on each MusicData in the shared
 * musics list. Every click handler changes isSelect and then redraws the whole adapter.
 * LocalMusicManager holds the playback state and the current mode. In single mode one row is
 * selected and shows its own upload button; in multi mode rows show ticks, a counter and a bottom
 * bar that uploads every selected row.
 */
package com.jalvetec.standard.ui.share.music

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.business.creative.LocalMusicPresenter
import com.jalvetec.business.creative.MusicData
import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.share.UploadShareMgr
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.onClick
import com.belrelia.simpleadapter.onLongClick

import kotlinx.android.synthetic.main.activity_local_music.*
import kotlinx.android.synthetic.main.item_music_local.*

import java.text.DecimalFormat

class LocalMusicActivity: BaseActivity<LocalMusicPresenter>(), LocalMusicPresenter.LocalMusicView, View.OnClickListener {
    /**
     * This is the one list backing the adapter, so handlers change items in place rather than
     * replacing the list.
     */
    val musics = arrayListOf<MusicData>()
    /**
     * This is assigned only in loadFinish when at least one track arrives, which is why
     * toggleModel checks isInitialized.
     */
    lateinit var adapter: SimpleAdapter<MusicData>
    override fun getResId() = R.layout.activity_local_music

    override fun getStatusBarColor() = Color.WHITE

    override fun getContentRes() = contentResolver

    override fun loadFailer() {
        stateLayout.showErrorView()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = LocalMusicPresenter(this)
        tv_topback_right.setOnClickListener(this)
        iv_topbar_back.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        rl_bottom.setOnClickListener(this)
        // The loading view stays until the presenter calls loadFinish or loadFailer.
        stateLayout.showLoadingView(R.string.loadding)
        tv_select_count.round(5f, getResColor(R.color.colorPrimary))
        mPresenter.loadLocalMusic(applicationContext)
    }

    override fun loadFinish(list: ArrayList<MusicData>) {
        // An empty result leaves the adapter unset and creates no state subscription.
        if(list.size == 0) {
            stateLayout.showEmptyView()
        } else {
            musics.clear()
            musics.addAll(list)
            stateLayout.showContentView()
            recyclerView.layoutManager = LinearLayoutManager(this@LocalMusicActivity)
            adapter = SimpleAdapter(musics, R.layout.item_music_local) { item, _ ->
                tv_title.text = item.title
                // Duration is in milliseconds and the "00" pattern pads to two digits, so 125000
                // gives "02:05". Minutes are not wrapped into hours, so 3725000 gives "62:05".
                val df = DecimalFormat("00");
                val minute = item.duration / 1000 / 60
                val second = item.duration / 1000 % 60
                tv_time.text = "${df.format(minute)}:${df.format(second)}"
                // Playing is checked before preparing, so a track that matches both shows the
                // pause icon.
                val action_res = when {
                    isPlaying(item) -> R.drawable.ic_music_pause
                    isPrepare(item) -> R.drawable.ic_music_cache
                    else -> R.drawable.ic_music_play
                }
                iv_action.setImageResource(action_res)
                // In single mode the tick is hidden and only the selected row shows its upload
                // button.
                if(LocalMusicManager.isSingleModel()) {
                    iv_state.setVisible(false)
                    btn_upload.setVisible(item.isSelect)
                    item_music.setBackgroundResource(R.drawable.item_pressed_background)
                } else {
                    iv_state.setVisible(true)
                    btn_upload.setVisible(false)
                    val state_res = if(item.isSelect) R.drawable.iv_tick_selected else R.drawable.iv_tick_normal
                    val bg_res = if(item.isSelect) R.drawable.white_item_pressed else R.drawable.white_item_normal
                    iv_state.setImageResource(state_res)
                    item_music.setBackgroundResource(bg_res)
                }
            }.bindEvent {
                // In single mode, tapping play toggles playback; a paused result deselects the
                // item, and any other result makes it the only selected item. In multi mode the
                // play area just toggles selection.
                onClick(iv_play) { item ->
                    if(LocalMusicManager.isSingleModel()) {
                        LocalMusicManager.toggleMusic(item)
                        if(LocalMusicManager.mState == LocalMusicManager.State.Pause) {
                            item.isSelect = false
                        } else {
                            // map is used only for its side effect, and its result is discarded.
                            musics.map { it.isSelect = it == item }
                        }
                    } else {
                        item.isSelect = !item.isSelect
                        updateCount()
                    }
                    adapter.notifyDataSetChanged()
                }

                onClick(item_music) { item ->
                    if(LocalMusicManager.isSingleModel()) {
                        // only the tapped item toggles, every other item is deselected
                        musics.map { it.isSelect = if(it == item) !it.isSelect else false }
                    } else {
                        item.isSelect = !item.isSelect
                        updateCount()
                    }
                    adapter.notifyDataSetChanged()
                }

                // A long press in single mode switches to multi mode and consumes the event; in
                // multi mode it returns false and the event is not consumed.
                onLongClick(item_music) {
                    if(LocalMusicManager.isSingleModel()) {
                        toggleModel()
                        true
                    }
                    else false
                }

                onClick(btn_upload) {
                    singleUpload(it)
                }
            }
            recyclerView.adapter = adapter

            // Each playback state change redraws all rows so the play, pause and cache icons
            // follow the manager.
            LocalMusicManager.onStateChange().subscribe {
                adapter.notifyDataSetChanged()
            }

        }
    }

    fun singleUpload(item: MusicData) {
        // Type 0 and the track metadata are copied from the tapped item, and the screen then
        // closes.
        val uploadData = UploadCloudData(filePath = item.path, musicTime = item.duration, title = item.title,
            type = 0, musicAuthor = item.album, musciSinger = item.singerName)
        UploadShareMgr.getInstance().addUpload(uploadData)
        finish()
    }

    private fun mulitUpload() {
        // Only selected rows are uploaded. With none selected, nothing is queued and the screen
        // stays open.
        val list = musics.asSequence().filter { it.isSelect }.map {
            UploadCloudData(filePath = it.path, musicTime = it.duration, title = it.title,
                type = 0, musicAuthor = it.album, musciSinger = it.singerName)
        }.toList()
        if(list.isNotEmpty()) {
            UploadShareMgr.getInstance().addUploadList(list)
            finish()
        }
    }

    fun updateCount() {
        // The count is recomputed by scanning the whole list each time.
        tv_select_count.text = musics.filter { it.isSelect }.size.toString()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_topbar_back -> onBackPressed()
            R.id.tv_cancel -> toggleModel()
            R.id.tv_topback_right -> toggleModel()
            R.id.rl_bottom -> mulitUpload()
        }
    }

    fun toggleModel() {
        // Before data has loaded, the mode is not switched and playback is not stopped, but
        // updateUi still runs for the unchanged mode.
        if(::adapter.isInitialized) {
            LocalMusicManager.toggleModel()
            LocalMusicManager.stopMusic()
            adapter.notifyDataSetChanged()
        }
        updateUi()
    }

    private fun updateUi() {
        // Returning to single mode clears every selection; entering multi mode refreshes the
        // counter.
        if(LocalMusicManager.isSingleModel()) {
            tv_topback_right.setVisible(true)
            iv_topbar_back.setVisible(true)
            tv_selected.setVisible(false)
            tv_select_count.setVisible(false)
            tv_cancel.setVisible(false)
            rl_bottom.setVisible(false)
            musics.map { it.isSelect = false }
        } else {
            tv_topback_right.setVisible(false)
            iv_topbar_back.setVisible(false)
            tv_selected.setVisible(true)
            tv_select_count.setVisible(true)
            tv_cancel.setVisible(true)
            rl_bottom.setVisible(true)
            updateCount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is released when the screen is destroyed.
        LocalMusicManager.release()
    }
}
