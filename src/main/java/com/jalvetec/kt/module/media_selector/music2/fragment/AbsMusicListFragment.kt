/*
 * Shows a pull-to-refresh, load-more list of music materials driven by a view model. Subclasses
 * choose the source type, whether the manager toolbar appears, and how selected items are deleted.
 * Each emission of the view model's list LiveData replaces the local backing list in place; the
 * adapter is then notified and the refresh and load-more indicators are closed. A
 * MusicSelectProvider must be set before initView for its operation listener to be registered, and
 * that listener is unregistered in onDestroy.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getMarginLayoutParam
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.FragmentMusicListBinding
import com.jalvetec.kt.module.media_selector.music2.abs.MusicOperationEventListener
import com.jalvetec.kt.module.media_selector.music2.abs.MusicSelectProvider
import com.jalvetec.kt.module.media_selector.music2.vm.AbsMusicListViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable

abstract class AbsMusicListFragment<T : AbsMusicListViewModel> :
    BaseBindVMFragment<T, FragmentMusicListBinding>() {

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than reassigned.
     */
    private val musicListData = ArrayList<MediaMaterial>()

    /**
     * Forwards disposables created by the adapter to the fragment's own addDispose so they are
     * tied to its lifetime; null subscriptions are ignored.
     */
    private val adapterEvent = object:MusicListAdapter.AdapterEvent{
        override fun addDispose(subscribe: Disposable?) {
            subscribe?.let { this@AbsMusicListFragment.addDispose(it) }
        }

    }
    /**
     * Built on first access, copying musicSelectProvider as it stands at that moment.
     */
    val musicListAdapter by lazy {
        MusicListAdapter(musicListData, sourceType()).apply {
            musicSelect = musicSelectProvider
            adapterEvent = this@AbsMusicListFragment.adapterEvent
        }
    }

    var musicSelectProvider: MusicSelectProvider? = null

    abstract fun sourceType(): Int

    abstract fun showManagerToolBar():Boolean

    override fun initView() {
        layout.musicRcl.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        layout.musicRcl.adapter = musicListAdapter
        layout.musicRcl.addItemDecoration(
            FirstLastMarginItemDecoration(
                17f.getDpInt(),
                22f.getDpInt(),
                24f.getDpInt()
            )
        )
        // Assigned again because the provider may have been set after the lazy adapter was first
        // built.
        musicListAdapter.musicSelect = musicSelectProvider
        musicListAdapter.adapterEvent = adapterEvent
        musicSelectProvider?.registerOperationListener(musicOperationEventListener)
        // A pull-to-refresh resets the view model before requesting the next page, while load-more
        // only requests the next page.
        layout.musicRefreshLayout.setOnRefreshListener {
            with(mViewModel){
                reset()
                requestNextMusicListData()
            }
        }
        layout.musicRefreshLayout.setOnLoadMoreListener{
            mViewModel.requestNextMusicListData()
        }
        // Stays hidden until a non-empty list arrives and the subclass asks for the toolbar.
        layout.musicManagerToolBar.setVisible(false)
    }

    override fun initData() {
        // Page 1 is requested directly; later pages go through requestNextMusicListData.
        mViewModel.requestMusicListData(1)
    }

    override fun initObserve() {
        mViewModel.musicListLiveData.observe(this) {
            JalvetecLogger.i("设置了数据${it.hashCode()}  ${it.size}")
            musicListData.clear()
            musicListData.addAll(it)
            musicListAdapter.notifyDataSetChanged()
            layout.musicRefreshLayout.finishRefresh()
            // Both indicators are closed on every update because the same LiveData serves refresh
            // and load-more; finishLoadMore is passed 1000.
            layout.musicRefreshLayout.finishLoadMore(1000)
            if (it.isValid()) {
                //隐藏空页面
                layout.musicStateLayout.hide()
                if (showManagerToolBar()) {
                    //显示编辑工具栏
                    layout.musicManagerToolBar.setVisible(true)
                    //列表高度更新
                    updateRclLocation()
                } else {
                    layout.musicManagerToolBar.setVisible(false)
                }
            } else {
                //显示空页面
                layout.musicStateLayout.showEmptyView()
                layout.musicManagerToolBar.setVisible(false)
            }
        }
        mViewModel.musicListError.observe(this){
            layout.musicRefreshLayout.finishRefresh()
            layout.musicRefreshLayout.finishLoadMore()
            // A failure while the view model is still in its initial status shows the empty page;
            // otherwise the current list stays and the error text is toasted.
            if(mViewModel.isInitStatus()){
                layout.musicStateLayout.showEmptyView()
            }else{
                toastS(it)
            }
        }
    }


    /**
     * Posted so the toolbar has been measured first. The refresh layout's top margin becomes
     * toolbar height plus toolbar top margin, for example 48 px plus 8 px gives 56 px. Layout
     * params are rewritten only when that value differs from the current margin.
     */
    private fun updateRclLocation() {
        layout.musicManagerToolBar.post {
            //需要重新设置margin下
            val refreshLayoutMarginTop =
                layout.musicRefreshLayout.getMarginLayoutParam()?.topMargin ?: 0
            val musicManagerToolBarHeight =
                layout.musicManagerToolBar.measuredHeight + (layout.musicManagerToolBar.getMarginLayoutParam()?.topMargin ?: 0)

            if (refreshLayoutMarginTop != musicManagerToolBarHeight) {
                layout.musicRefreshLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = musicManagerToolBarHeight
                }
            }
        }
    }

    private val musicOperationEventListener = object : MusicOperationEventListener {
        override fun onMusicDelete() {
            musicListAdapter.notifyDataSetChanged()
        }

        override fun onPlayComplete() {
            musicListAdapter.notifyDataSetChanged()
        }

        // Acts only in manager mode; with nothing selected it toasts and returns, otherwise it
        // hands the adapter's selection list to the subclass.
        override fun onManagerMusicDelete() {
            if (musicListAdapter.inManagerMode) {
                if (musicListAdapter.materialSelectList.isEmpty()) {
                    toastS("请选择音乐")
                    return
                }
                onManagerDeleteMusic(musicListAdapter.materialSelectList)
            }
        }

        override fun managerMusicModeExit() {
            adapterChangeManagerMode(false)
        }

        override fun onMineMusicUpload() {
            this@AbsMusicListFragment.onMineMusicUpload()
        }
    }

    /**
     * Unregisters the listener so the provider stops calling into this fragment, then releases the
     * adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        musicSelectProvider?.unRegisterOperationListener(musicOperationEventListener)
        musicListAdapter.release()
    }

    open fun onMineMusicUpload() {

    }


    abstract fun onManagerDeleteMusic(materialSelectList: MutableList<MediaMaterial>)

    /**
     * Does nothing when the adapter is already in the requested mode, so the provider's enter or
     * exit callback fires once per real change; the branch reads the adapter's mode after
     * showManager.
     */
    protected fun adapterChangeManagerMode(inManagerMode: Boolean) {
        if (musicListAdapter.inManagerMode != inManagerMode) {
            musicListAdapter.showManager(inManagerMode)
            //修改完成按钮样式
            updateManagerText()
            if (musicListAdapter.inManagerMode) {
                musicSelectProvider?.musicEventListener()?.onMusicManagerEnter()
            } else {
                musicSelectProvider?.musicEventListener()?.onMusicManagerExit()
            }
        }
    }

    private fun updateManagerText() {
        if (musicListAdapter.inManagerMode) {
            layout.musicManager.text = "完成"
        } else {
            layout.musicManager.text = "管理"
        }
    }
}
