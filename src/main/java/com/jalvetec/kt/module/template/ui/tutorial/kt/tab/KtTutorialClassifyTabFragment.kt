/*
 * Shows one category's tutorial videos in a two-column staggered grid and opens full-screen
 * playback on tap. The fragment is made through create, which stores the category id in its
 * arguments. init then builds the presenter, reads the id and sets up the list, so the presenter
 * exists before initCollegeList reads its data. The adapter and the presenter share the
 * presenter's data list. New rows are reported through notifyItemRangeInserted. A tap raises the
 * browse count and posts the row index to itemSecurityUpdates, so only that row is rebound.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt.tab

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateFragmentTutorialVideoClassifytabBinding
import com.jalvetec.kt.module.template.ui.tutorial.kt.adapter.KtTutorialClassifyListAdapter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

class KtTutorialClassifyTabFragment : BaseBindFragment<KtTutorialClassifyTabPresenter, KtTemplateFragmentTutorialVideoClassifytabBinding>(),
    KtTutorialClassifyTabPresenter.TutorialClassifyTabView{

    companion object {
        fun create(id: Int): KtTutorialClassifyTabFragment {
            val args = Bundle()
            // This key must match the one read in init.
            args.putInt("id", id)

            val fragment = KtTutorialClassifyTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null only when the fragment has no arguments, and in that case no load is started.
     */
    private var id : Int? = null
    private lateinit var ktTutorialClassifyListAdapter: KtTutorialClassifyListAdapter

    /**
     * Carries the index of a row whose browse count has just changed; it is observed in
     * initCollegeList.
     */
    val itemSecurityUpdates = MutableLiveData<Int>()

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.apply {
            applyRxBus = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = KtTutorialClassifyTabPresenter(this)
        // Bundle.getInt yields 0 when the key is missing, so the id is null only when arguments
        // themselves are null.
        id = arguments?.getInt("id")
        initCollegeList()
    }

    private fun initCollegeList() {
        ktTutorialClassifyListAdapter = KtTutorialClassifyListAdapter(requireContext(), mPresenter.data)
        // Two vertical spans, and the gap strategy lets items move between spans to close uneven
        // gaps.
        layout.rvTutorialClassify.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }

        layout.rvTutorialClassify.setHasFixedSize(true)
        layout.rvTutorialClassify.adapter = ktTutorialClassifyListAdapter

        layout.rvTutorialClassify.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Span 0 gets left and bottom offsets and span 1 gets right and bottom offsets,
                // each equal to itemContentPadding. Any other span index gets no offset.
                val halfPadding = ktTutorialClassifyListAdapter.itemContentPadding
                val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                when (lp.spanIndex) {
                    0 -> {
                        //左边
                        outRect.left = halfPadding
                        outRect.bottom = halfPadding
                    }
                    1 -> {
                        //右边
                        outRect.right = halfPadding
                        outRect.bottom = halfPadding
                    }
                }
            }
        })

        // The load starts only after the adapter is attached, so inserted-row notices reach an
        // adapter that already exists.
        id?.let { mPresenter.loadCollegeList(it) }

        ktTutorialClassifyListAdapter.setOnItemClickListener {
            val data = mPresenter.data[it]
            // The local count and the row refresh both happen in the presenter's completion
            // callback. Posting the index through LiveData sends the refresh through the observer
            // below.
            mPresenter.incrementTutorialVideoBrowseNumber(data.id) {
                data.timesOfBrowse = (data.timesOfBrowse ?: 0) + 1
                itemSecurityUpdates.value = it
            }
            UnclassedRouter.startFullScreenPlayActivity(data.id, data.videoUrl, false, data.direction, data.name, (data.timesOfBrowse ?: 0) + 1, 8)
        }

        // Because the fragment is the lifecycle owner, updates arrive only while it is at least
        // started. Any index at or past the current item count is ignored.
        itemSecurityUpdates.observe(this) {
            if (it < ktTutorialClassifyListAdapter.itemCount) {
                ktTutorialClassifyListAdapter.notifyItemChanged(it!!)
            }
        }
    }

    override fun notifyItemRangeInserted(oldDataSize: Int, newDataSize: Int) {
        // The presenter may report rows before initCollegeList has created the adapter, so the
        // notice is skipped until then.
        if (::ktTutorialClassifyListAdapter.isInitialized) {
            // The first batch, where the old size is 0, triggers a full refresh.
            if (oldDataSize == 0) {
                ktTutorialClassifyListAdapter.notifyDataSetChanged()
            } else {
                // Insert notice starts at oldDataSize and uses newDataSize as the count; both
                // come as given by the presenter.
                ktTutorialClassifyListAdapter.notifyItemRangeInserted(oldDataSize, newDataSize)
            }
        }
    }

    /**
     * Nothing needs to happen here when loading finishes.
     */
    override fun finishLoad() {}
}
