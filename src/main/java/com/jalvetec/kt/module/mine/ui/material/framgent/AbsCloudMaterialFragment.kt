/*
 * Base list page for cloud and local media: it reads its setup from the arguments bundle, picks a
 * cloud-material, cloud-doc or local-media request in loadData by media type, and shows loading
 * and errors from two view models. The operation view model is scoped to the host activity, so
 * every page shares it, and a long press posts the visible type with code 2 into it. The lateinit
 * view models are set in initView, so touching them before that throws. Load-more is on only for
 * types up to 3.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.base.databinding.FragmetListAbsBinding
import com.jalvetec.kt.module.mine.ui.material.MineCloudMaterialActivity
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.vm.CloudMaterialOperationViewModel
import com.jalvetec.kt.module.mine.ui.material.framgent.vm.CloudMaterialViewModel
import com.jalvetec.kt.module.mine.ui.material.framgent.vm.LocalMediaViewModel
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.standard.vm.Injection

abstract class AbsCloudMaterialFragment<T, VH : RecyclerView.ViewHolder> :
    AbsListFragment<CloudMaterialViewModel, T, VH>(), BaseCloudMaterialAdapter.OnLongClickListener {
    companion object {
        const val MEDIA_TYPE = "MEDIA_TYPE"
        const val HAS_GIF = "HAS_GIF"
        const val IS_SINGLE = "IS_SINGLE"
        const val SPAN_COUNT = "SPAN_COUNT"
        const val BLACK_MODE = "BLACK_MODE"
        private const val FILE_TYPE_GIF = 34
    }

    /**
     * Read once from arguments on first access. It throws if the fragment has no arguments bundle,
     * and defaults to 2 when the key is absent.
     */
    protected val mMediaType by lazy {
        arguments?.getInt(MEDIA_TYPE, 2)!!
    }

    protected val isSingle by lazy {
        arguments?.getBoolean(IS_SINGLE, false)!!
    }

    protected val spanCount by lazy {
        arguments?.getInt(SPAN_COUNT, 4)!!
    }

    /**
     * When true, local image loading takes GIFs and cloud loads pass FILE_TYPE_GIF as an extra
     * filter; otherwise null is passed.
     */
    protected val hasGif by lazy {
        arguments?.getBoolean(HAS_GIF, true)!!
    }

    protected val blackMode by lazy {
        arguments?.getBoolean(BLACK_MODE, false)!!
    }

    protected lateinit var mOperationViewModel: CloudMaterialOperationViewModel
    protected lateinit var mLocalMediaViewModel: LocalMediaViewModel

    override fun initVM(): CloudMaterialViewModel {
        // Scoped to the fragment, so each page keeps its own list state.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CloudMaterialViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        // Shared with the host activity so all pages receive the same operations
        mOperationViewModel = ViewModelProvider(
            activity as ViewModelStoreOwner,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(CloudMaterialOperationViewModel::class.java)
        mLocalMediaViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LocalMediaViewModel::class.java)
        // For example, doc type 8 gets false here, so it shows only the page for mPageNum with 20
        // items.
        mLoadEnable = mMediaType <= 3

        if (blackMode) {
            setStateLayoutTextColor(color = Color.parseColor("#99FFFFFF"))
        }
        layout.smartRefreshLayout.setEnableLoadMore(mLoadEnable)
    }

    override fun initObserve() {
        // Both observers drive the same dialog, so the state that arrives last decides whether it
        // shows.
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }
            it.showError?.let { show ->
                ToastUtils.show(show)
            }
        }
        mLocalMediaViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }
            it.showError?.let { show ->
                ToastUtils.show(show)
            }
        }
    }

    override fun loadData() {
        // Any type outside 0–3 and 6–9 loads nothing and leaves the list unchanged.
        if (mMediaType in 0..3) {
            mViewModel.loadCloudMaterial(mMediaType, mPageNum, if (hasGif) FILE_TYPE_GIF else null)
        } else if (mMediaType == 8) {
            // Both doc types use the same request with pages of 20 and differ only in the "type"
            // value, 1 or 2.
            mViewModel.requestCloudDoc(hashMapOf("pIndex" to mPageNum, "sOfPage" to 20, "type" to 1))
        } else if (mMediaType == 9) {
            mViewModel.requestCloudDoc(hashMapOf("pIndex" to mPageNum, "sOfPage" to 20, "type" to 2))
        } else if (mMediaType == 6) {
            mLocalMediaViewModel.loadLocalImg(requireContext(), hasGif)
        } else if (mMediaType == 7) {
            mLocalMediaViewModel.loadLocalVideo(requireContext())
        }
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // For example, type 2 gets 7dp on the left and right and type 6 gets none; the top is
        // always 5dp.
        val padding =
            if (mMediaType == 2 || mMediaType == 3) 7f.getDpInt() else 0
        recyclerView.setPadding(padding, 5f.getDpInt(), padding, 0)
    }

    /**
     * Public read-only view of the protected mMediaType.
     */
    val mediaType: Int
        get() = mMediaType

    /**
     * Refresh follows the flag for every type, but load-more is touched only for types up to 3, so
     * this never enables load-more that initView turned off.
     */
    protected fun setSmartRefreshLayoutEnable(enable: Boolean) {
        layout.smartRefreshLayout.setEnableRefresh(enable)
        if (mMediaType <= 3) {
            layout.smartRefreshLayout.setEnableLoadMore(enable)
        }
    }

    /**
     * The type comes from the activity's visible page, not from this fragment, so the page that
     * matches it reacts. The host must be a MineCloudMaterialActivity, or the cast throws.
     */
    override fun onLongClick(position: Int) {
        // A long press switches the visible page into selection mode
        mOperationViewModel.mOperationObserver.value = Pair(
            (activity as MineCloudMaterialActivity).getVisibleMediaType(),
            2
        )
    }
}
