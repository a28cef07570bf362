/*
 * Shows the user's own material library in a four-column grid, with tabs for collected templates,
 * cloud pictures, cloud videos and the local album. The loader held in currentType feeds pages
 * into dataLoadListener. The listener merges them into currentListData and pushes a copy to
 * mAdapter, or switches on an empty, login or network tip. Pull-to-refresh, load-more, the tip
 * button and the "see more" button all act on whichever loader currentType holds at that moment.
 * Cloud album results, uploads and login events come back through the activity-result API,
 * onActivityResult or RxBus subscriptions, and added media reaches the editor through editorProxy.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.SimpleOnScrollListener
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.album.CloudAlbumActivity
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.FragmentCreativeMyBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeMyMarkBinding
import com.jalvetec.kt.module.creative.editor.loader.CollectionItem
import com.jalvetec.kt.module.creative.editor.loader.PicRclItem
import com.jalvetec.kt.module.creative.editor.loader.VideoRclItem
import com.jalvetec.kt.module.creative.editor.utils.CollectListRefreshEvent
import com.jalvetec.kt.module.creative.editor.utils.canAddVideo
import com.jalvetec.kt.module.creative.editor.utils.uploadHandleData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.user.PictureMaterial
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.common.LoadDataListener
import com.jalvetec.laihuabase.common.RclItemAbs
import com.jalvetec.laihuabase.common.TypeAbs
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.laihuabase.widget.itemdecoration.AvgGridItemDecoration
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineLibFragment : BaseBindFragment<BasePresenter, FragmentCreativeMyBinding>() {

    /**
     * Set through setEditorProxy; every use goes through ?. so the store click and sprite adds do
     * nothing while it is unset.
     */
    internal var editorProxy: EditorProxy? = null
    /**
     * The only tab built with a null loader, so onDestroy's typeBind?.onDestroy() skips it.
     */
    internal var localAlbum: TabItem? = null

    // 滚动监听，首行间距为 Tab 的高度
    internal val onScrollListener by lazy {
        SimpleOnScrollListener(
            resources.getDimensionPixelOffset(R.dimen.fragment_creative_mine_tab_height),
            MineLibFragmentGuideLineAdjuster(this@MineLibFragment)
        )
    }

    private val tabData = ArrayList<TabItem>()
    internal val mAdapter = AcrobatAdapter<RclItemAbs>(MineLibFragmentAdapterBuilder)
    private val tabAdapter = AcrobatAdapter<TabItem> { itemDSL(MineLibFragmentTabItemBuilder(this@MineLibFragment)) }

    internal val mCompositeDisposable = CompositeDisposable()

    /**
     * Accumulates every page the current loader has delivered since its last reload;
     * onPreReloadData is the only place that empties it.
     */
    private var currentListData: MutableList<RclItemAbs> = ArrayList()
    internal val dataLoadListener = object : LoadDataListener<RclItemAbs> {
        // Pages are appended, not replaced: a first page of 20 and a load-more of 20 leave 40
        // items here, and all 40 go to the adapter.
        override fun onNewDataInput(typeAbs: TypeAbs<RclItemAbs>, data: Collection<RclItemAbs>) {
            JalvetecLogger.i("收到数据${data.size}")
            currentListData.addAll(data)
            // Only empty when a reload returned nothing, because earlier pages would otherwise
            // still be held.
            if (currentListData.isEmpty()) {
                showErrorTip(ErrorTipType.EMPTY_DATA)
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            } else {
                // The adapter gets a fresh copy, so later appends to currentListData do not change
                // its list before notifyDataSetChanged.
                val list = ArrayList<RclItemAbs>()
                list.addAll(currentListData)
                mAdapter.setData(list)
                mAdapter.notifyDataSetChanged()
                hideErrorTip()
            }
            // Every delivery hides "see more" and ends both the refresh and load-more spinners,
            // whatever the result.
            layout.mineSeeMore.setVisible(false)
            layout.mineRclRefreshLayout.finishLoadMore()
            layout.mineRclRefreshLayout.finishRefresh()
        }

        override fun onObtainDataFail(errorCode: Int, msg: String) {
            // A 403 from a loader is treated as "not logged in"; every other code shows the
            // network tip with a retry button.
            if (errorCode == 403) {
                showErrorTip(ErrorTipType.NO_LOGIN)
            } else {
                showErrorTip(ErrorTipType.NET_ERROR)
            }
            layout.mineRclRefreshLayout.finishLoadMore()
            layout.mineRclRefreshLayout.finishRefresh()
            // On failure the grid is emptied, but currentListData keeps its items until the next
            // onPreReloadData.
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        }

        override fun onPreReloadData() {
            currentListData.clear()
        }

    }

    /**
     * Loaders for the first three tabs, each given this fragment so it can call back into it.
     */
    private val myCollection = MineLibFragmentCollectionLoader(this)
    private val cloudPicType = MineLibFragmentCloudPicLoader(this)
    private val cloudVideoType = MineLibFragmentCloudVideoLoader(this)

    /**
     * Starts on the collection loader; refresh, load-more and the tip buttons read this field at
     * click time, not when the listeners are set up.
     */
    internal var currentType: TypeAbs<RclItemAbs> = myCollection

    /**
     * Assigned in onCreate and only launched from the "see more" click, so it is always registered
     * before use.
     */
    private lateinit var startActivityCloudAlbum: ActivityResultLauncher<Intent>

    override fun init(savedInstanceState: Bundle?) {
        // Four columns; the decoration adds a top space on the first row equal to the tab bar
        // height.
        layout.fragmentCreativeMyRcl.layoutManager = GridLayoutManager(context, 4)
        layout.fragmentCreativeMyRcl.adapter = mAdapter
        val itemDecoration = AvgGridItemDecoration()
        layout.fragmentCreativeMyRcl.addItemDecoration(itemDecoration)
        val refreshHeight = resources.getDimensionPixelOffset(R.dimen.fragment_creative_mine_tab_height)
        itemDecoration.topLineSpace = refreshHeight
        JalvetecLogger.i("第一行间距 ${itemDecoration.topLineSpace}")
        layout.fragmentCreativeMyRcl.addOnScrollListener(onScrollListener)
        // Only the starting handler: showErrorTip swaps this button's listener for the login or
        // reload action.
        layout.fragmentCreativeMyErrorBtn.setOnClickListener { currentType.reLoadData() }
        //初始化错误提示
        if (AccountUtils.hasLogined()) {
            hideErrorTip()
        } else {
            showErrorTip(ErrorTipType.NO_LOGIN)
        }
        //资源Tab
        layout.fragmentCreativeMyRclTab.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        tabData.add(TabItem("我的收藏", myCollection))
        tabData.add(TabItem("云端图片", cloudPicType))
        tabData.add(TabItem("云端视频", cloudVideoType))
        localAlbum = TabItem("本地相册", null)
        tabData.add(localAlbum!!)
        tabAdapter.setData(tabData)
        layout.fragmentCreativeMyRclTab.adapter = tabAdapter
        // The listener is attached before reLoadData so the first results reach dataLoadListener.
        currentType = myCollection
        currentType.dataListener = dataLoadListener
        currentType.reLoadData()
        layout.mineRclRefreshLayout.setOnLoadMoreListener {
            JalvetecLogger.i("call OnLoadMoreListener")
            currentType.loadNextData()
        }
        layout.mineRclRefreshLayout.setOnRefreshListener {
            JalvetecLogger.i("call OnRefreshListener")
            currentType.reLoadData()
        }
        layout.fragmentCreativeMyRcl.addOnScrollListener(MineLibFragmentScrollStateLogger())

        layout.mineSeeMore.setVisible(false)
        layout.mineSeeMore.setOnClickListener {
            // The collection tab opens the store through the editor; the two cloud tabs open the
            // cloud album on the matching tab.
            if (currentType == myCollection) {
                editorProxy?.onStoreClick()
            } else if(currentType == cloudPicType) {
                //看更多图片
                val intent = Intent(context, CloudAlbumActivity::class.java)
                // default_tab 0 selects pictures in the cloud album and 1 selects videos.
                intent.putExtra("default_tab", 0)
                startActivityCloudAlbum.launch(intent)
            } else if(currentType == cloudVideoType) {
                //看更多视频
                val intent = Intent(context, CloudAlbumActivity::class.java)
                intent.putExtra("default_tab", 1)
                startActivityCloudAlbum.launch(intent)
            }
        }
    }

    /**
     * Returns the fragment itself so it can be created and handed on in one expression.
     */
    fun setEditorProxy(editorProxy: EditorProxy): Fragment {
        this.editorProxy = editorProxy
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result API requires registration before the fragment is started, which is why this
        // happens in onCreate; results other than RESULT_OK are dropped.
        startActivityCloudAlbum = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if(result.resultCode == Activity.RESULT_OK) {
                JalvetecLogger.i("云端相册返回数据")
                onCloudAlbumReturnData(result)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login clears the tip and reloads all three loaders, not just the visible
        // tab.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            (JalvetecLogger.i("登录成功"))
            hideErrorTip()
            refreshData()
        }
    }

    /**
     * Each media item is handed to uploadHandleData with a router for its type; the returned
     * disposables go into mCompositeDisposable so onDestroy can cancel pending work.
     */
    internal fun addSpriteToCanvas(type: Int, data: ArrayList<LocalMedia>?){
        data?.forEach {
            val disposable = uploadHandleData(it,
                MineLibFragmentMediaPathRouter(type, this),
                MineLibFragmentAddSpriteErrorHandler
            )
            disposable?.let {
                mCompositeDisposable.add(it)
            }
        }
    }

    private fun onCloudAlbumReturnData(result: ActivityResult?) {
        if(result?.data != null) {
            // File type 1 is a picture and 2 a video; a missing extra reads as 0 and matches
            // neither branch, so nothing happens.
            when(result.data!!.getIntExtra("album_result_file_type", 0)) {
                1 -> {
                    val data = result.data!!.getSerializableExtra("album_result_data")
                    data?.let {
                        if (it is PictureMaterial) {
                            // Builds a grid item for the returned material and reuses its click
                            // handling to add it to the canvas.
                            PicRclItem(editorProxy, it,
                                    mCompositeDisposable, this).onClick()
                        } else {
                            JalvetecLogger.e("数据不兼容")
                        }
                    }
                }
                2 -> {
                    // The video limit is checked before the extra is read, so an over-limit video
                    // only shows a toast.
                    if(!canAddVideo(editorProxy)){
                        ToastUtils.show(R.string.hint_scene_limit_one_video)
                        return
                    }
                    val data = result.data!!.getSerializableExtra("album_result_data")
                    data?.let {
                        if (it is VideoMaterial) {
                            VideoRclItem(requireContext(), editorProxy, it,
                                    mCompositeDisposable, this).onClick()
                        } else {
                            JalvetecLogger.e("数据不兼容")
                        }
                    }
                }
            }
        }

    }

    /**
     * Each call without a resId gets a new random UUID, so two adds of the same URL get different
     * ids.
     */
    internal fun addImageOrGifSprite(
            url: String,
            resId: String = UUID.randomUUID().toString()
    ) {
        lifecycleScope.launch(Dispatchers.Main, block = MineLibFragmentImageSpriteAdder(url, resId, this))
    }

    internal fun addVideoSprite(
            url: String,
            resId: String = UUID.randomUUID().toString()
    ) {
        // Only URLs whose tracks VideoDemuxer accepts reach the adder; otherwise the URL and user
        // id are reported to analytics and the user sees a failure toast.
        if (VideoDemuxer.checkTrackAvailable(url)) {
            lifecycleScope.launch(Dispatchers.Main, block = MineLibFragmentVideoSpriteAdder(url, resId, this))
        } else {
            val msg = "no found track,url is $url ,UserId:${AccountUtils.userId}"
            MobclickAgent.reportError(this@MineLibFragment.context, msg)
            ToastUtils.show(R.string.add_video_failure)
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending upload and add work is cancelled first, then each tab's loader is destroyed.
        mCompositeDisposable.clear()
        tabData.forEach { it.typeBind?.onDestroy() }
    }

    companion object {
        const val LOGIN_REQUEST_CODE = 102
    }

    /**
     * A collected template shown in the grid, built on CollectionItem's click behaviour with only
     * the cell drawing overridden.
     */
    class LikeRclItem(
            editorProxy: EditorProxy?,
            baseVIew: IBaseView,
            context: Context,
            childFragmentManager: FragmentManager,
            data: TemplateData,
            adapterUpdate: () -> Unit
    ) : CollectionItem(editorProxy, baseVIew, context, childFragmentManager, data, adapterUpdate) {

        override fun itemShow(view: View) {
            val binding = ItemCreativeMyMarkBinding.bind(view)
            // CENTER_INSIDE keeps the whole thumbnail visible inside the square cell instead of
            // cropping it.
            binding.itemMyMarkIv.scaleType = ImageView.ScaleType.CENTER_INSIDE

            val context = view.context
            val thumbnailUrl = templateData.thumbnailUrl
            val itemMyMarkIv = binding.itemMyMarkIv
            loadImage(
                    context,
                    thumbnailUrl,
                    itemMyMarkIv,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )
            // Shows the VIP badge only for VIP templates, and always hides the time label that
            // this cell layout carries.
            binding.itemMyMarkVipIcon.setVisible(templateData.isVip())
            binding.itemMyMarkTime.setVisible(false)
        }
    }

    /**
     * typeBind is the loader a tab drives; it is null for the local album tab.
     */
    internal data class TabItem(val title: String, val typeBind: TypeAbs<RclItemAbs>?)
    private enum class ErrorTipType {
        EMPTY_DATA, NO_LOGIN, NET_ERROR
    }

    /**
     * A collection-change event reloads only the collection loader, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvent(event: CollectListRefreshEvent){
        myCollection.reLoadData()
    }

    @Subscribe(code = 769)
    fun accountLogin() {
        refreshData()
    }

    /**
     * A finished cloud upload reloads all three loaders so the new material appears in the cloud
     * tabs.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun uploadCloudMaterialSuccess() {
        refreshData()
    }

    private fun getDividerWidth(): Int {
        return (ViewUtils.getScreenWidth() - 280f.dip2px()).toInt() / 4
    }

    private fun showErrorTip(type: ErrorTipType) {
        when (type) {
            // The empty tip text depends on the current tab: collection tabs say nothing is
            // collected, and cloud tabs say nothing is uploaded.
            ErrorTipType.EMPTY_DATA -> {
                layout.fragmentCreativeMyErrorTipGroup.setVisible(false)
                layout.fragmentCreativeMyEmptyTip.setVisible(true)
                if (currentType == myCollection) {
                    layout.fragmentCreativeMyEmptyTip.setText(R.string.tip_no_collection_element)
                } else {
                    layout.fragmentCreativeMyEmptyTip.setText(R.string.tip_no_upload_element)
                }
            }
            ErrorTipType.NO_LOGIN -> {
                layout.fragmentCreativeMyErrorTipGroup.setVisible(true)
                layout.fragmentCreativeMyEmptyTip.setVisible(false)
                layout.fragmentCreativeMyErrorTip.setText(R.string.creative_mine_no_login)
                layout.fragmentCreativeMyErrorBtn.setText(R.string.login)
                // Replaces the button's click action; the login page opens only if the user is
                // still logged out when they tap.
                layout.fragmentCreativeMyErrorBtn.setOnClickListener {
                    if (!AccountUtils.hasLogined()) {
                        AccountRouter.buildLoginPage().navigation()
                    } else {
                        JalvetecLogger.i("已经登录了")
                    }
                }
            }
            ErrorTipType.NET_ERROR -> {
                layout.fragmentCreativeMyErrorTipGroup.setVisible(true)
                layout.fragmentCreativeMyEmptyTip.setVisible(false)
                layout.fragmentCreativeMyErrorTip.setText(R.string.creative_mine_net_error)
                layout.fragmentCreativeMyErrorBtn.setText(com.jalvetec.kt.module.base.R.string.refresh)
                // Restores the reload action in case the login branch replaced it earlier.
                layout.fragmentCreativeMyErrorBtn.setOnClickListener {
                    currentType.reLoadData()
                }
            }
        }
    }

    /**
     * Hides both the error group and the empty tip, leaving only the grid visible.
     */
    private fun hideErrorTip() {
        layout.fragmentCreativeMyErrorTipGroup.setVisible(false)
        layout.fragmentCreativeMyEmptyTip.setVisible(false)
    }

    private fun refreshData() {
        // Reloads every loader whatever tab is showing, so switching tabs afterwards shows fresh
        // data.
        cloudPicType.reLoadData()
        cloudVideoType.reLoadData()
        myCollection.reLoadData()
    }
}
