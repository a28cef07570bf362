/*
 * Shows one tutorial category as a two-column staggered grid of videos, using the id passed to
 * create. The presenter is built first in init and owns the video list; the adapter reads that
 * same list, and the presenter reports growth through notifyItemRangeInserted and the end of a
 * load through finishLoad. Tapping an item asks the presenter to count a view and opens the
 * full-screen player. When the parent is the same base type, refresh and load-more state is read
 * from and closed on the parent rather than here.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalvetec.business.main.TutorialClassifyTabPresenter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.play.FullScreenPlayActivity
import com.jalvetec.standard.ui.template.adapter.TutorialClassifyListAdapter

import kotlinx.android.synthetic.main.fragment_tutorial_video_classifytab.*

/**
 *    desc   : 学院下的各个分类Tab
 */
class TutorialClassifyTabFragment : BaseTemplateAndTutorialVideoFragment<TutorialClassifyTabPresenter>(), TutorialClassifyTabPresenter.TutorialClassifyTabView {

    companion object {
        private const val REQUEST_CODE_FULL_SCREEN = 800 + 9

        /**
         * Factory that stores the category id under the "id" key; init reads it back from
         * arguments.
         */
        fun create(id: Int): TutorialClassifyTabFragment {
            val bundle = Bundle()
            bundle.putInt("id", id)
            val fragment = TutorialClassifyTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.apply {
            applyRxBus = true
        }
    }

    private var collegeId: Int? = null
    // The presenter must exist before initCollegeList, which reads its data list and starts the
    // first load. Bundle.getInt gives 0 for a missing key, so collegeId is null only when
    // arguments is null, and then nothing is loaded.
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = TutorialClassifyTabPresenter(this)
        collegeId = arguments?.getInt("id")
        initCollegeList()
    }

    override fun getResId(): Int {
        return R.layout.fragment_tutorial_video_classifytab
    }

    internal lateinit var tutorialClassifyListAdapter: TutorialClassifyListAdapter

    val itemSecurityUpdates = MutableLiveData<Int>()

    private fun initCollegeList() {
        tutorialClassifyListAdapter = TutorialClassifyListAdapter(context!!,
            mPresenter.getData())
        rv_tutorial_classify.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        rv_tutorial_classify.setHasFixedSize(true)
        rv_tutorial_classify.adapter = tutorialClassifyListAdapter
        // Span 0 gets padding on its left and bottom, span 1 on its right and bottom. With padding
        // 8, the left column has 8 px at the left edge and below each card. Other span indexes get
        // no offset.
        rv_tutorial_classify.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val padding = tutorialClassifyListAdapter.itemContentPadding
                val params: ViewGroup.LayoutParams = view.layoutParams
                val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                    params as StaggeredGridLayoutManager.LayoutParams
                val spanSize = layoutParams.spanIndex

                if (spanSize == 0) {
                    outRect.left = padding
                    outRect.bottom = padding
                } else if (spanSize == 1) {
                    outRect.right = padding
                    outRect.bottom = padding
                }
            }
        })
        collegeId?.let {
            mPresenter.loadCollegeList(it)
        }

        tutorialClassifyListAdapter.setOnItemClickListener {
            val data = mPresenter.getData()[it]
            // Once the presenter confirms the view count, the in-memory count goes up by one (null
            // becomes 1) and the position is posted so the observer redraws that card.
            mPresenter.incrementTutorialVideoBrowseNumber(data.id) {
                data.apply {
                    timesOfBrowse = timesOfBrowse?.plus(1) ?: 1
                }
                itemSecurityUpdates.value = it
            }
            startActivity(Intent(activity, FullScreenPlayActivity::class.java).apply {
                // The player gets the count at launch time plus one, e.g. 5 gives 6 and null gives
                // 1.
                val timesOfBrowse = data.timesOfBrowse?.plus(1) ?: 1
                putExtras(bundleOf(
                    "video_id" to data.id,
                    "video_url" to data.videoUrl,
                    "video_end_seek_to_first" to false,
                    "video_direction" to data.direction,
                    "video_title" to data.name,
                    "video_preview_num" to timesOfBrowse,
                    "VIEW_FROM" to 7
                ))
            })
        }

        // Positions at or past the current item count are skipped, as the list may have shrunk
        // since the click was posted.
        itemSecurityUpdates.observe(this, Observer { itemSecurityUpdate ->
            if (itemSecurityUpdate < tutorialClassifyListAdapter.itemCount) {
                tutorialClassifyListAdapter.notifyItemChanged(itemSecurityUpdate)
            }
        })
    }

    // Which indicator to close depends on whether a refresh is in progress.
    override fun finishLoad() {
        if (isRefreshing()) {
            finishRefresh()
        } else {
            finishLoadMore()
        }
    }

    override fun notifyItemRangeInserted(oldData: Int, newData: Int) {
        // Calls that come before initCollegeList has built the adapter are ignored. A start of 0
        // redraws the whole list; otherwise newData is passed as the count of rows inserted from
        // oldData.
        if (::tutorialClassifyListAdapter.isInitialized) {
            if (oldData == 0) {
                tutorialClassifyListAdapter.notifyDataSetChanged()
            } else {
                tutorialClassifyListAdapter.notifyItemRangeInserted(oldData, newData)
            }
        }
    }

    override fun onScrollViewChange(
        sViewHeight: Int,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
    }

    // The parent fragment's refresh state wins; super is used only when the parent is not this
    // base type.
    override fun isRefreshing(): Boolean {
        val parentFragment = parentFragment
        return if (parentFragment is BaseTemplateAndTutorialVideoFragment<*>) {
            parentFragment.isRefreshing()
        } else {
            super.isRefreshing()
        }
    }

    override fun finishRefresh() {
        // When the parent is not this base type, no indicator is closed.
        val parentFragment = parentFragment
        if (parentFragment is BaseTemplateAndTutorialVideoFragment<*>) {
            parentFragment.finishRefresh()
        }
    }

    override fun finishLoadMore() {
        val parentFragment = parentFragment
        if (parentFragment is BaseTemplateAndTutorialVideoFragment<*>) {
            parentFragment.finishLoadMore()
        }
    }

    override fun onLoadMore() {
        mPresenter.loadMore()
    }

    override fun onRefresh() {
        mPresenter.refresh()
    }
}
