/*
 * Shows case categories as indicator tabs above a ViewPager2 that has one KtCaseListFragment per
 * category. loadCategory fetches the categories, pushes them to the tabs with setTypeData, and
 * refills the list the page adapter reads, then reports success or failure to the base class.
 * Until a successful load, the adapter reports zero pages.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.ui.find.KtCaseListFragment
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description 精彩案例
 */
class KtCasePageView @JvmOverloads constructor(
    context: Context,
    defAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : CasePageView(context, defAttributeSet, defStyle) {

    /**
     * This is the single source for the page count and each page's category id, and only a
     * successful load replaces it.
     */
    private val categoryList = ArrayList<Category>()

    init {
        // Each indicator tab's text is the category name.
        initTypeIndicatorList<Category> { data, bind -> bind.root.text = data.name }
        viewPager2.adapter = getPageAdapter()
        maskView.debugInfo = "精彩案例 动画"
    }

    private fun getPageAdapter(): FragmentStateAdapter {
        // The constructor's context must be a FragmentActivity, or this cast throws while init
        // runs.
        val fragmentActivity = context as FragmentActivity
        return object : FragmentStateAdapter(fragmentActivity) {
            override fun getItemCount() = categoryList.size

            /**
             * The position indexes categoryList directly, so the list must not change without the
             * adapter being told.
             */
            override fun createFragment(position: Int) =
                    KtCaseListFragment.create(categoryList[position].id)
        }
    }

    override fun initTypeContentRecycleView(rcl: RecyclerView) {

    }

    override fun loadCategory() {
        JalvetecLogger.d("调用loadCategory")
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
                .getFindCategory()
                .schedule()
                .subscribe({
                    if (it.isSuccess()) {
                        // Tabs are updated first, then the list is cleared and refilled, all
                        // before loadCategorySuccess, so anything it triggers sees the new
                        // categories.
                        setTypeData(it.data)
                        categoryList.clear()
                        categoryList.addAll(it.data)
                        loadCategorySuccess()
                    } else loadCategoryFail()
                    showLog("获取分类数据成功")
                }, {
                    showLog("获取分类数据失败:${it.message}")
                    // On an error, the list is left untouched, so pages from an earlier load
                    // remain.
                    loadCategoryFail()
                    it.printStackTrace()
                })
    }


}
