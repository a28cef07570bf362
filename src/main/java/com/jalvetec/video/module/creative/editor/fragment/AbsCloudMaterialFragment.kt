/*
 * A base list fragment that pages cloud materials for media types 0 to 3, or loads local images
 * (type 6) or local videos (type 7), with all settings read from its arguments bundle. Its own
 * CloudMaterialViewModel and a fragment-scoped LocalMediaViewModel supply the list data. An
 * activity-scoped CloudMaterialOperationViewModel sends (media type, mode) pairs that switch the
 * adapter between selector and normal mode. initView must run before initObserve and loadData,
 * because it assigns the lateinit view models and the load-more flag.
 */
package com.jalvetec.video.module.creative.editor.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.video.module.creative.editor.business.CloudMaterialBusiness
import com.jalvetec.video.module.creative.editor.business.LocalMediaBusiness
import com.jalvetec.video.module.creative.editor.vm.CloudMaterialOperationViewModel
import com.jalvetec.video.module.creative.editor.vm.CloudMaterialViewModel
import com.jalvetec.video.module.creative.editor.vm.LocalMediaViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class AbsCloudMaterialFragment<T, VH : RecyclerView.ViewHolder> : AbsListFragment<CloudMaterialViewModel, T, VH>(), BaseCloudMaterialAdapter.OnLongClickListener {

    companion object {
        const val MEDIA_TYPE = "MEDIA_TYPE"
        const val IS_SINGLE = "IS_SINGLE"
        const val ENABLE_CROP = "ENABLE_CROP"
        const val SPAN_COUNT = "SPAN_COUNT"
        const val HAS_GIF = "HAS_GIF"
        const val BLACK_MODE = "BLACK_MODE"
        private const val FILE_TYPE_GIF = 34
    }

    /**
     * Each argument is read once, on first access; a missing bundle or key gives the default
     * shown, so media type falls back to 2.
     */
    protected val mMediaType: Int by lazy { arguments?.getInt(MEDIA_TYPE, 2) ?: 2 }
    protected val isSingle by lazy { arguments?.getBoolean(IS_SINGLE, false) ?: false }
    protected val enableCrop by lazy { arguments?.getBoolean(ENABLE_CROP, false) ?: false }
    protected val spanCount by lazy { arguments?.getInt(SPAN_COUNT, 4) ?: 4 }
    protected val hasGif by lazy { arguments?.getBoolean(HAS_GIF, true) ?: true }
    protected val blackMode by lazy { arguments?.getBoolean(BLACK_MODE, false) ?: false }
    /**
     * The view lookup is done once, on first access, and the result is cached.
     */
    val smartRefreshLayout by lazy {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    }
    val stateLayout by lazy {
        view?.findViewById<StateLayout>(R.id.stateLayout)
    }

    /**
     * Both are lateinit and assigned in initView, so any access before it throws.
     */
    protected lateinit var mOperationViewModel: CloudMaterialOperationViewModel
    protected lateinit var mLocalMediaViewModel: LocalMediaViewModel

    val mediaType get() = mMediaType

    override fun initVM(): CloudMaterialViewModel {
        val business = CloudMaterialBusiness()
        val factory = Injection.provideJalvetecViewModelFactory(business)
        return ViewModelProvider(this, factory).get(CloudMaterialViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        // Scoping this view model to the activity lets every fragment in that activity share one
        // operation stream, which is why the observer below filters by media type.
        mOperationViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(null)).get(CloudMaterialOperationViewModel::class.java)
        val business = LocalMediaBusiness()
        mLocalMediaViewModel = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(LocalMediaViewModel::class.java)
        // Load-more is enabled only for types at or below 3, the paged cloud types, so local types
        // 6 and 7 load in a single call.
        mLoadEnable = mMediaType <= 3
        stateLayout?.darkMode = blackMode
        stateLayout?.setOnLoginClick {
            AccountRouter.buildLoginPage("云端素材").navigation(requireActivity())
        }
        smartRefreshLayout?.setEnableLoadMore(mLoadEnable)
    }

    override fun initObserve() {
        // Loading state shows or hides the dialog on every emission. An error ends any pending
        // refresh or load-more animation, and the login view is shown only when no account is
        // logged in.
        mViewModel.mUiState.observe(this) { state ->
            if (state.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }
            state.showError?.let {
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                if (!AccountUtils.hasLogined()) {
                    stateLayout?.showLoginView()
                }
            }
        }

        mOperationViewModel.mOperationObserver.observe(this) { pair ->
            if (mMediaType == pair.first) {
                // 2 switches to selector mode, any other value back to normal mode
                if (pair.second == 2) {
                    setSmartRefreshLayoutEnable(false)
                    (mAdapter as? BaseCloudMaterialAdapter<*>)?.enterSelectorMode()
                } else {
                    setSmartRefreshLayoutEnable(true)
                    (mAdapter as? BaseCloudMaterialAdapter<*>)?.enterNormalMode()
                }
            }
        }

        mLocalMediaViewModel.mUiState.observe(this) { uiState ->
            if (uiState.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }

            // Local media errors only show a toast; they do not touch the refresh layout.
            uiState.showError?.let {
                ToastUtils.show(it)
            }
        }
    }

    override fun loadData() {
        // For example, type 2 with hasGif true requests page mPageNum with FILE_TYPE_GIF as the
        // filter, and with hasGif false it passes null. Types 4, 5 and any value above 7 load
        // nothing.
        when (mMediaType) {
            in 0..3 -> {
                mViewModel.loadCloudMaterial(mMediaType, mPageNum, if (hasGif) FILE_TYPE_GIF else null)
            }
            6 -> {
                mLocalMediaViewModel.loadLocalImg(requireContext(), hasGif)
            }
            7 -> {
                mLocalMediaViewModel.loadLocalVideo(requireContext())
            }
        }
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.setPadding(0, getDpInt(17F), 0, 0)
    }

    private fun setSmartRefreshLayoutEnable(enable: Boolean) {
        smartRefreshLayout?.setEnableRefresh(enable)
        // Load-more follows the same media-type rule as mLoadEnable, so it is never turned on for
        // local types when the adapter leaves selector mode.
        if (mMediaType <= 3) {
            smartRefreshLayout?.setEnableLoadMore(enable)
        }
    }

    override fun onLongClick(position: Int) {

    }
}
