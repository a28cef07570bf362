/*
 * Base list screen for home templates whose subclasses supply only an orientation value. That
 * value sets the home template request, which asks for 10 items, and is also passed to the adapter
 * and used for the direction of a new scene. Each response is fed into the single
 * `templatesWrapperData` instance that the adapter was built with, and the adapter is then
 * notified. A reload can be deferred by setting `isNeedRefreshData`, which runs once the fragment
 * next becomes visible. Creating a blank scene needs a login: when logged out, the chosen style is
 * parked in `mStyleId` and the creation resumes in `onActivityResult` under request code 100.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import android.view.Gravity
import androidx.core.os.bundleOf
import com.jalvetec.business.data.TemplatesWrapperData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.ui.template.popupWinodws.ChooseTemplateDirectionWindows
import io.reactivex.Observable

/**
 * 说明：模版首页列表基本Fragment
 */
abstract class AbsTemplateListFragment : BaseListFragment<VerticalTemplateListAdapter,TemplatesWrapperData>(),
    TemplateListAdapter.ITemplateListListener, ChooseTemplateDirectionWindows.IChooseDirectionListener {

    /**
     * Assigned only in getAdapter, so loadDataCallback would throw if data arrived before
     * getAdapter had run.
     */
    private lateinit var adapter: VerticalTemplateListAdapter
    /**
     * One-shot flag: subclasses set it, and onVisibleToUserChanged consumes and clears it on the
     * next visible transition.
     */
    var isNeedRefreshData=false
    /**
     * Style picked while logged out, kept so onActivityResult can create the scene after the login
     * screen returns.
     */
    var mStyleId=0
    /**
     * The same object is handed to the adapter in getAdapter, so updating it in place is what the
     * list shows.
     */
    var templatesWrapperData=TemplatesWrapperData(arrayListOf(), arrayListOf())

    /**
     * Both flags are ignored, so every load asks for 10 templates of the subclass orientation,
     * which matches paging being disabled below.
     */
    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<TemplatesWrapperData> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java)
            .getHomeTemplate(10,getTemplateOptimized())
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus=true
    }

    override fun initBaseListFragmentConfig(config: BaseListFragment.BaseListFragmentConfig) {
        super.initBaseListFragmentConfig(config)
        config.enableLoadMode=false
        config.enableChildHorizontalTouchEvent=true
    }

    override fun loadDataCallback(isLoadmore: Boolean, data: TemplatesWrapperData, hasMore: Boolean) {
        // Unchecked cast: the response's data list is assumed to hold HomeTemplateData items.
        this.templatesWrapperData.addTempletes(data.data as List<HomeTemplateData>)
        this.templatesWrapperData.addFavoritesTemplate(data.favoritesTemplate)
        adapter.notifyDataSetChanged()
    }

    open override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // A reload runs only when the fragment is visible, so refresh events received while hidden
        // wait here.
        if(isVisibleToUser && isNeedRefreshData){
            request()
            isNeedRefreshData=false
        }
    }

    override fun onDirectionChoose(direction: String, style: Int) {
        eventU ("template_Create_blank_scene_style", hashMapOf("orientation" to "$style"))
        if(AccountUtils.hasLogined()){
            // Logged in: build the new model right away, with its direction derived from this
            // list's orientation, then open the editor.
            SceneEntitySetMgr.createNewModel(style, false,getDriection(getTemplateOptimized()))
            // Throws if the fragment is no longer attached to a context.
            val context = context!!
            context.startActivity(Intent(context, CreativeActivity::class.java))
        }else{
            mStyleId=style
            ToastUtils.show( "先登录哟")
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtras(bundleOf(Pair("pageName", "点击新建空白场景选取风格")))
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; the login state is read again directly instead.
        if(requestCode==100){
            if(AccountUtils.hasLogined()){
                SceneEntitySetMgr.createNewModel(mStyleId, false,getDriection(getTemplateOptimized()))
                val context = context!!
                context.startActivity(Intent(context, CreativeActivity::class.java))
            }else ToastUtils.show( "您必须先登录后才能访问")
        }
    }

    override fun getAdapter(): VerticalTemplateListAdapter {
        adapter= VerticalTemplateListAdapter(this,templatesWrapperData,getTemplateOptimized())
        return adapter
    }

    /**
     * 方向 vertical:纵向 horizontal:横向
     */
    private fun getDriection(optimized: Int): String{
        // Any orientation value other than horizontal falls back to vertical.
        return when(optimized){
            ValueOf.TemplateOptimized.Orientation.Vertical.value -> ValueOf.TemplateOptimized.vertical
            ValueOf.TemplateOptimized.Orientation.Horizontal.value -> ValueOf.TemplateOptimized.horizontal
            else -> ValueOf.TemplateOptimized.vertical
        }
    }

    override fun onAddNewTemplate() {
        // Passes this fragment as the listener, so the user's choice comes back through
        // onDirectionChoose.
        ChooseTemplateDirectionWindows(context!!, this,getDriection(getTemplateOptimized()))
            .showAtLocation(mRootView, Gravity.BOTTOM,0,0)
    }

    /**
     * The value drives the request, the adapter layout and the direction of new scenes.
     */
    abstract fun getTemplateOptimized(): Int
}
