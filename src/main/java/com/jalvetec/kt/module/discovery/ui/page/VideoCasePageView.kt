/*
 * Shows one tab and one page for each video case category. loadCategory fetches the categories
 * with a HomeApi call whose argument is 49. A successful reply feeds the tab indicator through
 * setTypeData and replaces categoryList. The ViewPager2 adapter reads categoryList directly for
 * its page count and its fragments, so pages follow whatever the list holds.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.ui.find.VideoCaseListFragment
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.xlog.JalvetecLogger

//Video Case 分类Page的Wrapper， 提供多样化的分类Tab

class VideoCasePageView(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : CasePageView(context, defAttributeSet, defStyle) {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)


    /**
     * Backs the page adapter, one page per element. It is cleared and refilled on each successful
     * load.
     */
    private val categoryList = arrayListOf<Category>()

    init {
        // Each tab shows its category's name as its text.
        initTypeIndicatorList<Category> { data, bind -> bind.root.text = data.name }
        viewPager2.adapter = getPageAdapter()
        maskView.debugInfo = "精彩案例 录视频"
    }

    private fun getPageAdapter(): FragmentStateAdapter {
        // The cast throws if the view's context is not a FragmentActivity.
        val activity = context as FragmentActivity
        return object : FragmentStateAdapter(activity) {
            override fun getItemCount(): Int {
                return categoryList.size
            }

            override fun createFragment(position: Int): Fragment {
                // The page is built from the category's id and a title of its name plus "模板", so a
                // category named "婚礼" gets "婚礼模板".
                return VideoCaseListFragment.create((categoryList[position].id), "${categoryList[position].name}模板")
            }
        }

    }

    override fun initTypeContentRecycleView(rcl: RecyclerView) {
    }

    override fun loadCategory() {
        JalvetecLogger.i("获取分类数据")
        // The subscription is handed to addDisposable rather than kept here.
        addDisposable(
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java).getFindCategory(49).schedule().subscribe({

                // Tabs are set before the list is replaced and before loadCategorySuccess runs. A
                // response that is not successful and a thrown error both end in loadCategoryFail.
                if (it.isSuccess()) {
                    setTypeData(it.data)

                    categoryList.clear()
                    categoryList.addAll(it.data)
                    loadCategorySuccess()
                } else {
                    loadCategoryFail()
                }
            }, {
                loadCategoryFail()
                it.printStackTrace()
            }))
    }

}
