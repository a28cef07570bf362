/*
 * Shows one category of video templates as a paged grid and keeps the chosen template in step with
 * other screens through shared view models. initData gets an activity-scoped
 * IllustrateOperateViewModel and a VideoTemplateViewModel scoped to the grandparent fragment. Both
 * are lateinit, so initData must run before initObserve and before any item tap. initObserve then
 * routes list pages, selection, scene size and load-finish events into the adapter. The category
 * and orientation arguments set the request, column count and item layout.
 */
package com.jalvetec.video.module.template.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.template.business.VideoTemplateBusiness
import com.jalvetec.video.module.template.ui.adapter.IllustrateTemplateAdapter
import com.jalvetec.video.module.template.ui.adapter.IllustrateTemplateViewHolder
import com.jalvetec.video.module.template.ui.vm.IllustrateOperateViewModel
import com.jalvetec.video.module.template.ui.vm.VideoTemplateViewModel
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.video.module.template.R

class VideoTemplateListFragment : AbsListFragment<VideoTemplateViewModel, TemplateData, IllustrateTemplateViewHolder>() {

    lateinit var mIllustrateOperateViewModel: IllustrateOperateViewModel
    private lateinit var mTemplateViewModel: VideoTemplateViewModel

    override fun initVM(): VideoTemplateViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(VideoTemplateBusiness()))
            .get(VideoTemplateViewModel::class.java)

    /**
     * type 1 gives two columns; any other value, such as 2, gives three.
     */
    override fun getLayoutManager() = GridLayoutManager(context, if (type == 1) 2 else 3)

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        // Only left and right get 11dp of padding; top and bottom stay 0.
        recyclerView.setPadding(11f.getDpInt(), 0, 11f.getDpInt(), 0)
    }

    override fun getAdapter(): BaseVMAdapter<TemplateData, IllustrateTemplateViewHolder> {
        // A tapped item publishes its id paired with true to the shared selection LiveData; the
        // selection observer below passes it back to setCurrentTemplateId.
        return object : IllustrateTemplateAdapter(requireContext(), false, {}, { it, _ ->
            mIllustrateOperateViewModel.mSelectedTemplateIdObserver.setValue(it.id to true)
        }) {
            override fun getItemLayout(): Int {
                // type 1 keeps the adapter's default layout; every other type uses the vertical
                // selection layout.
                return if (type == 1) super.getItemLayout() else R.layout.item_illustrate_template_select_vertical
            }
        }
    }

    override fun initData() {
        // Scoped to the activity, so other fragments in the same activity get the same instance
        // and see the same selection.
        mIllustrateOperateViewModel = ViewModelProvider(
            activity as ViewModelStoreOwner,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(IllustrateOperateViewModel::class.java)
        // Scoped two fragments up, so sibling lists under that ancestor share it;
        // requireParentFragment throws if this fragment is not nested that deep.
        mTemplateViewModel = ViewModelProvider(
            requireParentFragment().requireParentFragment() as ViewModelStoreOwner,
            Injection.provideJalvetecViewModelFactory(VideoTemplateBusiness())
        ).get(VideoTemplateViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        (mAdapter as? IllustrateTemplateAdapter)?.setRefreshBle(false)
    }

    override fun onResume() {
        super.onResume()
        (mAdapter as? IllustrateTemplateAdapter)?.setRefreshBle(true)
        (mAdapter as IllustrateTemplateAdapter).isVip = AccountRouter.getAccountMgr().getAccountInfo()?.isVIP()
                ?: false
        AccountRouter.getAccountMgr().hasLogined()
        // Reloads from page 1 only when nothing is shown yet, so returning to a filled list keeps
        // its pages.
        if (mAdapter.itemCount == 0) {
            mPageNum = 1
            refreshData()
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            mIllustrateTemplateListObserver.observe(this@VideoTemplateListFragment, Observer {
                finishRefreshLoad()
                var id: String? = null
                // The first template is chosen automatically only when the first page arrives and
                // IllustrateModelMgr holds no template id; an empty page selects nothing.
                if (mAdapter.itemCount == 0 && IllustrateModelMgr.getTemplateId().isEmpty()) {
                    if (it!!.isNotEmpty()) {
                        id = it.first().id
                        mIllustrateOperateViewModel.mSelectedTemplateIdObserver.setValue(id to true)
                    }
                }
                // The auto-chosen id is set on the adapter after the page is added.
                addData(it!!)
                id?.let {
                    (mAdapter as IllustrateTemplateAdapter).setCurrentTemplateId(it)
                }
            })
            mIllustrateTemplateLoadFinishWithId.observe(this@VideoTemplateListFragment, Observer {
                (mAdapter as IllustrateTemplateAdapter).finishLoading(it!!)
            })

        }
        mIllustrateOperateViewModel.apply {
            mSelectedTemplateIdObserver.observe(this@VideoTemplateListFragment, Observer {
                (mAdapter as IllustrateTemplateAdapter).setCurrentTemplateId(it.first)
            })
            mIllustrateSceneCurrentSize.observe(this@VideoTemplateListFragment, Observer {
                (mAdapter as IllustrateTemplateAdapter).setCurrentSceneSize(it!!)
            })
        }

        mTemplateViewModel.mIllustrateTemplateLoadFinishWithId.observe(this, Observer {
            (mAdapter as IllustrateTemplateAdapter).finishLoading(it!!)
        })
    }

    private var mType = 1

    /**
     * Reads "type" from the arguments on every access and caches it in mType; a missing key yields
     * 0, which takes the non-1 branches, and null arguments keep the last value.
     */
    internal val type: Int
        get() {
            arguments?.let {
                mType = it.getInt("type")
            }
            return mType
        }

    /**
     * Throws if the fragment has no arguments; a missing key gives category 0.
     */
    private val mCategory: Int by lazy {
        arguments!!.getInt(CATEGORY, 0)
    }

    override fun loadData() {
        JalvetecLogger.d("category = $mCategory")
        mViewModel.requestVideoTemplateList(mCategory, mPageNum, direction = type)
        // Logs mType, which the type read on the line above has just refreshed.
        JalvetecLogger.i("", "========加载模板类型type=$mType")
    }

    companion object {
        private val CATEGORY = "CATEGORY"

        //type 1 横的，2 竖的
        fun getInstance(category: Int = 0, type: Int = 1): VideoTemplateListFragment {
            // Putting both values in the arguments bundle lets them survive fragment recreation.
            val fragment = VideoTemplateListFragment()
            val bundle = Bundle()
            bundle.putInt(CATEGORY, category)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
