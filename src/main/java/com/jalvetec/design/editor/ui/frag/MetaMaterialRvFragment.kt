/*
 * Shows a fragment of media materials: when the "type" argument is 0 or missing it shows only two
 * import buttons, otherwise a four-column grid of cloud pictures. The grid adapter holds a null
 * placeholder at position 0 that acts as the add button, so real items start at position 1.
 * Refresh resets currentPage to 1 and replaces the list, load-more increments it and appends, and
 * a failed load-more steps the page back. Each subscription's dispose action is kept in
 * pendingLoads and run in onDestroyView. Taps are reported through the callback properties the
 * host sets.
 */
package com.jalvetec.design.editor.ui.frag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.report.MediaFile
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DFragmentMetaMaterialRvBinding
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.widget.RoundRectImageView
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.base.dialog.LoadingDialog
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class MetaMaterialRvFragment : BaseFragment<DFragmentMetaMaterialRvBinding>() {

    /**
     * Receives the url of the tapped material; while null, taps on items do nothing.
     */
    var onItemClick: ((String) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null
    var onImportCreativeVideo: (() -> Unit)? = null
    /**
     * Supplies the current page's media, whose id is compared with each item's url to draw the
     * selection frame.
     */
    var listener: IMetaReportCommonListener? = null
    private lateinit var mViewModel: MetaViewModel


    /**
     * Lazy, so requireActivity runs on the first showLoading or hideLoading, when the fragment
     * must already be attached.
     */
    private val loading: LoadingDialog by lazy {
        LoadingDialog(requireActivity()).apply {
            setTextViewHint("加载中....")
        }
    }

    fun showLoading() {
        loading.show()
    }

    fun  hideLoading(){
        loading.hide()
    }

    /**
     * True when the "type" argument is 0 or absent; read once per instance.
     */
    private val isVideo by lazy {
        (arguments?.getInt("type", 0) ?: 0) == 0
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DFragmentMetaMaterialRvBinding = DFragmentMetaMaterialRvBinding.inflate(inflater, parent, false)

    /**
     * Called on an existing instance, it returns a separate new fragment whose "type" argument
     * decides isVideo.
     */
    fun newInstance(type: Int): MetaMaterialRvFragment {
        val fragment = MetaMaterialRvFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView() {
        // The cast throws unless the context is a ViewModelStoreOwner.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        with(binding.rv) {
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(SpaceItemDecoration(3.dp2PxInt, 1))
            // position 0 is the "add" placeholder item
            materialAdapter.addData(0, null)
            adapter = materialAdapter
            materialAdapter.setOnItemClickListener { _, _, position ->
                when (position) {
                    // The placeholder runs the same onAddClick as the local import button.
                    0 -> onAddClick?.invoke()
                    else -> handleItemSelect(position)
                }
            }
        }

        binding.tvImportFromCreative.round(8F)
        binding.tvImportFromLocal.round(8F)
        binding.tvImportFromCreative.clickN {
            onImportCreativeVideo?.invoke()
        }
        binding.tvImportFromLocal.clickN {
            onAddClick?.invoke()
        }
        showVideoImportType()
        initRefreshLayout()
    }

    private var currentPage = 1
    private fun initRefreshLayout() {
        binding.layoutRefresh.setOnLoadMoreListener {
            // Incremented before loading; loadData steps it back if this load fails.
            currentPage ++
            loadData(false)
        }
        binding.layoutRefresh.setOnRefreshListener {
            currentPage = 1
            // Load-more may have been turned off after an empty page, so refresh turns it back on.
            binding.layoutRefresh.setEnableLoadMore(true)
            loadData(true)
        }
    }

    private fun handleItemSelect(position: Int) {
        // getOrNull returns null for positions past the data, and the placeholder at 0 is null
        // too, so both give no callback.
        val d = materialAdapter.data.getOrNull(position)
        val data = d
        data?.let {
            onItemClick?.invoke(it.url)
        }
    }
    private fun showVideoImportType() {
        binding.clImportVideo.setVisible(isVideo)
        binding.rv.setVisible(!isVideo)
    }

    override fun initData() {
        // In video mode the grid is hidden, so nothing is fetched here.
        if(!isVideo){
            loadData(false)
        }
    }

    /**
     * Holds one dispose action per loadData call, so that pending results never reach a destroyed
     * view.
     */
    private val pendingLoads = mutableListOf<() -> Unit>()

    override fun onDestroyView() {
        pendingLoads.forEach { it() }
        pendingLoads.clear()
        super.onDestroyView()
    }

    fun loadData(isRefresh: Boolean,selectFirst:Boolean = false) {
        val d = mViewModel.loadCloudPic(currentPage).schedule()
            .subscribe({
                binding.layoutRefresh.finishLoadMore()
                binding.layoutRefresh.finishRefresh()
                if (it.isSuccess()) {
                    if (isRefresh) {
                        // setList drops the placeholder, so it is put back at position 0.
                        materialAdapter.setList(it.data)
                        materialAdapter.addData(0, null)
                    } else {
                        // Appends after existing items, keeping the placeholder first.
                        materialAdapter.addData(it.data)
                    }
                    materialAdapter.notifyDataSetChanged()
                }
                // Runs even when isSuccess is false: an empty page, for example page 3, turns
                // load-more off until the next refresh.
                binding.layoutRefresh.setEnableLoadMore(it.data.isNotEmpty())
                if(isRefresh && selectFirst){
                    // Position 1 is the first real item after the placeholder.
                    handleItemSelect(1)
                }
            }, {
                it.printStackTrace()
                binding.layoutRefresh.finishLoadMore()
                binding.layoutRefresh.finishRefresh()
                // Only load-more steps back; a refresh has already set the page to 1.
                if (!isRefresh) currentPage--
            })
        pendingLoads.add(d::dispose)
    }

    private val materialAdapter = object : BaseQuickAdapter<MediaMaterial?, BaseViewHolder>(R.layout.d_item_meta_material_rv) {
        override fun convert(holder: BaseViewHolder, item: MediaMaterial?) {
            val mTvDuration = holder.getView<TextView>(R.id.tv_duration)
            val mIvItem = holder.getView<RoundRectImageView>(R.id.iv_item)
            val mIvAdd = holder.getView<ImageView>(R.id.iv_add)
            val mRootView = holder.getView<ViewGroup>(R.id.rootView)
            val mViewShadow = holder.getView<View>(R.id.view_shadow)
            // Read on every bind, so a later rebind shows the current selection.
            val selectAssets: MediaFile? = listener?.currentPageStore()?.media
            val position = holder.layoutPosition
            mViewShadow.setVisible(position != 0)
            mIvAdd.setVisible(position == 0)
            // INVISIBLE keeps the image's layout space in the placeholder cell.
            mIvItem.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

            item?.let {
                mTvDuration.setVisible(isVideo)
                if (isVideo) {
                    mTvDuration.round(4F, Color.parseColor("#40000000"))
                    mTvDuration.text = it.durationStr()
                }
                // Uses the thumbnail when present, else the full url.
                loadImage(requireContext(), it.thumbnailUrl ?: it.url, mIvItem)
            }
            // Setting 0 clears the frame on recycled cells; the placeholder never shows it, even
            // when its null url matches a null selection.
            mRootView.setBackgroundResource(if (position != 0 && item?.url == selectAssets?.id) com.jalvetec.laihuapublic.R.mipmap.d_ic_meta_rect_select else 0)
        }
    }

}
