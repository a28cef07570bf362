/*
 * Lets the user pick one local video from a grid and adds its audio to the shared template as a
 * background sound. init sets up the grid and the bottom button, then initLoader fills mDatas from
 * the first media folder. Item taps keep at most one item selected and refresh the button through
 * updateBottomView. Pressing the button reuses an existing audio file or runs detachVideo, then
 * goBack appends a Sound to SceneEntitySetMgr.mTemplateModel and finishes with RESULT_OK. onClick
 * stores the chosen video's duration in mDuration before getMaterialData reads it.
 */
package com.jalvetec.standard.ui.creative.music

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.imgselector.tools.DateUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.util.detachVideo
import com.jalvetec.laihuabase.utils.getAudioPath
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import io.reactivex.Single
import kotlinx.android.synthetic.main.activity_detach_video.*
import kotlinx.android.synthetic.main.item_video_detach_layout.view.*
import java.io.File
import java.util.UUID

class DetachVideoActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Set in onClick from the selected media and divided by 1000 in getMaterialData, so 90000
     * becomes 90.0f.
     */
    var mDuration = 0L

    lateinit var mLocalMediaLoader: LocalMediaLoader

    lateinit var mAdapter: AcrobatAdapter<VideoItem>
    /**
     * The backing list handed to the adapter at load time; selection lives only in each item's
     * isSelect flag, which updateBottomView and onClick both search.
     */
    val mDatas = arrayListOf<VideoItem>()

    override fun init(savedInstanceState: Bundle?) {
        stateLayout.showEmptyView()
        iv_close.setOnClickListener(this)
        tv_detach_video.setOnClickListener(this)
        rv_video_list.run {
            layoutManager = GridLayoutManager(this@DetachVideoActivity, 4)
            addItemDecoration(DividerGrid(ViewUtils.dip2px(5f), true))
        }
        mAdapter = getAdapter()
        rv_video_list.adapter = mAdapter
        // Called while mDatas is still empty, so the button starts disabled with the no-selection
        // background.
        updateBottomView()
        initLoader()
    }

    fun initLoader() {
        showLoadingDialog()
        // 2 selects video media
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0, 0)
        // The scan runs inside the Single so it executes under the schedulers that schedule()
        // applies, and imageFolders is read only after loadAllMedia returns.
        Single.create<List<LocalMediaFolder>> { s ->
            mLocalMediaLoader.loadAllMedia()
            s.onSuccess(mLocalMediaLoader.imageFolders)
        }.schedule().subscribe({
            hideLoadingDialog()
            if (it.isNotEmpty()) {
                // Only the first folder is listed; videos longer than FkConstants.MINUTE_10 are
                // still shown but get canSelect false and a disabled mask.
                it[0].images.forEach { media ->
                    mDatas.add(VideoItem(media.availablePath, media, false, media.duration <= FkConstants.MINUTE_10))
                }
            }
            mAdapter.data = mDatas
            mAdapter.notifyDataSetChanged()
            stateLayout.setVisible(mDatas.isEmpty())
        }, { error ->
            hideLoadingDialog()
            // On failure the state layout is shown whatever mDatas holds.
            stateLayout.setVisible(true)
            error.printStackTrace()
        })
    }

    fun getAdapter(): AcrobatAdapter<VideoItem> {
        return AcrobatAdapter<VideoItem> {
            itemDSL {
                resId(R.layout.item_video_detach_layout)
                showItem { data, _, view ->
                    view.tag = data
                    val picRes = if (data.isSelect) R.drawable.icon_video_select_selected else R.drawable.icon_video_select_nroaml
                    view.tv_video_detach_duration.text = DateUtils.timeParse(data.media.duration)
                    Glide.with(this@DetachVideoActivity).asBitmap().load(data.media.path).into(view.iv_video_detach_thumbnail)
                    view.iv_video_detach_select.setImageResource(picRes)
                    view.view_disable_mask.setVisible(!data.canSelect)
                }
                onViewCreate { _, viewItem, _ ->
                    viewItem.setOnClickListener {
                        //更新选择
                        val videoItem = it.tag as VideoItem
                        // Taps on items marked canSelect false are ignored.
                        if (videoItem.canSelect) {
                            // Matching by id, a tap on the selected item clears it, and a tap on
                            // another item selects it and clears the rest; with A selected,
                            // tapping B leaves only B selected, so at most one is ever selected.
                            mDatas.forEach { item ->
                                if (item.id == videoItem.id) {
                                    item.isSelect = !videoItem.isSelect
                                } else {
                                    item.isSelect = false
                                }
                            }
                            mAdapter.notifyDataSetChanged()
                            updateBottomView()
                        }
                    }
                }
            }
        }
    }

    fun updateBottomView() {
        val selectItem = mDatas.firstOrNull { it.isSelect }
        // The button is enabled only while one item is selected.
        tv_detach_video.isEnabled = selectItem != null
        if (selectItem == null) {
            tv_detach_video.setBackgroundResource(R.drawable.bg_detach_video_no_select)
        } else {
            tv_detach_video.setBackgroundResource(R.drawable.bg_detach_video_btn)
        }
    }

    override fun getResId(): Int {
        return R.layout.activity_detach_video
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.iv_close -> onBackPressed()
            R.id.tv_detach_video -> {
                val itemSelect = mDatas.firstOrNull { it.isSelect }
                itemSelect?.let {
                    mDuration = it.media.duration
                    val videoPath = it.media.path
                    val outPutPath = getAudioPath(videoPath)
                    // If audio for this video already exists at the path from getAudioPath,
                    // extraction is skipped and that file is used directly.
                    if(FileTools.exists(outPutPath)){
                        goBack(getMaterialData(outPutPath))
                    } else {
                        showLoadingDialog()
                        videoPath.detachVideo(outPutPath).schedule().subscribe({ _ ->
                            goBack(getMaterialData(outPutPath))
                        }, { error ->
                            hideLoadingDialog()
                            // On failure the loading dialog is closed and a dialog reports the
                            // error; the activity stays open for another try.
                            getDialogInstance(getString(R.string.detach_video_failure_ok),
                                    getString(R.string.detach_video_failure_title)).show(supportFragmentManager, "failure")
                            error.printStackTrace()
                        })
                    }
                }
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    fun goBack(data: MediaMaterial) {
        SceneEntitySetMgr.removeMusic()
        val sound = data.run {
            // The second numeric argument is the seconds value times 1000 truncated to Int, so
            // 90.5 gives 90500.
            Sound(id, url, 0, (data.duration * 1000).toInt(), 0f, data.duration,
                ValueOf.SoundType.background, data.title, true, 80)
        }
        // The template's sound list is nullable, so it is created before the first add.
        if (SceneEntitySetMgr.mTemplateModel.sound == null) {
            SceneEntitySetMgr.mTemplateModel.sound = arrayListOf()
        }
        SceneEntitySetMgr.mTemplateModel.sound!!.add(sound)
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun getMaterialData(path: String): MediaMaterial {
        val duration = mDuration / 1000.0f
        val name = File(path).name
        // The title is the file name up to its first dot, so "clip.v2.aac" gives "clip".
        val title = name.split(".")[0]
        // A fresh random id is made on every call, so reusing an existing audio file still yields
        // a new material id.
        return MediaMaterial(UUID.randomUUID().toString(), path, null, title, duration, 1f)
    }

    /**
     * id is the media's availablePath and is what the selection loop compares; canSelect is fixed
     * when the list is loaded.
     */
    data class VideoItem(val id: String, val media: LocalMedia, var isSelect: Boolean, var canSelect: Boolean)
}
