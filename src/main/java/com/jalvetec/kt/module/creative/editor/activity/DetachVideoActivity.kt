/*
 * Lets the user pick one video from the device's local media, extracts its audio to a file and
 * appends that audio as a background Sound to SceneEntitySetMgr.mTemplateModel before finishing
 * with RESULT_OK. init builds a four-column grid over mDatas, and initLoader fills that list
 * asynchronously from the first media folder returned. Item clicks keep at most one selectable
 * item selected, and updateBottomView enables the detach button to match. The detach button either
 * reuses an existing audio file or runs detachVideo, then passes the result through
 * getMaterialData and goBack. onClick must store mDuration before getMaterialData reads it.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.schedule
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.imgselector.tools.DateUtils
import com.jalvetec.kt.module.base.ext.getAudioPath
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityDetachVideoBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemVideoDetachLayoutBinding
import com.jalvetec.kt.module.creative.render.render.util.detachVideo
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import io.reactivex.Single
import java.io.File
import java.util.UUID

class DetachVideoActivity : BaseBindActivity<BasePresenter, ActivityDetachVideoBinding>(), View.OnClickListener {

    /**
     * The adapter is bound to this same list, so changes to an item's flags only show after
     * notifyDataSetChanged.
     */
    val mDatas = arrayListOf<VideoItem>()
    lateinit var mAdapter: ItemViewBindingRVAdapter<VideoItem, ItemVideoDetachLayoutBinding>
    lateinit var mLocalMediaLoader: LocalMediaLoader
    /**
     * Holds the selected video's duration, later divided by 1000 in getMaterialData.
     */
    var mDuration: Long = 0L

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // The empty view stays until the loader's result decides whether it is still needed.
        layout.stateLayout.showEmptyView()

        layout.ivClose.setOnClickListener(this)
        layout.tvDetachVideo.setOnClickListener(this)

        layout.rvVideoList.itemBindingBuilder<VideoItem, ItemVideoDetachLayoutBinding> {
            setItemData(mDatas)
            setItemStyle(gridStyle(4))
            setItemDecoration(DividerGrid(ViewUtils.dip2px(5f), true))
            // Each row shows the selected or unselected icon from isSelect and covers itself with
            // a mask when canSelect is false.
            setItemDataBuild { binding, _, item ->
                val select = if (item.isSelect) {
                    R.drawable.icon_video_select_selected
                } else R.drawable.icon_video_select_nroaml
                binding.tvVideoDetachDuration.text = DateUtils.timeParse(item.media.duration)
                Glide.with(this@DetachVideoActivity)
                    .asBitmap()
                    .load(item.media.path)
                    .into(binding.ivVideoDetachThumbnail)
                binding.ivVideoDetachSelect.setImageResource(select)
                binding.viewDisableMask.setVisible(!item.canSelect)
            }
            setItemClick { _, item ->
                // Single selection: toggle the clicked item, clear all others
                if(item.canSelect){
                    mDatas.forEach {
                        if (it.id == item.id) {
                            // The clicked item flips and every other item is cleared, so A
                            // selected then B clicked leaves only B selected, and clicking B again
                            // leaves nothing selected. Items that share the clicked id all take
                            // the flipped value.
                            it.isSelect = !item.isSelect
                        } else {
                            it.isSelect = false
                        }
                    }
                    notifyDataSetChanged()
                    updateBottomView()
                }
            }
        }.apply {
            // mAdapter is assigned before initLoader so the loader's callback can use it.
            // updateBottomView runs on the still-empty list, so the button starts disabled.
            mAdapter = this
            updateBottomView()
            initLoader()
        }
    }

    fun initLoader() {
        showLoadingDialog()
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0, 0)
        // The media query runs inside the Single when it is subscribed, and only the folder list
        // is passed on.
        Single.create<List<LocalMediaFolder>> {
            mLocalMediaLoader.loadAllMedia()
            val imageFolders = mLocalMediaLoader.imageFolders
            it.onSuccess(imageFolders)
        }.schedule().subscribe({
            hideLoadingDialog()
            // Only the first folder's entries are used. A null or empty result leaves mDatas
            // empty, which keeps the state layout visible.
            if (!it.isNullOrEmpty()) {
                it[0].images.forEach { media ->
                    val canSelect = media.duration <= FkConstants.MINUTE_10
                    // The available path becomes the item id that the click handler compares.
                    mDatas.add(VideoItem(media.getAvailablePath(),media, isSelect = false, canSelect = canSelect))
                }
            }
            mAdapter.setItemData(mDatas)
            layout.stateLayout.setVisible(mDatas.isEmpty())
        }, {
            hideLoadingDialog()
            // On a load failure the state layout is shown and mDatas keeps whatever it already
            // held.
            layout.stateLayout.setVisible(true)
            it.printStackTrace()
        })
    }

    fun updateBottomView() {
        // An index of -1 means no item is selected, and the button is then disabled and styled as
        // unselected.
        val select = mDatas.indexOfFirst { it.isSelect }
        layout.tvDetachVideo.isEnabled = select != -1

        if (select == -1) {
            layout.tvDetachVideo.setBackgroundResource(R.drawable.bg_detach_video_no_select)
        } else {
            layout.tvDetachVideo.setBackgroundResource(R.drawable.bg_detach_video_btn)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.tv_detach_video -> {
                val select = mDatas.firstOrNull { it.isSelect }
                if (select != null) {
                    // This is stored before either branch so getMaterialData works both on the
                    // early-exit path and after extraction.
                    mDuration = select.media.duration
                    val path = select.media.path
                    val audioPath = path!!.getAudioPath()
                    // An audio file that already exists is reused, so no extraction runs and no
                    // loading dialog is shown.
                    if (exists(audioPath)) {
                        goBack(getMaterialData(audioPath))
                        return
                    }
                    showLoadingDialog()
                    detachVideo(path, audioPath).schedule().subscribe({
                        goBack(getMaterialData(audioPath))
                    }, {
                        hideLoadingDialog()
                        val dialog = getDialogInstance(
                            getString(R.string.detach_video_failure_ok),
                            getString(R.string.detach_video_failure_title)
                        )
                        dialog.show(supportFragmentManager, "failure")
                        it.printStackTrace()
                    })
                }
            }
        }
    }

    fun getMaterialData(path: String): MediaMaterial {
        // For example, an mDuration of 90500 gives 90.5F.
        val duration = mDuration / 1000F
        val file = File(path)
        // The title is the text before the first dot, so "clip.v2.aac" gives "clip" and a name
        // with no dot stays whole.
        val fileTilte = file.name.split(".")[0]
        return MediaMaterial(
            UUID.randomUUID().toString(),
            path,
            null,
            fileTilte,
            duration,
            1.0F
        )
    }

    fun goBack(data: MediaMaterial) {
        // removeMusic is called before the new Sound is appended.
        SceneEntitySetMgr.removeMusic()
        val url = data.url
        // The duration is converted back to whole milliseconds, so 90.5F gives 90500, while
        // playEndTime keeps the seconds value.
        val endTime = (data.duration * 1000).toInt()
        val totalTime = data.duration
        val title = data.title
        // Ids from getMaterialData are never null, so the random fallback only applies to
        // materials built elsewhere.
        val id = data.id ?: UUID.randomUUID().toString()
        val sound = Sound(
            resourceId = id,
            url = url,
            startTime = 0,
            endTime = endTime,
            playStartTime = 0f,
            playEndTime = totalTime,
            type = "Background",
            title = title,
            volume = 80
        )
        // The sound list is created on first use so the non-null assertion below holds.
        if (SceneEntitySetMgr.mTemplateModel.sound == null) {
            SceneEntitySetMgr.mTemplateModel.sound = arrayListOf()
        }
        SceneEntitySetMgr.mTemplateModel.sound!!.add(sound)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * isSelect is changed by the click handler, and canSelect is fixed when the loader builds the
     * item.
     */
    data class VideoItem(val id: String, val media: LocalMedia, var isSelect: Boolean, var canSelect: Boolean)
}
