/*
 * Shows one category's course list, either as a two-column staggered grid of video thumbnails or
 * as a vertical image-and-text list, depending on the "type" argument. init builds the list
 * adapter for that type and observes the view model's course list. Pull-to-refresh and load-more
 * go through the same loadCourseList call with the page index in pIndex. reloadListData merges
 * each delivered page into tempData and pushes the whole accumulated list to the adapter. The
 * fragment must be created through newInstance, because cid and type read required arguments
 * lazily.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtVideoItemTutorialTypeImgTextBinding
import com.jalvetec.kt.module.template.databinding.KtVideoItemTutorialTypeVideoBinding
import com.jalvetec.kt.module.template.databinding.KtVideoTutorialFragmentBinding
import com.jalvetec.kt.module.template.ui.tutorial.video.vm.VideoTutorialTabViewModel
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * 教程栏目 -> tab
 */

class VideoTutorialClassifyTabFragment : AbsBindFragment<KtVideoTutorialFragmentBinding>() {
    /**
     * Null until init picks a branch for type; it stays null for any type other than TYPE_VIDEO or
     * TYPE_IMAGE_TEXT, so loaded data is never shown in that case.
     */
    private var mCourseListAdapter: ItemBindAdapter<CourseListBean>? = null
    internal val vm: VideoTutorialTabViewModel by viewModels()
    /**
     * requireArguments throws if the fragment was not built through newInstance.
     */
    private val cid by lazy { requireArguments().getInt("id") }
    private val type by lazy { requireArguments().getInt("type") }
    /**
     * One-based page number, shared by the initial load, refresh and load-more; reloadListData
     * reads it to decide between replacing and appending.
     */
    private var pIndex = AtomicInteger(1)
    private var sOfPage = 5
    /**
     * Holds every page received since the last page-1 load; the adapter is always given this whole
     * list, not only the newest page.
     */
    private val tempData = ArrayList<CourseListBean>()

