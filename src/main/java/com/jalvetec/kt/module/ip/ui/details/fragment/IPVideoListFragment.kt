/*
 * Shows the video entries of an IP details entity as a vertical list, with a fixed spacing between
 * rows. Each row shows a title, a description, a formatted play count and a cover image. Tapping a
 * row opens full-screen playback with that entry's video URL and direction. convertData fills the
 * fragment's single adapter from the first video category.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.VerticalItemSpacingDecoration
import com.jalvetec.kt.module.entityHn.ip.IPCategories
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemVideoListBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.loadImage
import java.math.BigDecimal

class IPVideoListFragment : BaseIPDetailsFragment() {

    /**
     * One adapter instance per fragment, so every data update and the RecyclerView share the same
     * object.
     */
    private val adapter =
        ItemBindAdapter<IPCategories> {
            setItemDSLBuild<KtIpIpdetailsItemVideoListBinding> {
                setItemDataBuild { binding, _, data ->
                    binding.ivVideoCover.round(5f, Color.parseColor("#afd3f5"))
                    binding.tvVideoDescription.text = data.desc
                    binding.tvVideoTitle.text = data.title
                    // The play count goes through playTimeToString, so counts of zero or less show
                    // as "1".
                    binding.tvVideoPlayTime.text = playTimeToString(data.playCount)
                    loadImage(requireContext(), data.imgUrl, binding.ivVideoCover)
                }
                setItemClick { _, _, data ->
                    val direction = data.direction
                    val videoUrl = data.videoUrl
                    UnclassedRouter.startFullScreenPlayActivity(
                        "",
                        videoUrl,
                        videoDirection = direction
                    )
                }
            }
        }

    override fun initRecyclerview(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.addItemDecoration(VerticalItemSpacingDecoration(10f.getDpInt()))
    }

    override fun bindAdapter(rv: RecyclerView) {
        rv.adapter = adapter
    }

    override fun convertData() {
        // Only the first category whose isVideo() is true is used. A null entity, no video
        // category or null data throws NullPointerException.
        val itemData = detailsEntity?.categories
            ?.filter { it.isVideo() }
            ?.firstOrNull()?.data
            ?: throw NullPointerException("数据为空")
        adapter.setItemData(itemData)
    }

    // Play counts of 10000 and more are shown in units of "w", rounded to one decimal
    fun playTimeToString(playTime: Int): String {
        // For example, 12345 gives 1.2345 and shows "1.2w", 15000 shows "1.5w", and 100000 shows
        // "10.0w" because Double.toString keeps the trailing ".0".
        return when {
            playTime <= 0 -> "1"
            playTime < 10000 -> playTime.toString()
            else -> TextUtils.concat(
                BigDecimal(playTime / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString(),
                "w"
            ).toString()
        }
    }

}
