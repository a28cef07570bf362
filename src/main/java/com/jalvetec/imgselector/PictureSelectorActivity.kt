/*
 * Shows the device media chosen by the shared PictureSelectionConfig in a grid. It keeps an
 * ordered selection that both the grid and a horizontal strip of picks display. Media loads once
 * on the IO scheduler, and only the first folder the loader returns fills the grid. Every tap in
 * the grid or the strip goes through toggle, which applies the video duration floor, single mode
 * and the maxSelectNum cap, then refreshes both lists through updateSelectedViews.
 * finishWithResult packs the selection into the result intent and does nothing while the selection
 * is empty.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.imgselector.adapter.PictureSelectedAdapter
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.config.PictureSelectionConfig
import com.jalvetec.imgselector.databinding.ImgselectorModulePictureImageGridItemBinding
import com.jalvetec.imgselector.databinding.ImgselectorModulePictureSelectorBinding
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The gallery of the picture selector (route /kt_img_vid_selector/image_video_select): the device's
 * media of the kind PictureSelectionConfig asks for, in a grid; the user picks up to maxSelectNum
 * of them (one, in single mode, ends the selection) and "add" returns them in the result intent
 * (PictureSelector.obtainMultipleResult).
 */
open class PictureSelectorActivity : AppCompatActivity() {

    private lateinit var binding: ImgselectorModulePictureSelectorBinding
    /**
     * The shared config instance, read once at construction. Its selectionMedias seed the
     * selection.
     */
    private val config: PictureSelectionConfig = PictureSelectionConfig.getInstance()
    private val medias = ArrayList<LocalMedia>()
    /**
     * An ordered list of picks. Its order gives the numbers drawn on the grid cells, and items are
     * matched by path rather than by object.
     */
    private val selected = ArrayList<LocalMedia>()
    private lateinit var selectedAdapter: PictureSelectedAdapter
    private var loadTask: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImgselectorModulePictureSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Preselected media from the config; a null list counts as none.
        selected.addAll(config.selectionMedias ?: emptyList())
        binding.idTitleBar.pictureLeftBack.setOnClickListener { onBackPressed() }
        binding.idTitleBar.pictureTitle.setText(R.string.imgselector_module_picture_camera_roll)
        // GridLayoutManager rejects a span count below 1, so a zero or negative imageSpanCount
        // becomes one column.
        binding.pictureRecycler.layoutManager = GridLayoutManager(this, config.imageSpanCount.coerceAtLeast(1))
        binding.pictureRecycler.adapter = GridAdapter()
        selectedAdapter = PictureSelectedAdapter(selected)
        selectedAdapter.setOnCheckedChangeListener { toggle(it) }
        binding.selectRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.selectRecycler.adapter = selectedAdapter
        binding.btnAdd.setOnClickListener { finishWithResult() }
        updateSelectedViews()
        loadMedia()
    }

    private fun loadMedia() {
        loadTask = Single.fromCallable {
            val loader = LocalMediaLoader(
                contentResolver, config.mimeType, config.isGif,
                config.videoMaxSecond.toLong(), config.videoMinSecond.toLong()
            )
            // Only the first folder the loader returns is listed. No folders gives an empty list,
            // which shows tvEmpty.
            loader.loadAllMedia().firstOrNull()?.images?.toList() ?: emptyList()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                medias.clear()
                medias.addAll(list)
                binding.tvEmpty.visibility = if (medias.isEmpty()) View.VISIBLE else View.GONE
                binding.pictureRecycler.adapter?.notifyDataSetChanged()
            }, {
                // On a load error the empty hint is shown, and any items already in medias stay
                // listed.
                binding.tvEmpty.visibility = View.VISIBLE
            })
    }

    /**
     * Either condition makes the mode single. For example, maxSelectNum 1 counts as single even
     * when selectionMode is not 1.
     */
    private fun isSingle() = config.selectionMode == SINGLE || config.maxSelectNum <= 1

    private fun toggle(media: LocalMedia) {
        // Matching by path recognises preselected items from the config, which are different
        // objects from the loaded ones.
        val index = selected.indexOfFirst { it.path == media.path }
        if (index >= 0) {
            selected.removeAt(index)
        } else {
            // The duration floor blocks only adding, never removing. With a floor of 5, a video of
            // duration 3 is ignored, while non-videos always pass this check.
            if (config.mNotChoiceVideoSecond > 0 && isVideo(media) && media.duration < config.mNotChoiceVideoSecond) return
            // In single mode a tap replaces the selection and finishes at once, so no view refresh
            // is needed.
            if (isSingle()) {
                selected.clear()
                selected.add(media)
                finishWithResult()
                return
            }
            // Once the cap is reached, further additions are dropped silently. For example, with
            // maxSelectNum 9 and 9 picks, the tap does nothing.
            if (selected.size >= config.maxSelectNum) return
            selected.add(media)
        }
        updateSelectedViews()
    }

    private fun updateSelectedViews() {
        // Shows the count against the cap, for example "2/9".
        binding.tvTipsNumber.text = String.format(Locale.getDefault(), "%d/%d", selected.size, config.maxSelectNum)
        // The minimum is raised to at least 1, so "add" stays disabled with no picks even when
        // minSelectNum is 0.
        binding.btnAdd.isEnabled = selected.size >= config.minSelectNum.coerceAtLeast(1)
        // The bottom bar is hidden in single mode, because a pick there finishes at once.
        binding.rlBottom.visibility = if (isSingle()) View.GONE else View.VISIBLE
        selectedAdapter.notifyDataSetChanged()
        // The whole grid is rebound because removing one pick shifts the order numbers of every
        // later pick.
        binding.pictureRecycler.adapter?.notifyDataSetChanged()
    }

    private fun finishWithResult() {
        // With nothing selected, neither a result nor a finish happens.
        if (selected.isEmpty()) return
        setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(selected))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the load keeps its callbacks from touching the views after the activity is
        // gone.
        loadTask?.dispose()
    }

    private inner class GridAdapter : RecyclerView.Adapter<GridAdapter.Holder>() {
        inner class Holder(val item: ImgselectorModulePictureImageGridItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ImgselectorModulePictureImageGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = medias.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val media = medias[position]
            val item = holder.item
            Glide.with(item.ivPicture).load(media.path).centerCrop().into(item.ivPicture)
            item.tvDuration.visibility = if (isVideo(media)) View.VISIBLE else View.GONE
            item.tvDuration.text = formatDuration(media.duration)
            item.tvIsGif.visibility = if (PictureMimeType.isGif(media.pictureType)) View.VISIBLE else View.GONE
            // The index of this item in the selection gives a 1-based badge. The third pick shows
            // "3", and an unpicked item shows no text.
            val order = selected.indexOfFirst { it.path == media.path }
            item.check.isSelected = order >= 0
            item.check.text = if (order >= 0) (order + 1).toString() else ""
            item.llCheck.setOnClickListener { toggle(media) }
            item.root.setOnClickListener { toggle(media) }
        }
    }

    /**
     * An item counts as a video when its mimeType equals the value PictureMimeType.ofVideo
     * returns.
     */
    private fun isVideo(media: LocalMedia) = media.mimeType == PictureMimeType.ofVideo()

    companion object {
        private const val SINGLE = 1

        fun formatDuration(ms: Long): String {
            // Integer division drops the milliseconds, and minutes are not capped at 59. For
            // example, 125000 gives "02:05" and 3725000 gives "62:05".
            val seconds = ms / 1000
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
