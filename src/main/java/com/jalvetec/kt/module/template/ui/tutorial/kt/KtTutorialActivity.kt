/*
 * Shows a screen with a horizontal row of recommended tutorials above a video fragment. `init`
 * styles the RecyclerView first, then builds the item adapter, then observes the view model's
 * recommend list. That adapter must exist before the observer pushes data into it. Each list
 * emission replaces the adapter contents and toggles the list header. Tapping an item routes by
 * its type, the fragment fills `content_container`, and the back icon closes the activity.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.updateWH
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.lession_college.RecommendListItemData
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtAnimItemTutorialRecommendBinding
import com.jalvetec.kt.module.template.databinding.KtAnimTutorialBinding
import com.jalvetec.kt.module.template.ui.fragment.video.KtTutorialVideoPageFragment
import com.jalvetec.kt.module.template.ui.tutorial.kt.vm.KtTutorialViewModel
import com.jalvetec.laihuabase.utils.browseNumberFormat
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import kotlin.math.roundToInt

class KtTutorialActivity : AbsBindActivity<KtAnimTutorialBinding>() {
    /**
     * Assigned in init before the LiveData observer is registered; any use before that assignment
     * throws.
     */
    private lateinit var tutorialAdapter: ItemBindAdapter<RecommendListItemData>

    private val vmTutorial: KtTutorialViewModel by viewModels()

    override fun init(savedInstanceState: Bundle?) {
        layout.rvRecommendList.itemStyleBuilder {
            setItemStyle(horizontalStyle())
            // The first item gets a 10dp left inset and every item a 10dp right inset, so both row
            // edges and every gap between items measure 10dp.
            setItemDecoration(itemDecoration { position, outRect, _, _, _ ->
                if (position == 0) {
                    outRect.left = 10F.getDpInt()
                }
                outRect.right = 10F.getDpInt()
            })
            setItemAnimator(false)
        }
        tutorialAdapter =
            layout.rvRecommendList.itemBindingAdapterBuilder<RecommendListItemData> {
                // Items are 43.2% of the screen width and images keep a 0.64 height ratio, e.g.
                // 1080px gives 466.56 → 467px wide and 467 × 0.64 = 298.88 → 299px tall.
                val itemWidth = (ScreenUtils.getScreenWidth(this@KtTutorialActivity) * 0.432f).roundToInt()
                val bg2wRatio = 0.64f
                setItemDSLBuild<KtAnimItemTutorialRecommendBinding> {
                    // Sizing runs once per created view, so recycled views keep these dimensions
                    // without resizing on each bind.
                    setItemViewCreate { binding, _, _ ->
                        binding.ivTutorialRecommendItemBg.updateWH(itemWidth, (itemWidth * bg2wRatio).roundToInt())
                    }
                    setItemDataBuild { binding, _, data ->
                        if (data.studentNumbers == null && data.startTime == null) {
                            binding.llHotLayout.setVisible(false)
                        } else {
                            binding.llHotLayout.setVisible(true)
                            binding.ivHot.setVisible(true)
                            // Views are recycled, so the label text and hot icon are reset before
                            // each bind; otherwise a previous item's date or hidden icon could
                            // carry over.
                            binding.tvHotNum.text = ""
                            // Status 0 shows the start date, 1 and 2 show the formatted student
                            // count; any other value leaves the label text empty.
                            when(data.isFinish) {
                                0 -> {
                                    if (data.startTime != null) {
                                        val index = data.startTime?.indexOf("T")
                                        if (index != -1) {
                                            // Keeps only the text before the first "T", e.g.
                                            // "2023-05-01T10:00" gives "2023-05-01 开课"; when there
                                            // is no "T" the label is left empty and the hot
                                            // icon stays visible.
                                            binding.tvHotNum.text = data.startTime?.substring(0, index!!) + " 开课"
                                            binding.ivHot.setVisible(false)
                                        }
                                    }
                                }
                                1, 2 -> {
                                    // Items with status 1 or 2 show the student count; the hot
                                    // icon stays visible.
                                    binding.tvHotNum.text = browseNumberFormat(data.studentNumbers)
                                }
                            }
                        }
                        // Reads the image from `recommendScreen`, the title from `recommendTitle`
                        // and the subtitle from `recommendTag`, using `bg_placeholder` for both
                        // drawable arguments.
                        with(binding) {
                            loadImage(ivTutorialRecommendItemBg.context,
                                data.recommendScreen,
                                ivTutorialRecommendItemBg,
                                R.drawable.bg_placeholder,
                                R.drawable.bg_placeholder
                            )
                            tvTutorialRecommendTitle.text = data.recommendTitle
                            tvTutorialRecommendSubtitle.text = data.recommendTag
                        }
                    }
                    setItemClick { _, _, data ->
                        // type 1002 is an offline activity, opened as a web page
                        when(data.type) {
                            // Every other type opens the lesson detail screen with the item's uid.
                            1002 -> UnclassedRouter.startOfflineWebActivity(null, null, getS(R.string.act_detail), UrlHelper.getOfflineActivityUrl(data.uid), data.uid)
                            else -> DiscoveryRouter.startLessonDetailActivity(data.uid)
                        }
                    }
                }
            }

        // Each emission replaces the adapter data. An empty list makes the title and "more" label
        // invisible, and INVISIBLE keeps their layout space so the row does not shift.
        vmTutorial.loadRecommendList().observe(this, Observer {
            tutorialAdapter.setItemData(it, true)
            val isEmpty = it.isEmpty()
            layout.tvRecommendListTitle.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            layout.tvRecommendListMore.visibility = if (!isEmpty) View.VISIBLE else View.INVISIBLE
        })
        layout.tvRecommendListMore.onClick {
        }

        // Each run of init replaces whatever is in `content_container` with a new video page
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(com.jalvetec.kt.module.template.R.id.content_container, KtTutorialVideoPageFragment())
            .commit()
        // The back icon finishes the activity.
        layout.ivBack.onClick { finish() }
    }
}
