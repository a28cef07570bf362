/*
 * Shows a grid of media materials that come either from paged cloud requests or from device
 * storage, chosen by the media type argument. Display options are read lazily from the arguments
 * bundle. initView creates an operation view model shared through the activity and a local-media
 * view model. Both list sources feed addData and stop the refresh and load-more spinners.
 * Operation events arrive as (media type, code) pairs on the shared view model, and only the
 * fragment whose type matches the pair reacts, by switching the adapter's mode, selecting all, or
 * publishing its selection.
 */
package com.jalvetec.standard.ui.mine.fragment

import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.activity.MineCloudMaterialActivity
import com.jalvetec.standard.ui.mine.adapter.BaseCloudMaterialAdapter
import com.jalvetec.standard.ui.mine.vm.CloudMaterialOperationViewModel
import com.jalvetec.standard.ui.mine.vm.CloudMaterialViewModel
import com.jalvetec.standard.ui.mine.vm.LocalMediaViewModel
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.roundToInt

abstract class AbsCloudMaterialFragment<VH : RecyclerView.ViewHolder> :
    AbsListFragment<CloudMaterialViewModel, MediaMaterial, VH>(),
    BaseCloudMaterialAdapter.OnLongClickListener {
    /**
     * Each getter ends in !!, so an arguments bundle must be set before first access; the default
     * is used only when the key is absent.
     */
    protected val mMediaType by lazy { arguments?.getInt(MEDIA_TYPE, 2)!! }
    protected val isSingle by lazy { arguments?.getBoolean(IS_SINGLE, false)!! }
    protected val spanCount by lazy { arguments?.getInt(SPAN_COUNT, 4)!! }
    protected val hasGif by lazy { arguments?.getBoolean(HAS_GIF, true)!! }
    protected val blackMode by lazy { arguments?.getBoolean(BLACK_MODE, false)!! }

    companion object {
        const val MEDIA_TYPE = "MEDIA_TYPE"
        const val SPAN_COUNT = "SPAN_COUNT"
        const val HAS_GIF = "HAS_GIF"
        const val IS_SINGLE = "IS_SINGLE"
        const val BLACK_MODE = "BLACK_MODE"
        private const val FILE_TYPE_GIF = 34
    }

    /**
     * Scoped to the activity, so every fragment in that activity shares this instance and sees the
     * same operation events.
     */
    protected lateinit var mOperationViewModel: CloudMaterialOperationViewModel
    private lateinit var mLocalMediaViewModel: LocalMediaViewModel

    /**
     * Looked up again on each access; using it before the view exists or after it is destroyed
     * throws through view!!.
     */
    private val smartRefreshLayout: SmartRefreshLayout
        get() = view!!.findViewById(R.id.smartRefreshLayout)

    override fun initView() {
        super.initView()
        mOperationViewModel = ViewModelProvider(activity as ViewModelStoreOwner,Injection.provideViewModelFactory())
            .get(CloudMaterialOperationViewModel::class.java)
        mLocalMediaViewModel = ViewModelProvider(this,Injection.provideViewModelFactory())
            .get(LocalMediaViewModel::class.java)
        // Only types up to 3 are paged cloud lists; local types 6 and 7 load in one call, so
        // load-more stays off for them.
        mLoadEnable = mMediaType <= 3
        if (blackMode) {
            setStateLayoutTextColor(contentColor = Color.parseColor("#99FFFFFF"))
        }
        smartRefreshLayout.setEnableLoadMore(mLoadEnable)
    }

    override fun initVM(): CloudMaterialViewModel {
        return ViewModelProvider(this,Injection.provideViewModelFactory())
            .get(CloudMaterialViewModel::class.java)
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        })
        mViewModel.mMediaMaterialListObserver.observe(this, Observer {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            addData(it)
        })
        // first is the target media type, second the operation code; fragments of other types
        // ignore the event.
        mOperationViewModel.mOperationObserver.observe(this, Observer {
            if (mMediaType == it.first) {
                when (it.second) {
                    // Code 2 is what onLongClick posts.
                    2 -> {
                        //关闭下拉刷新
                        setSmartRefreshLayoutEnable(false)
                        //切换只允许选中多个
                        (mAdapter as BaseCloudMaterialAdapter<VH>).enterSelectorMode()
                    }
                    3 -> {
                        (mAdapter as BaseCloudMaterialAdapter<VH>).selectAll()
                    }
                    // These codes hand the adapter's current selection to mSelectedDataObserver
                    // for its observers.
                    4, 5, 7 -> {
                        mOperationViewModel.mSelectedDataObserver.value =
                            (mAdapter as BaseCloudMaterialAdapter<VH>).getSelectedData()
                    }
                    // Unlike the default branch, code 6 also reloads from page 1 after leaving
                    // selection mode.
                    6 -> {
                        //开启下拉刷新
                        setSmartRefreshLayoutEnable(true)
                        //切换只允许查看
                        (mAdapter as BaseCloudMaterialAdapter<VH>).enterNormalMode()
                        mPageNum = 1
                        loadData()
                    }
                    else -> {
                        //开启下拉刷新
                        setSmartRefreshLayoutEnable(true)
                        //切换只允许查看
                        (mAdapter as BaseCloudMaterialAdapter<VH>).enterNormalMode()
                    }
                }
            }
        })
        // Local results go through the same addData path as cloud results.
        mLocalMediaViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissProgressDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        })
        mLocalMediaViewModel.mMediaMaterialListObserver.observe(this, Observer {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            addData(it)
        })
    }

    fun getMediaType() = mMediaType

    override fun loadData() {
        // Types 4, 5 and anything outside 0..3, 6 and 7 load nothing.
        if (mMediaType in 0..3) {
            //如果有gif类型 则加载gif
            mViewModel.loadCloudMaterial(mMediaType, mPageNum, if (hasGif) FILE_TYPE_GIF else null)
        }else if(mMediaType == 6){
            mLocalMediaViewModel.loadLocalImg(context!!,hasGif)
        }else if(mMediaType == 7){
            mLocalMediaViewModel.loadLocalVideo(context!!)
        }
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Converts 17 dp to pixels, e.g. density 3.0 gives 51 px top padding.
        val paddingTop =
            (Utils.getApplication().resources.displayMetrics.density * 17.0f).roundToInt()
        recyclerView.setPadding(0, paddingTop, 0, 0)
    }

    fun setSmartRefreshLayoutEnable(enable: Boolean) {
        smartRefreshLayout.setEnableRefresh(enable)
        // Load-more is only toggled for cloud types, so local lists never gain it when refresh is
        // re-enabled.
        if (mMediaType <= 3) {
            smartRefreshLayout.setEnableLoadMore(enable)
        }
    }

    /**
     * Requires the host to be MineCloudMaterialActivity; the event targets the activity's visible
     * type, so the fragment currently shown enters selection mode, not necessarily the one
     * pressed.
     */
    override fun onLongClick(position: Int) {
        mOperationViewModel.mOperationObserver.value =
            Pair((activity as MineCloudMaterialActivity).getVisibleMediaType(), 2)
    }
}
