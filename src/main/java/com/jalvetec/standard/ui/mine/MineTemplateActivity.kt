/*
 * Shows two template list pages, titled 已购 and 收藏, in a view pager linked to a tab layout. init
 * sets up the status bar against the toolbar, makes the back button finish the activity, fills the
 * pager adapter, and then links the tabs to the pager. The inner adapter keeps a list of fragments
 * and a list of titles, filled together so that one position indexes both.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.template.TemplateList2Fragment
import kotlinx.android.synthetic.main.activity_mine_template.*

/***************************
 * 功能描述:我的 已购模板 和 个人收藏模板
 *****************************/
class MineTemplateActivity: BaseActivity<BasePresenter>(){

    private lateinit var mViewPagerAdapter: ViewPagerAdapter

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(R.id.toolBar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        ivBack.setOnClickListener {
            finish()
        }

        mViewPagerAdapter = ViewPagerAdapter()
        // The number in each pair goes to that page's fragment, and the text becomes its tab
        // title.
        mViewPagerAdapter.addData(arrayListOf(Pair(2, "已购"),
            Pair(3, "收藏")))
        vp.adapter = mViewPagerAdapter
        // The link is made after the adapter is set, so the tabs take their titles from
        // getPageTitle.
        tabLayout.setupWithViewPager(vp)
    }

    override fun getResId(): Int {
        return R.layout.activity_mine_template
    }

    // getItem returns the fragments made in addData instead of new ones, and only the current page
    // is resumed.
    private inner class ViewPagerAdapter: FragmentStatePagerAdapter(supportFragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        private val mData = ArrayList<TemplateList2Fragment>()
        private val mTitle = ArrayList<String>()
        fun addData(list: ArrayList<Pair<Int, String>>){
            // Both lists are cleared first, so a repeated call replaces the pages and the lists
            // stay the same length.
            mData.clear()
            mTitle.clear()
            list.forEach {
                mTitle.add(it.second)
                // Every page gets the same first argument 3 and layoutType 2; only the number from
                // the pair changes.
                mData.add(TemplateList2Fragment.getInstance(3, it.first, layoutType = 2))
            }
        }
        override fun getItem(position: Int): TemplateList2Fragment {
            return mData[position]
        }

        override fun getCount(): Int {
            return mData.size
        }

        override fun getPageTitle(position: Int): String {
            return mTitle[position]
        }
    }

}
