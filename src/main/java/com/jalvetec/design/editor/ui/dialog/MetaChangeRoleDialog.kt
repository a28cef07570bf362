/*
 * Presents a bottom dialog where the user picks a role from paged category lists, downloads that
 * role's resource files and passes them to a callback. Categories load first from the shared
 * MetaViewModel, with a local "我的" category put in front. Choosing a category fetches pages into
 * that category's PagingHelp cache, or reuses the cache, and the grid shows every page loaded so
 * far. Tapping a role runs state checks, then handleRoleInfo builds a list of URLs from the
 * chartlet type and downloadRoleListImg fetches them. The selection callback fires only when every
 * download succeeds, and allRoleList, currentRoleCategory and mRoleDatas hold the state these
 * steps share.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.Action
import com.jalvetec.design.editor.common.bean.DigitalHumanInfoBean
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.RoleCategory
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.getDigitalHumanDetails
import com.jalvetec.design.editor.ui.adapter.MetaChangeRoleAdapter
import com.jalvetec.design.editor.ui.adapter.MetaRoleCategoryAdapter
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DDialogMetaChangeRoleBinding
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.dialog.LoadingDialog
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.launch
import org.json.JSONArray

@Deprecated("TODO 其实这个Dialog不用下载, 与Activity那边viewModel功能和CanvasRenderer内置的下载功能重复了,  后面如果重写这个界面应该直接优化掉下载部分,  直接把bean交给 vmReport.loadXXX 处理")
class MetaChangeRoleDialog : MetaBaseBottomDialog<DDialogMetaChangeRoleBinding>(){

    /**
     * These two strings are the tab types; requestRoleData writes the same values as literals when
     * it hands the tab type to the adapter.
     */
    companion object{
        const val ROLE_ME_TYPE = "0x1"
        const val ROLE_SYSTEM_TYPE = "0x2"
    }

    /**
     * Set through setOnSelectCallback and invoked from downloadRoleListImg with the URL list and
     * the chosen bean, only after every file has loaded.
     */
    private var mOnSelectCallback: ((ArrayList<String>, RoleWithActionBean) -> Unit)? =  null
    private lateinit var mViewModel: MetaViewModel
    /**
     * Created in initView from the context; if there is no context at that point it stays null,
     * and every show and dismiss call on it then does nothing.
     */
    var showLoadingDialog: LoadingDialog ?= null
    /**
     * Read in initRecyclerView and setAdapterData to highlight and scroll to the role already in
     * use, so it has to be assigned before the view is built.
     */
    var useRole: RoleWithActionBean ?= null
    private val mAdapter = MetaChangeRoleAdapter()
    private val mCategoryAdapter = MetaRoleCategoryAdapter()
    var currentRoleCategory: RoleCategory?= null
    private var mCurTabType = ROLE_SYSTEM_TYPE
    /**
     * Mirrors the list on screen; setAdapterData replaces its contents on each load, and switching
     * tabs hands it to the adapter again.
     */
    var allRoleList = mutableListOf<RoleWithActionBean>()
    /**
     * The local category with id 0 is compared by equality with currentRoleCategory and used as a
     * key of mRoleDatas, so this one instance stands for the user's own roles everywhere.
     */
    private val roleCategoryMine by lazy { RoleCategory(id = 0, name = "我的", type = 0) }
    /**
     * One PagingHelp per category, created on the first request, so a category opened again reuses
     * its pages instead of fetching them.
     */
    val mRoleDatas = hashMapOf<RoleCategory, PagingHelp<RoleWithActionBean>>()

    override fun getViewBinding(inflater: LayoutInflater): DDialogMetaChangeRoleBinding {
        return DDialogMetaChangeRoleBinding
            .inflate(layoutInflater)
    }

    /**
     * The view model comes from the host context, so the dialog shares its activity's
     * MetaViewModel instance; the category request runs last because its observer fills the
     * adapters and grid set up by the earlier steps.
     */
    override fun initView() {
        showLoadingDialog = context?.let { LoadingDialog(it) }
        showLoadingDialog?.setTextViewHint("加载资源中...")
        showLoadingDialog?.setCancelable(false)
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        initRecyclerView()
        initListener()
        requestCategory()
    }

    private fun requestCategory() {
        mViewModel.getRoleCategory().observe(this) {
            if (it.isSuccess()) {
                val list = arrayListOf<RoleCategory>()
                list.add(roleCategoryMine)
                // Server categories whose name contains "照片数字人" are dropped; when data is null,
                // only the local category remains.
                list.addAll(it.data?.filter { category ->
                    !category.name.contains("照片数字人")
                } ?: emptyList())
                mCategoryAdapter.setList(list)

                // The list always holds roleCategoryMine, so the index is always 1 and the first
                // server category is preselected; if the server returned none, getOrNull(1) is
                // null and no role list is requested.
                val index = if (list.isNotEmpty()) 1 else 0
                mCategoryAdapter.selectPosition = index

                val curCategory = list.getOrNull(index)
                if (curCategory != null) {
                    currentRoleCategory = curCategory
                    requestRoleData(curCategory, false)
                }

            }
        }
    }

    private fun isBuyRole(bean: RoleWithActionBean): Boolean {
        if (bean.isFree()) return false
        if (bean.isBought() && bean.isExpire()) return true
        if (!bean.isBought() && bean.payInfo != null) return true
        return false
    }

    private fun initListener() {
        binding.ivOk.setOnClickListener {
            dismiss()
        }
        // selectId is set before the checks, so the tapped item is highlighted even when a check
        // below rejects the tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val roleBeanClick = adapter.data[position] as RoleWithActionBean
            mAdapter.selectId = roleBeanClick.id
            //判断我的角色是否过期
            if (roleCategoryMine == currentRoleCategory) {
                // Expiry is checked only inside the "我的" category, and free roles pass even when
                // expired.
                if (!roleBeanClick.isFree() && roleBeanClick.isExpire()) {
                    toastS("当前角色已过期，无法使用")
                    return@setOnItemClickListener
                }
            }
            if (roleBeanClick.isWebPRole()) {
                //如果不是3就是生成中
                if (roleBeanClick.ssState < 3) {
                    toastS("当前模型资源生成中，请稍后")
                    return@setOnItemClickListener
                }
                //状态错误的时候
                //找不到动作列表触发重新生成
                when {
                    // Either state ends the tap without any download; the confirm button of that
                    // dialog calls recreateRole.
                    roleBeanClick.status == 0 && roleBeanClick.actions.isNullOrEmpty() -> {
                        showRecreateDialog(roleBeanClick.roleId)
                        return@setOnItemClickListener
                    }
                    roleBeanClick.status == -1 -> {
                        showRecreateDialog(roleBeanClick.roleId)
                        return@setOnItemClickListener
                    }
                }
            }
            // handleRoleInfo runs in the dialog's lifecycleScope; any exception it throws,
            // including the TENCENT lookups and the empty-list check, lands in this catch, which
            // closes the loading dialog and shows a toast.
            lifecycleScope.launch {
                try {
                    handleRoleInfo(roleBeanClick)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showLoadingDialog?.dismiss()
                    toastS("角色资源加载失败")
                }
            }
        }

        // Switching tabs only records mCurTabType, swaps the text colors and gives the adapter the
        // same allRoleList again; no request is made.
        binding.rgMetaRoleChangeLayout.setOnCheckedChangeListener{ group, id ->
            if (id == R.id.rb_meta_role_me) {
                mCurTabType = ROLE_ME_TYPE
                filterRoleListToAdapter()
                binding.rbMetaRoleMe.setTextColor(Color.parseColor("#212121"))
                binding.rbMetaRoleSys.setTextColor(Color.parseColor("#ACACAC"))
            } else if (id == R.id.rb_meta_role_sys) {
                mCurTabType = ROLE_SYSTEM_TYPE
                filterRoleListToAdapter()
                binding.rbMetaRoleMe.setTextColor(Color.parseColor("#ACACAC"))
                binding.rbMetaRoleSys.setTextColor(Color.parseColor("#212121"))
            }
        }

        // A tapped category goes through requestRoleData without load-more, so a category visited
        // before shows its cached pages at once.
        mCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            val roleCategory = mCategoryAdapter.getItem(position)
            mCategoryAdapter.selectPosition = position
            requestRoleData(roleCategory, false)
        }
    }

    /**
     * Builds the download list from chartletType: 1 takes the non-empty action URLs, 2 takes
     * getRecommendUserRole, 3 resolves a digital-human preview URL, and any other value throws; an
     * empty result also throws before downloadRoleListImg is reached.
     */
    suspend fun handleRoleInfo(roleBean: RoleWithActionBean) {
        val downloadList = arrayListOf<String>()
        when (roleBean.chartletType) {
            1 -> {
                val childRoleList =
                    roleBean.actions?.map { it.url }?.filter { it.isNotEmpty() } ?: emptyList()
                downloadList.addAll(childRoleList)
            }
            2 -> {
                downloadList.addAll(roleBean.getRecommendUserRole())
            }
            3 -> {
                // In this branch the loading dialog appears before the network lookups; for the
                // other types it first appears in downloadRoleListImg.
                showLoadingDialog?.show()
                var previewUrl: String? = null
                var humanDetails: DigitalHumanInfoBean? = null
                // Only TENCENT makes requests here; JALVETEC, MO_YIN and TE_KAN read the preview
                // URL straight from the bean.
                when (roleBean.getHumanType()) {
                    DigitalHumanType.TENCENT -> {
                        val metaApi = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
                        val realId = roleBean.getRealDigitalHumanId()
                        val apparelId = roleBean.getDigitalHumanApparelId()
                        val rid = roleBean.getDigitalHumanRid()
                        JalvetecLogger.d("数字人ID${realId},服装ID${apparelId}")
                        val previewResp = metaApi.getDigitalHumanPreview(realId)
                        val detailResp =
                            metaApi.getDigitalHumanDetails(realId, rid)
                        // For the TENCENT type, the details, the apparel and the posture must all
                        // resolve, or the call throws. The caller closes the loading dialog that
                        // was shown above when such an exception occurs.
                        val details = detailResp.data?.getDigitalHumanDetails(realId)
                            ?: throw IllegalArgumentException("获取数字人详情失败")
                        val apparelItem = details.getApparel(apparelId)
                            ?: throw IllegalArgumentException("获取服装失败")
                        val postureItem = details.getPosture(apparelItem)
                            ?: throw IllegalArgumentException("获取姿态失败")
                        // previewUrl stays null when the preview response has no data; nothing is
                        // then added below, and the empty list makes the method throw "资源列表为空".
                        previewUrl = previewResp.data?.getPreviewUrl(apparelItem, postureItem)
                        humanDetails = details
                    }
                    DigitalHumanType.JALVETEC, DigitalHumanType.MO_YIN, DigitalHumanType.TE_KAN -> {
                        previewUrl = roleBean.getDigitalHumanPreviewUrl()
                    }
                }
                if (previewUrl != null) {
                    downloadList.add(previewUrl)
                }
                // An empty but non-null actions list gets one placeholder Action, so the loop
                // below has an item to carry the preview URL; a null list stays null.
                if (roleBean.actions?.isEmpty() == true) {
                    roleBean.actions?.add(Action("", 3, "", 1, "", 0, 1, "", "", 1, ""))
                }
                // Every action gets the same preview URL as appDataUrl; humanDetails is non-null
                // only after the TENCENT branch.
                roleBean.actions?.forEach {
                    it.appDataUrl = previewUrl
                }
                roleBean.humanDetails = humanDetails
                JalvetecLogger.d("添加角色-${downloadList.firstOrNull()}")
            }
            else -> {
                throw IllegalArgumentException("未知Type${roleBean.chartletType}")
            }
        }
        if (downloadList.isEmpty()) {
            throw IllegalArgumentException("资源列表为空")
        }

        downloadRoleListImg(downloadList, roleBean)
    }

    /**
     * Nothing is shown when the dialog has no activity; cancel does nothing, and confirm starts
     * recreateRole.
     */
    private fun showRecreateDialog(roleId: Int) {
        activity?.let {
            ConfirmDialogFragment().setTitle("温馨提示")
                .setDescription("需要重新生成当前模型资源才能使用播报功能,点击重新生成")
                .setOnNegativeClick("取消") {}
                .setOnConfirmClick("重新生成") {
                    recreateRole(roleId)
                }.show(it)
        }
    }

    private fun recreateRole(roleId: Int) {
        mViewModel.recreateRole(roleId).observe(this) {
            if (it.isSuccess()) {
                // After a recreate request, only the "我的" list is requested again. Its cache is
                // dropped first, so the call fetches new data.
                if (roleCategoryMine == currentRoleCategory) {
                    mRoleDatas.remove(roleCategoryMine)
                    requestRoleData(roleCategoryMine, false)
                }
                // The server message is preferred, with fixed text used when it is null.
                toastS(it.msg ?: "角色生成通知成功，请等待。")
            } else {
                toastS(it.msg ?: "角色生成失败")
            }
        }
    }

    /**
     * FileType.getFileType picks the type from each URL. Results go through runOnUiThread before
     * the dialog or mOnSelectCallback is touched; if activity is null by then, nothing runs and
     * the loading dialog stays open.
     */
    private fun downloadRoleListImg(list: ArrayList<String>, bean: RoleWithActionBean) {
        showLoadingDialog?.show()
        FileLoadManager().downloadFiles(
            "",
            list.map { DownloadBean(it, FileType.getFileType(it)) },
            object : DownloadCallback {
                override fun onComplete(allSuccess: Boolean) {
                    if (allSuccess) {
                        activity?.runOnUiThread {
                            mOnSelectCallback?.invoke(list, bean)
                            showLoadingDialog?.dismiss()
                        }
                    }else{
                        // A partial failure only closes the loading dialog, with no message and no
                        // callback; onError below adds a toast.
                        activity?.runOnUiThread { showLoadingDialog?.dismiss() }
                    }
                }

                override fun onError(error: String) {
                    activity?.runOnUiThread {
                        showToast("素材下载失败")
                        showLoadingDialog?.dismiss()
                    }
                }

                // Progress is not shown.
                override fun onLoading(count: Int, current: Int) {

                }
            }
        )
    }

    private fun initRecyclerView() {
        // Load-more continues the current category; refresh is disabled, so a category's cache is
        // dropped only by recreateRole.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            currentRoleCategory?.let {
                requestRoleData(it, true)
            }
        }
        binding.smartRefreshLayout.setEnableRefresh(false)

        binding.rvRole.apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridVerticalItemDecoration(10.dp2px(), 10.dp2px(), 10.dp2px(), 0, 10.dp2px(), 20.dp2px()))
            // Three columns; the highlight starts from useRole, so it must be set before this
            // runs.
            mAdapter.selectId = useRole?.id
            adapter = mAdapter
        }

        binding.rvRoleCategory.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // 分类之间的横向间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.right = 10.dp2px()
                }
            })
            adapter = mCategoryAdapter
        }
    }

    /**
     * Marks the category as current and maps it to tab type "0x1" for "我的" and "0x2" for the rest.
     */
    private fun requestRoleData(category: RoleCategory, loadMore: Boolean) {
        currentRoleCategory = category
        val roleType = when(category) {
            roleCategoryMine -> "0x1"
            else -> "0x2"
        }
        if (!mRoleDatas.containsKey(category)) mRoleDatas[category] = PagingHelp()
        val roleData = mRoleDatas[category]!!
        val cacheList = roleData.getAllData()
        JalvetecLogger.d("分类${category}是否有缓存${cacheList.isValid()}")
        // A fresh request with cached data returns the cache with no network call; only load-more
        // or an empty cache reaches the requests below.
        if (!loadMore && cacheList.isValid()) {
            binding.smartRefreshLayout.setNoMoreData(!roleData.hasNext)
            setAdapterData(roleType, cacheList, loadMore)
            return
        }

        // Load-more asks for the page after currentPage, and a fresh load starts again at page 1.
        val page = if (loadMore) roleData.currentPage + 1 else 1
        val async = if (category == roleCategoryMine) {
            JalvetecLogger.i("请求用户角色,页数$page")
            mViewModel.getUserRole("0", null, page, 20, 9)
        } else {
            JalvetecLogger.i("请求系统角色,${category} 页数$page")
            mViewModel.getMetaRoleCategory(category.type, category.id, page)
        }
        async.observe(this) { response ->
            if (response.isSuccess()) {
                roleData.refreshPage(page)
                roleData.addData(response.data!!, loadMore)
                // Uses integer division by 20, the page size passed to getUserRole. With total 45,
                // 45/20 = 2, so pages 1 and 2 leave hasNext true and page 3 gives 2 < 2, false.
                roleData.hasNext = page - 1 < response.total!! / 20
                binding.smartRefreshLayout.setNoMoreData(!roleData.hasNext)
                // The adapter receives roleData.allData, so after a load-more the grid shows
                // every page loaded so far.
                setAdapterData(roleType, roleData.getAllData(), loadMore)
            }
            // The load-more footer is finished on success or failure, with the result passed in; a
            // fresh load has no footer to finish.
            if (loadMore) binding.smartRefreshLayout.finishLoadMore(response.isSuccess())
        }
    }

    /**
     * allRoleList receives the same bean objects, so a price written by parsePayInfo also shows on
     * the beans in the PagingHelp cache.
     */
    fun setAdapterData(tabType: String, data: List<RoleWithActionBean>, loadMore: Boolean) {
        mAdapter.mCurTabType = tabType
        allRoleList.clear()
        allRoleList.addAll(data)

        parsePayInfo()
        mAdapter.setList(allRoleList)
        if (!loadMore) {
            // findIndex locates the role that was in use before. The scroll happens only on a
            // fresh load, not on load-more, and only when that role is on the loaded page.
            val index = allRoleList.findIndex { it.id == useRole?.id }
            if (index >= 0) binding.rvRole.smoothScrollToPosition(index)
        }
    }

    /**
     * payInfo is parsed as a JSON array, and the "price" string of its first element becomes
     * item.price. An empty array leaves price unchanged, and a parse error or missing key is
     * printed and skips only that item.
     */
    private fun parsePayInfo() {
        for (item in allRoleList) {
            //解析收费信息
            item.payInfo?.let {
                try {
                    val array = JSONArray(it)
                    if (array.length() != 0) {
                        item.price = array.getJSONObject(0).getString("price")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Gives the adapter allRoleList as it is; mCurTabType is not read here.
     */
    private fun filterRoleListToAdapter() {
        mAdapter.setList(allRoleList)
    }

    /**
     * Register before the user taps a role; the callback gets the downloaded URL list and the
     * chosen bean.
     */
    fun setOnSelectCallback(callback: (ArrayList<String>, RoleWithActionBean) -> Unit) {
        mOnSelectCallback = callback
    }
}