    /**
     * The observer is registered before the adapter is built; reloadListData guards the adapter
     * with a null-safe call.
     */
    override fun init(savedInstanceState: Bundle?) {
        initRefreshLayout()
        val loadCourseList = vm.loadCourseList(cid, pIndex.get(), sOfPage)
        // The refresh and load-more listeners ignore what loadCourseList returns, so any later
        // page reaches the list only through this observer.
        loadCourseList.observe(this) {
            reloadListData(it)
        }

        layout.rvList.run {
            val margin16 = 16f.getDpInt()
            when (type) {
                TYPE_VIDEO -> {
                    itemStyleBuilder {
                        setItemStyle(StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
                            // Lets the layout manager move items between columns to fill gaps left
                            // by cells of different heights.
                            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                        })
                        setItemAnimator(false)
                        setHasFixedSize(true)

                        // Each item gets 8dp on every side; together with the 8dp horizontal
                        // padding below, every column edge ends up 16dp from its neighbour or the
                        // screen edge.
                        setItemDecoration(itemDecoration { _, outRect, _, _, _ ->
                            outRect.left = margin16 / 2
                            outRect.right = margin16 / 2
                            outRect.top = margin16 / 2
                            outRect.bottom = margin16 / 2
                        })

                        setPadding(margin16 / 2, 0, margin16 / 2,  0)

                    }

                    mCourseListAdapter = itemBindingAdapterBuilder {
                        val screenWidth = ScreenUtils.getScreenWidth(context)
                        val builder = ItemAdapterBuilder<CourseListBean, KtVideoItemTutorialTypeVideoBinding>()
                        builder.setItemDataBuild { binding: KtVideoItemTutorialTypeVideoBinding, _: Int, data: CourseListBean ->
                            val isVertical =
                                data.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
                            binding.ivTutorialRecommendItemBg.run {
                                var params = layoutParams as FrameLayout.LayoutParams
                                // Two columns share the screen width minus three 16dp gutters.
                                // Example: a 1080px screen with 16dp = 48px gives (1080 - 144) / 2
                                // = 468px.
                                params.width = (screenWidth - 3 * margin16) / 2
                                // Vertical videos get a 7:10 portrait cell and others a 10:7
                                // landscape cell, using integer math: 468 gives 668 or 327.
                                params.height =
                                    if (isVertical) params.width * 10 / 7 else params.width * 7 / 10
                                layoutParams = params
                                val realUrl = data.screen.getRealUrl()
                                loadImage(requireActivity(), realUrl, this)
                            }
                        }

                        // Records the browse for the course's category before opening the
                        // full-screen player at position zero, with the hosting activity and
                        // REQUEST_CODE_FULL_SCREEN as the request pair.
                        builder.setItemClick { _: KtVideoItemTutorialTypeVideoBinding, _: Int, data: CourseListBean ->
                            vm.loadRecordBrowser(data.lessonCategory.category.id, 34)
                            UnclassedRouter.startFullScreenPlayActivity(
                                data.id,
                                data.videoUrl.getRealUrl(),
                                videoDirection = data.direction,
                                videoTitle = data.lessonCategory.category.name,
                                viewFrom = 8,
                                videoThumb = data.screen.getRealUrl(),
                                seekTime = 0,
                                requestPair = requireActivity() to REQUEST_CODE_FULL_SCREEN
                            )
                        }

                        builder.bindingClass = KtVideoItemTutorialTypeVideoBinding::class.java
                        items.add(builder)
                    }

                }
                TYPE_IMAGE_TEXT -> {
                    itemStyleBuilder {
                        setItemStyle(verticalStyle())
                        setItemAnimator(false)
                        setItemDecoration(false)
                        setHasFixedSize(true)
                    }

                    mCourseListAdapter = itemBindingAdapterBuilder {
                        val builder = ItemAdapterBuilder<CourseListBean, KtVideoItemTutorialTypeImgTextBinding>()
                        // Binding and click handling for this layout live in separate classes,
                        // which are given this fragment.
                        builder.setItemDataBuild(VideoTutorialClassifyTabFragmentCourseItemBinder(this@VideoTutorialClassifyTabFragment))
                        builder.setItemClick(VideoTutorialClassifyTabFragmentCourseItemClickListener(this@VideoTutorialClassifyTabFragment))
                        builder.bindingClass = KtVideoItemTutorialTypeImgTextBinding::class.java
                        items.add(builder)
                    }
                }
            }
        }
    }

    private fun initRefreshLayout() {
        layout.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to the first page, so the next delivery clears tempData.
                pIndex.set(1)
                vm.loadCourseList(cid, pIndex.get(), sOfPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request and is not rolled back if the request
                // fails.
                pIndex.incrementAndGet()
                vm.loadCourseList(cid, pIndex.get(), sOfPage)
            }

        })
    }

    private fun reloadListData(newData: List<CourseListBean>) {
        // Page 1 means an initial load or a refresh, so the old items are dropped. Any later page
        // is appended, for example two pages of 5 give 10 items.
        if (pIndex.get() == 1) {
            tempData.clear()
        }
        tempData += newData
        mCourseListAdapter?.setItemData(tempData, true)
        // Both spinners are stopped on every delivery, because this method cannot tell which
        // action started the load.
        layout.smartRefreshLayout.finishRefresh()
        layout.smartRefreshLayout.finishLoadMore()
    }

    companion object {
        const val TYPE_VIDEO = 1
        const val TYPE_IMAGE_TEXT = 2
        /**
         * Request code paired with the activity when the full-screen player is started.
         */
        private const val REQUEST_CODE_FULL_SCREEN = 0x329

        /**
         * Stores the category id and layout type under the keys that cid and type read back.
         * courseType should be TYPE_VIDEO or TYPE_IMAGE_TEXT.
         */
        @JvmStatic
        fun newInstance(id: Int, courseType: Int): VideoTutorialClassifyTabFragment {
            val fragment = VideoTutorialClassifyTabFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putInt("type", courseType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
