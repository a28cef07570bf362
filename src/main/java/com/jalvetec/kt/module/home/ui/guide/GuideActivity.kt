/*
 * Shows an onboarding pager of guide video pages with five indicator dots and one button. The
 * button reads "next" until the last page and "start now" on it. Every page change, whether swiped
 * or sent by the button, goes through the page listener into mPageIndex and then into
 * changePosition, which restyles the dots and the button. Leaving the guide by back press or by
 * the button on the last page opens label selection and finishes. The number of pages follows the
 * size of guideVideoList.
 */
package com.jalvetec.kt.module.home.ui.guide

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeActivityGuideBinding
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.kt.module.base.R as BaseR

class GuideActivity : BaseBindActivity<BasePresenter, KtHomeActivityGuideBinding>(), View.OnClickListener {

    companion object {
        /**
         * Index of the fifth and last page. changePosition compares against the same value written
         * as the literal 4.
         */
        private const val LAST_POSITION = 4
    }
    /**
     * Current page, from 0 to 4. The page listener writes it, and the button pre-increments it.
     */
    private var mPageIndex = 0
    private lateinit var mViewPagerAdapter: MyAdapter
    private val mPageListener = CPageListener()
    /**
     * Accent colour for the filled button, for the button text on earlier pages and for the
     * selected dot. colorNor fills the unselected dots.
     */
    private val colorSel = Color.parseColor("#FFFF6000")
    private val colorNor = Color.parseColor("#FFFFD3A3")
    private val guideVideoList = arrayListOf<String>()
    /**
     * Gets every fragment the adapter creates. Other code reads it through getMFragmentList.
     */
    private val mFragmentList = ArrayList<GuideVideoFragment>()

    inner class CPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Fires for swipes and for the button's setCurrentItem calls, so mPageIndex stays in step
        // with the pager.
        override fun onPageSelected(position: Int) {
            mPageIndex = position
            changePosition()
        }

    }

    inner class MyAdapter(mFragmentManager: FragmentManager)
        : FragmentPagerAdapter(mFragmentManager) {
        /**
         * Each page gets its guideVideoList entry as a string argument under "ResId".
         * GuideVideoFragment parses that string as a URI.
         */
        override fun getItem(pos: Int): Fragment {
            val path = guideVideoList[pos]
            val fragment = GuideVideoFragment()
            val bundle = Bundle()
            bundle.putString("ResId", path)
            fragment.arguments = bundle
            getMFragmentList().add(fragment)
            return fragment
        }

        override fun getCount(): Int = guideVideoList.size
    }
    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .transparentNavigationBar()  //透明导航栏
            .statusBarDarkFont(true)
            .init()
        // The button is outlined while unselected and filled once it is selected on the last page.
        layout.tvGuideStartNow.selected(
            // normal
            RoundDrawable(12f.dp, strokeWidth = 1f, strokeColor = colorSel).build(),
            // selected
            RoundDrawable(12f.dp, colorSel).build()
        )
        // All five dots share the same two drawables.
        val normalDrawable = RoundDrawable(5f.dp, colorNor).build()
        val selectedDrawable = RoundDrawable(5f.dp, colorSel).build()
        layout.tab1.selected(normalDrawable, selectedDrawable)
        layout.tab2.selected(normalDrawable, selectedDrawable)
        layout.tab3.selected(normalDrawable, selectedDrawable)
        layout.tab4.selected(normalDrawable, selectedDrawable)
        layout.tab5.selected(normalDrawable, selectedDrawable)

        // Runs before the adapter is attached, so the styling for page 0 shows from the start.
        changePosition()
        layout.tvGuideStartNow.setOnClickListener(this)
        mViewPagerAdapter = MyAdapter(supportFragmentManager)
        layout.vpGuide.adapter = mViewPagerAdapter
        layout.vpGuide.addOnPageChangeListener(mPageListener)
    }

    private fun changePosition() {
        // The selection state sets the colour, text and background together. For example, index 4
        // gives a filled button with white "start now" text, and index 2 gives an outlined button
        // with accent-coloured "next" text.
        layout.tvGuideStartNow.isSelected = mPageIndex == 4
        layout.tvGuideStartNow.setTextColor(if (layout.tvGuideStartNow.isSelected) Color.WHITE else colorSel)

        layout.tvGuideStartNow.setText(if (layout.tvGuideStartNow.isSelected) R.string.kt_home_guide_start_now else BaseR.string.common_next)
        layout.tab1.isSelected = mPageIndex == 0
        layout.tab2.isSelected = mPageIndex == 1
        layout.tab3.isSelected = mPageIndex == 2
        layout.tab4.isSelected = mPageIndex == 3
        layout.tab5.isSelected = mPageIndex == 4
    }

    fun getMFragmentList(): ArrayList<GuideVideoFragment> {
        return mFragmentList
    }

    /**
     * A back press ends the guide: it opens label selection with true and closes this activity.
     */
    override fun onBackPressed() {
        HomeRouter.startLabelSelect(true)
        finish()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGuideStartNow -> {
                if (mPageIndex == LAST_POSITION) {
                    onBackPressed()
                } else {
                    // The pre-increment moves mPageIndex ahead first, for example from 1 to 2.
                    // onPageSelected then stores that same value again when the pager settles.
                    layout.vpGuide.setCurrentItem(++mPageIndex, true)
                }
            }
        }
    }

}
