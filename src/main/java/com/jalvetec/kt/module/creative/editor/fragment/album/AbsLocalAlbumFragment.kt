/*
 * Base fragment for picking photos or videos from the device into a list. Its own ViewModel loads
 * local media of one type per fragment, and each loaded batch is appended to the list. A selection
 * ViewModel scoped to the activity is shared with any other fragment of that activity that
 * requests it. Paging and pull-to-refresh are off, so the whole set arrives through one load.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.base.databinding.FragmetListAbsBinding
import com.jalvetec.kt.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.creative.editor.business.LocalMediaBusiness
import com.jalvetec.kt.module.creative.editor.vm.AlbumSelectedViewModel
import com.jalvetec.kt.module.creative.editor.vm.LocalMediaViewModel
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

/**
 * 从手机上插入素材
 */
abstract class AbsLocalAlbumFragment<VH : RecyclerView.ViewHolder>
    : AbsListFragment<LocalMediaViewModel, MediaMaterial, VH>(), BaseCloudMaterialAdapter.OnLongClickListener {

    companion object{
        const val CUT_VIDEO = "CUT_VIDEO"
        const val MEDIA_TYPE = "MEDIA_TYPE"
        const val MAX_SELECTED_NUM = "MAX_SELECTED_NUM"
        const val MAX_VIDEO_SIZE = "MAX_VIDEO_SIZE"
    }

    protected lateinit var mSelectedViewModel : AlbumSelectedViewModel
    /**
     * Falls back to 6 (images) when the key is absent; the !! throws if the fragment has no
     * arguments.
     */
    protected val mMediaType by lazy { arguments?.getInt(MEDIA_TYPE,6)!! }
    protected val maxSize by lazy { arguments?.getInt(MAX_SELECTED_NUM,9) ?: 9 }
    /**
     * Bundle.getBoolean yields false for a missing key, so the true default applies only when
     * there are no arguments at all.
     */
    protected val cutVideo by lazy { arguments?.getBoolean(CUT_VIDEO) ?: true }
    /**
     * Likewise 0 when the key is missing or when there are no arguments.
     */
    protected val maxVideoSize by lazy { arguments?.getLong(MAX_VIDEO_SIZE) ?: 0L }

    override fun initVM(): LocalMediaViewModel {
        val business = LocalMediaBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(LocalMediaViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        // Scoped to the activity rather than to this fragment, so the selection outlives this
        // fragment and is shared with others in the same activity.
        mSelectedViewModel = ViewModelProvider(requireActivity(),Injection.provideJalvetecViewModelFactory(null)).get(AlbumSelectedViewModel::class.java)
        layout.smartRefreshLayout.setEnableRefresh(false)
        layout.smartRefreshLayout.setEnableLoadMore(false)
        mLoadEnable = false
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            if(it.showLoading) showLoadingDialog() else dismissProgressDialog()
            it.showError?.let { msg -> ToastUtils.show(msg) }
        })
        mViewModel.mMediaMaterialListObserver.observe(this, Observer {
            JalvetecLogger.d("调用mMediaMaterialListObserver $mMediaType  - ${it.size} - $this")
            addData(it)
        })
    }

    override fun loadData() {
        // Any media type other than 6 or 7 loads nothing.
        when(mMediaType){
            6 -> mViewModel.loadLocalImg(requireContext(), true) // 图片
            7 -> mViewModel.loadLocalVideo(requireContext()) // 视频
        }
    }

    override fun onLongClick(position: Int) {
    }

}
