/*
 * Shows a grid of templates for one category and lets the user open a chosen template in the
 * editor. getObservable builds the page request from the fragment arguments and zips it with a
 * banner request into the shared mHomeEntity, which loadDataCallback turns into rows in
 * sourceData, the list the adapter holds. A tap goes through useTemplate, which checks login, VIP
 * and purchase state and may start a login, buy or VIP screen whose result comes back to
 * onActivityResult with mTemplateData. The allowed path runs handleDownloadTemplate, a storage
 * permission request, then downloadTemplate, which fetches and prepares the template behind
 * mLoadingDialog. The categories -20001 and -10001 need a login and get no end-of-list row.
 */
package com.jalvetec.standard.ui.template

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.HomeTemplateListData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TemplatePageWrapperData
import com.jalvetec.business.data.isBuyTemplate
import com.jalvetec.business.data.isFree
import com.jalvetec.business.data.setTemplateBuy
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BaseListPrnsenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.doActionWithVip
import com.jalvetec.standard.utils.startCreativeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class NewTemplateListFragment : BaseListFragment<NewTemplatelListAdapter,TemplatePageWrapperData>() {

    /**
     * Assigned in getAdapter; the span lookup in getLayoutManager reads it, so it must be set
     * before the grid asks for span sizes or the lateinit access throws.
     */
    private lateinit var mAdapter: NewTemplatelListAdapter
    lateinit var mRxPermission: RxPermissions
    /**
     * The running template download; cancelDownload disposes it when the loading dialog is clicked
     * or the fragment is destroyed.
     */
    private var disposable: Disposable? = null
    lateinit var mLoadingDialog: ProgressDialog
    /**
     * The last tapped template, kept so onActivityResult can retry useTemplate after the login,
     * buy or VIP screens; reading it before any tap throws because it is lateinit.
     */
    lateinit var mTemplateData: TemplateData
    /**
     * Read once from the arguments written by create; arguments!! throws if the fragment was built
     * without them, and a missing key gives 0.
     */
    val categoryId by lazy {
        arguments!!.getInt("id")
    }

    val isHorizontal by lazy {
        arguments!!.getBoolean("isHorizontal")
    }

    val isAddRecommend by lazy {
        arguments!!.getBoolean("isAddRecommend")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached yet.
        mRxPermission = RxPermissions(activity !!)
        // Registers the @Subscribe methods, such as refreshList for code 259; onDestroy
        // unregisters.
        RxBus.getDefault().register(this)
        mLoadingDialog = ProgressDialog(context!!)
        mLoadingDialog.setOnClickListener {
            cancelDownload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        // Disposing here stops the download's success and error consumers from touching the dialog
        // or context once the fragment is gone.
        cancelDownload()
    }

    override fun addItemDecoration(recyclerView: RecyclerView) {
        super.addItemDecoration(recyclerView)
        recyclerView.setBackgroundColor(Color.parseColor("#00000000"))
        if (isHorizontal) {
            recyclerView.addItemDecoration(HorizontalItemDecoration())
        }else {
            recyclerView.addItemDecoration(VerticalItemDecoration(isAddRecommend))
        }
    }

    /**
     * One-based page number sent as pIndex; getObservable moves it forward and rolls it back when
     * a load-more fails.
     */
    var pageIndex = 1

    companion object {
        /**
         * Packs the three options into the arguments that the lazy properties read.
         */
        fun create(id:Int,isHorizontal:Boolean,isAddRecommend:Boolean):NewTemplateListFragment{
            val data = Bundle()
            data.putInt("id",id)
            data.putBoolean("isAddRecommend",isAddRecommend)
            data.putBoolean("isHorizontal",isHorizontal)
            val fragment = NewTemplateListFragment()
            fragment.arguments = data
            return fragment
        }
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<TemplatePageWrapperData> {
        // A refresh restarts at page 1; a load-more asks for the next page, e.g. after pages 1 and
        // 2 it requests page 3.
        pageIndex = if (isLoadmore) {pageIndex +1} else {1}
        // direction is "1" for horizontal lists and "2" for vertical ones.
        val map = hashMapOf<String, Any>(
            "category" to categoryId.toString(),
            "sOfPage" to BaseListPrnsenter.PAGE_COUNT.toString(),
            "pIndex" to pageIndex.toString(),
            "direction" to if (isHorizontal) {"1"}else {"2"}
        )
        val templatelist = RetrofitMgr
            .getJalvetecRetrofit()
            .create(JalveTecApi.HomeApi::class.java)
            .getTemplate(map)
        // The two special categories read from this endpoint instead of the category listing, told
        // apart by the type value added to the same map.
        val mineTemplate = RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java)
        val bannerObserver = RetrofitMgr.getJalvetecRetrofit()
            .create(JalveTecApi.HomeApi::class.java)
            .getBanner(11)

        // Each branch zips the banner list with a template list, so a page is emitted only when
        // both requests succeed and an error from either fails the page.
        val observable:Observable<TemplatePageWrapperData>

        when (categoryId) {
            // purchased templates
            -20001 -> {
                map["type"] = 2
                val favoriteList = mineTemplate.getMineTemplate(map)
                // The zip writes into mHomeEntity and returns that same object, so every page
                // reuses one instance.
                observable = Observable.zip(bannerObserver,favoriteList, BiFunction<List<BannerData>, List<TemplateData>, TemplatePageWrapperData> { t1, t2 ->
                    mHomeEntity.bannerData = t1
                    mHomeEntity.templateDatas = t2
                    mHomeEntity
                })
            }
            // favorite templates
            -10001 ->{
                map["type"] = 3
                val favoriteList = mineTemplate.getMineTemplate(map)
                observable = Observable.zip(bannerObserver,favoriteList, BiFunction<List<BannerData>, List<TemplateData>, TemplatePageWrapperData> { t1, t2 ->
                    mHomeEntity.bannerData = t1
                    mHomeEntity.templateDatas = t2
                    mHomeEntity
                })
            }
            else -> {
                observable = Observable.zip(bannerObserver,templatelist, BiFunction<List<BannerData>, List<TemplateData>, TemplatePageWrapperData> { t1, t2 ->
                    mHomeEntity.bannerData = t1
                    mHomeEntity.templateDatas = t2
                    mHomeEntity
                })
            }
        }
        // Undoes the increment of a failed load-more, e.g. page 3 fails, pageIndex goes back to 2
        // and the next load-more asks for 3 again.
        return observable.doOnError { if (isLoadmore) { pageIndex -= 1 } }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val spanCount = if (isHorizontal){2}else{3}
        // The third argument 1 is RecyclerView.VERTICAL, so both modes scroll vertically and
        // differ only in column count.
        var manager = GridLayoutManager(context,spanCount,1,false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Banner, big and no-more rows span the full width, small normal rows take one column,
            // and any other type also falls back to the full width.
            override fun getSpanSize(position: Int): Int {
                val type = mAdapter.getItemViewType(position)
                if(type== NewTemplatelListAdapter.ItemType.BIG_TYPE.type
                    ||type==NewTemplatelListAdapter.ItemType.NO_MORE.type
                    ||type==NewTemplatelListAdapter.ItemType.BANNER_TYPE.type){
                    return spanCount
                }else if(type== NewTemplatelListAdapter.ItemType.SMALL_NORMAL_TYPE.type){
                    return 1
                }
                return spanCount
            }
        }
        return manager
    }

    /**
     * The adapter was built with this list, so loadDataCallback edits it in place and then
     * notifies the adapter; replacing it would leave the adapter on the old list.
     */
    private var sourceData = arrayListOf<HomeTemplateListData>()
    var mHomeEntity = TemplatePageWrapperData()
    /**
     * Only shows the empty view for an empty list; sourceData is not touched.
     */
    fun setData(data:List<TemplateData>) {
        if(data.isEmpty()) {
            showEmptyView()
        }
    }

    override fun loadDataCallback(isLoadmore: Boolean, datas: TemplatePageWrapperData, hasMore: Boolean) {
        if(!isLoadmore){
            // A refresh drops the old rows; a load-more appends to them.
            sourceData.clear()
        }
        val templatelist = datas.templateDatas
        // A page of exactly 20 templates counts as full and keeps load-more on; fewer means the
        // end was reached.
        val isFullPage = templatelist.size == 20

        if(isAddRecommend && !isLoadmore && templatelist.isNotEmpty()) {
            var list = arrayListOf<TemplateData>()
            var otherList = arrayListOf<TemplateData>()
            // e.g. 25 templates give a grouped row of indexes 0 to 9 and 15 single rows for
            // indexes 10 to 24.
            for(i in 0 until templatelist.size) {
                if(i<10) {
                    list.add(templatelist[i])
                }else {
                    otherList.add(templatelist[i])
                }
            }
            // Only the first page of a recommend list is split: the first 10 templates go into one
            // grouped row, the rest become single rows. templatelist[0] is read here; an empty
            // first page takes the plain branch instead.
            sourceData.add(HomeTemplateListData(templateDatas = list,bigTemplateData = templatelist[0]))
            // The banner row goes right after the grouped row, and only when the banner list is
            // non-null and non-empty.
            if(datas.bannerData != null && datas.bannerData!!.isNotEmpty()){
                sourceData.add(HomeTemplateListData(bigTemplateData = templatelist[0],bannerData = datas.bannerData))
            }
            otherList.forEach {
                sourceData.add(HomeTemplateListData(bigTemplateData = it))
            }
        }else {
            // Load-more pages, and every page when isAddRecommend is false, become one row per
            // template.
            for (template in templatelist) {
                sourceData.add(HomeTemplateListData(bigTemplateData = template))
            }
        }


        // A short page ends with a sentinel template whose id is NO_MORE_DATA; the two special
        // categories never get it.
        if (!isFullPage && categoryId != -10001 && categoryId != -20001) {
            //非满页数据 && 非已收藏
            val nomore = TemplateData()
            nomore.id = "NO_MORE_DATA"
            sourceData.add(HomeTemplateListData(bigTemplateData = nomore))
        }

        // Only the two special categories show the empty view for an empty page; other categories
        // show just the sentinel row.
        if((categoryId == -10001||categoryId== -20001) && (datas.templateDatas.isEmpty())) {
            showEmptyView()
        }
        // Load-more stays on only while full pages keep coming.
        setEnableLoadMore(isFullPage)
        mAdapter.setDataChange(true)
        // The whole list is redrawn because rows may have been cleared as well as added.
        mAdapter.notifyDataSetChanged()
    }

    override fun getAdapter(): NewTemplatelListAdapter {
        mAdapter = NewTemplatelListAdapter(context!!, sourceData,isHorizontal,isAddRecommend)
        // The tapped template is stored before useTemplate so the result handlers can resume with
        // it.
        mAdapter.setUseTemplateCallback({
            mTemplateData = it
            eventU("template_click_same_style")
            useTemplate(it)
        })
        return mAdapter
    }

    /**
     * Not logged in starts the login screen with request 100; a VIP user goes through
     * doActionWithVip, whose callback downloads; anyone else downloads only a bought or free
     * template and otherwise sees the unlock dialog.
     */
    fun useTemplate(data:TemplateData) {
        if (AccountUtils.hasLogined()) {
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
                doActionWithVip(VIPMgr.FEATURE.FEATURE_TEMPLATE, ValueOf.VipRequestCode.TEMPLATE_DETAIL,
                    fragmentManager = childFragmentManager, topic = "TemplateHome"
                    , elementName = "模版首页"
                    , isNeedReturnDataSuccess = true
                    , callback = {
                        handleDownloadTemplate(data)
                    })
            }else {
                if (data.isBuyTemplate() || data.isFree()) {
                    handleDownloadTemplate(data)
                } else {
                    showUnlockDialog(data)
                }
            }
        }else {
            ToastUtils.show(R.string.please_login)
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtras(bundleOf(
                        "pageName" to "NewTemplateListFragment",
                        "pageId" to "NewTemplateListFragment"))
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Offers buying the template or VIP; both screens report back to onActivityResult, where
     * RESULT_OK retries useTemplate.
     */
    fun showUnlockDialog(data:TemplateData) {
        val dialog = getUnlockDialog(data)
        dialog.setBuy_template_callback {
            val intent = Intent(context, TemplateBuyActivity::class.java)
            intent.putExtras(bundleOf("data" to data))
            startActivityForResult(intent, REQUEST_TEMPLATE_BUY)
        }
        dialog.setBuy_vip_callback {
            val intent = Intent(context, VipCenterActivity::class.java)
            intent.putExtras(bundleOf("source" to "模版解锁"))
            startActivityForResult(intent, REQUEST_VIP_BUY)
        }
        dialog.show(childFragmentManager, "unlock")
    }

    /**
     * Does nothing when no download was started.
     */
    fun cancelDownload() {
        if (null != disposable) {
            if (!disposable !!.isDisposed) {
                disposable !!.dispose()
                disposable = null
            }
        }
    }

    /**
     * The permission handler starts downloadTemplate on a grant or offers a retry dialog on
     * denial.
     */
    fun handleDownloadTemplate(data: TemplateData) {
        mRxPermission
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(NewTemplateListFragmentDownloadPermissionHandler(this,data))

    }

    /**
     * Fetches the template JSON; the downloader parses it and fetches its files on an io thread
     * while updating mLoadingDialog, and the result is handled on the main thread.
     */
    internal fun downloadTemplate(data: TemplateData) {
        eventU("template_preview_click_use", hashMapOf("id" to data.id))
        val templateData = RetrofitMgr
            .getJalvetecRetrofit()
            .create(JalveTecApi.ElementApi::class.java)
            .getTemplateData(data.id)
        // The dialog instance is reused, so progress is reset to 0 for each download.
        mLoadingDialog.setProgress(0)
        mLoadingDialog.show()
        // Kept so cancelDownload can abort it from the dialog click or onDestroy.
        disposable = templateData
            .flatMap(NewTemplateListFragmentTemplateDownloader(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // A template without a style passes 0.
                val styleId = data.templateStyle?.styleId ?: 0
                // A fresh random id is set on the model before it is handed to SceneEntitySetMgr,
                // so each use of the same template gets a new id.
                it.id = UUID.randomUUID().toString()
                SceneEntitySetMgr.setTemplateData(it, styleId, true)
                mLoadingDialog.hide()
                context!!.startCreativeActivity()
            }, Consumer {
                mLoadingDialog.hide()
                ToastUtils.show(R.string.template_load_failure)
                it.printStackTrace()
            })
    }

    /**
     * Reloads only while the fragment is visible to the user.
     */
    @Subscribe(code = 259)
    fun refreshList(){
        if(isVisibleToUsers()) {
            loadData()
        }
    }

    /**
     * Without a login the two special categories show the login prompt instead of requesting;
     * loadData applies the same check.
     */
    override fun request() {
        if ((categoryId == -10001 || categoryId== -20001) && !AccountUtils.hasLogined()) {
            showNeedLoginView()
        }else {
            super.request()
        }
    }

    override fun initBaseListFragmentConfig(config: BaseListFragment.BaseListFragmentConfig) {
        config.setEnableLoadMode(true)
    }

    fun showNeedLoginView() {
        // Only -10001 gets the second title; -20001 keeps the first.
        var title = "登录后查看购买数据"
        if(categoryId == -10001) {
            title = "登录后查看收藏数据"
        }
        disableStateLayoutRefresh(true)
        showEmptyView(title)
    }

    override fun loadData() {
        if ((categoryId == -10001 || categoryId== -20001) && !AccountUtils.hasLogined()) {
            showNeedLoginView()
        }else {
            super.loadData()
        }
    }

    /**
     * Every RESULT_OK branch retries useTemplate with the stored template; a buy result first
     * calls setTemplateBuy on it, and a VIP result goes back through the VIP check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                useTemplate(mTemplateData)
            } else {
                ToastUtils.show(R.string.need_login)
            }
        } else if (requestCode == REQUEST_TEMPLATE_BUY) {
            if (resultCode == Activity.RESULT_OK) {
                mTemplateData.setTemplateBuy()
                useTemplate(mTemplateData)
            } else {
                toastS(R.string.template_cancel_buy)
            }
        } else if (requestCode == REQUEST_VIP_BUY) {
            if (resultCode == Activity.RESULT_OK) {
                useTemplate(mTemplateData)
            } else {
                toastS(R.string.template_cancel_buy)
            }
        }
    }
}
