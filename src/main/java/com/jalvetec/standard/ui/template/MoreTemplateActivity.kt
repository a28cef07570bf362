/*
 * Lists template categories as tabs, and each page is a TemplateListFragment for one category id.
 * bindData fetches the categories on the io scheduler, and initViewPager runs only when that list
 * is not empty. It builds titles and fragment arguments in the same order, installs the adapter,
 * links the tab bar and picks the starting tab. The starting tab comes from the templateId extra
 * when one is given, otherwise from the index extra. Page changes, back presses and search taps
 * are reported through eventU.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import androidx.core.os.bundleOf
import com.jalvetec.business.data.HomeTemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.AbsMoreTabActivity
import com.jalvetec.standard.utils.gotoSearch
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers

const val TEMPLATE_INDEX_KEY = "index"
const val TEMPLATE_ID_KEY = "templateId"

class MoreTemplateActivity : AbsMoreTabActivity() {
    /**
     * Both lazy reads assert that the intent carries extras, so opening this screen without any
     * extras throws on first access; -1 for curId means no category was requested.
     */
    val index by lazy { intent.extras!!.getInt(TEMPLATE_INDEX_KEY, 0) }
    val curId by lazy { intent.extras!!.getInt(TEMPLATE_ID_KEY, -1) }

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)

    }

    override fun getStatusBarColor(): Int {
        return -1
    }

    override fun bindData(savedInstanceState: Bundle?) {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java)
            .getHomeTemplate(ValueOf.TemplateOptimized.Orientation.Horizontal.ordinal, sCurOrientation.ordinal)
            .subscribeOn(Schedulers.io())
            .callBack({
                // With an empty category list the pager gets no adapter, and the error lambda does
                // nothing.
                if (!DataUtils.isEmptyList(it.data)) {
                    initViewPager(it.data)
                }
            }, {}, null, true)
    }

    private fun initViewPager(data: ArrayList<HomeTemplateData>) {
        val title = ArrayList<String>()
        val fragmentIds = ArrayList<Int>()
        data.forEach {
            title.add(it.name)
            fragmentIds.add(it.id)
        }
        val args = ArrayList<Bundle?>()
        val fragmentList = ArrayList<Class<out BaseFragment>>()
        // Every category uses the same fragment class and differs only by the template_category id
        // in its arguments; it is matched to its title by position.
        fragmentIds.forEach {
            args.add(bundleOf("template_category" to it))
            fragmentList.add(TemplateListFragment::class.java)
        }
        val viewpager = findViewById<ViewPager>(R.id.material_viewpager)
        val tab = findViewById<TabLayout>(R.id.material_tab)
        // Keeping every page alive means no category fragment is destroyed while swiping between
        // tabs.
        viewpager.offscreenPageLimit = fragmentList.size
        viewpager.adapter = ViewPagerAdapter(supportFragmentManager, title, fragmentList, args)
        tab.setupWithViewPager(viewpager)
        // Example: with category ids 5, 9 and 12 and templateId 9, the position looked up for 9 is
        // 1; without a templateId, the index extra is used as the position directly.
        if (curId != -1) {
            chooseItem(fragmentIds.indexOfSafe(curId))
        } else {
            chooseItem(index)
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Logger.d("onPageSelected")
                eventU("category_click_single_theme_list", hashMapOf("index" to position.toString()))
            }
        })

    }

    override fun onBackPressed() {
        super.onBackPressed()
        eventU("category_click_back")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun doSearch() {
        eventU("template_more_search")
        gotoSearch(this, 8)
    }
}
