/*
 * Runs a three-page onboarding pager. Each page is a GuideImageFragment built from one RES_ARRAY
 * entry. The title and description views and three indicator views sit outside the pager, and
 * CPageListener updates them when a page is selected. The start button stays hidden until the last
 * page. Leaving by that button or by back opens MainActivity with the KEY_H5_PARAMS extra carried
 * over, then finishes this activity.
 */
package com.jalvetec.standard.ui.guide

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    override fun getResId()= R.layout.activity_guide

    private lateinit var mViewPagerAdapter: MyAdapter
    var mPageIndex = 0
    // List order is page order. getItem, getCount and onPageSelected all index this list, so its
    // size must match the three indicator branches in onPageSelected.
    private val RES_ARRAY = arrayListOf(
        RES_DATA(R.drawable.guide_img_1, R.string.guide_title_1, R.string.guide_desc_1),
        RES_DATA(R.drawable.guide_img_2, R.string.guide_title_2, R.string.guide_desc_2),
        RES_DATA(R.drawable.guide_img_3, R.string.guide_title_3, R.string.guide_desc_3)
    )

    // Holds the drawable, title string and description string resource ids for one page.
    data class RES_DATA(val resId : Int, val title : Int, val desc : Int)

    override fun init(savedInstanceState: Bundle?) {
        // These calls give the indicators the same look that onPageSelected gives position 0: the
        // first one blue and the other two grey.
        btn_guide_start_now.round(22f, Color.parseColor("#00A6FF"))
        tab1.round(3f,Color.parseColor("#00A6FF"))
        tab2.round(3f,Color.parseColor("#d5d5d5"))
        tab3.round(3f,Color.parseColor("#d5d5d5"))
        btn_guide_start_now.setOnClickListener(this)

        mViewPagerAdapter = MyAdapter(supportFragmentManager)
        vp_guide.adapter = mViewPagerAdapter
        vp_guide.addOnPageChangeListener(mPageListener)
        // Page 0 is shown without a selection callback, so its text is filled in here.
        val dataCur = RES_ARRAY[0]
        tv_guide_desc.text = getS(dataCur.desc)
        tv_guide_title.text = getS(dataCur.title)
        // Stays hidden until onPageSelected reaches the last position.
        btn_guide_start_now.visibility = View.INVISIBLE
    }

    // The serializable extra under KEY_H5_PARAMS is handed to MainActivity as it is, even when it
    // is null. Finishing here means back from MainActivity does not return to the guide.
    override fun onBackPressed() {
        val string = intent.getSerializableExtra(ValueOf.H5Type.KEY_H5_PARAMS)
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtras(bundleOf(ValueOf.H5Type.KEY_H5_PARAMS to string))
        startActivity(mainIntent)
        finish()
    }

    // Both ids go to onBackPressed, so every exit forwards the same extra to MainActivity.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_guide_start_now -> {
                onBackPressed()
            }
            R.id.tv_close_ -> {
                onBackPressed()
            }
        }
    }

    // FragmentPagerAdapter calls getItem only when it must create the fragment for a position.
    // That position is used directly as the RES_ARRAY index.
    inner class MyAdapter(mFragmentManager: FragmentManager) : FragmentPagerAdapter(mFragmentManager) {
        override fun getItem(position: Int): Fragment {
            val data = RES_ARRAY[position]
            val fragment = GuideImageFragment()
            val bd = Bundle()
            // The "ResId" key must match the one GuideImageFragment reads.
            bd.putInt("ResId", data.resId)
            fragment.arguments = bd
            // Each fragment created here is also added to mFragmentList.
            mFragmentList.add(fragment)
            return fragment
        }

        override fun getCount(): Int = RES_ARRAY.size
    }

    // This is set up when the activity object is built, so it already exists when init registers
    // it on the pager.
    val mPageListener = CPageListener()
    val mFragmentList = ArrayList<GuideImageFragment>()

    inner class CPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // With three entries, position 2 equals size minus one, so the button becomes visible
        // there; positions 0 and 1 hide it again.
        override fun onPageSelected(position: Int) {
            mPageIndex = position
            val dataCur = RES_ARRAY[position]
            tv_guide_desc.text = getS(dataCur.desc)
            tv_guide_title.text = getS(dataCur.title)
            btn_guide_start_now.visibility = if (position == RES_ARRAY.size - 1) View.VISIBLE else View.INVISIBLE
            // Each position restyles all three indicators so that only the selected one is active.
            when(position){
                0 -> {
                    tab1.layoutParams.width = ViewUtils.dip2px(40f)
                    tab2.layoutParams.width = ViewUtils.dip2px(6f)
                    tab3.layoutParams.width = ViewUtils.dip2px(6f)
                    tab1.round(3f,Color.parseColor("#00A6FF"))
                    tab2.round(3f,Color.parseColor("#d5d5d5"))
                    tab3.round(3f,Color.parseColor("#d5d5d5"))
                }
                1 -> {
                    tab1.layoutParams.width = ViewUtils.dip2px(6f)
                    tab2.layoutParams.width = ViewUtils.dip2px(40f)
                    tab3.layoutParams.width = ViewUtils.dip2px(6f)
                    tab1.round(3f,Color.parseColor("#d5d5d5"))
                    tab2.round(3f,Color.parseColor("#00A6FF"))
                    tab3.round(3f,Color.parseColor("#d5d5d5"))

                }
                2 -> {
                    tab1.layoutParams.width = ViewUtils.dip2px(6f)
                    tab2.layoutParams.width = ViewUtils.dip2px(6f)
                    tab3.layoutParams.width = ViewUtils.dip2px(40f)
                    tab1.round(3f,Color.parseColor("#d5d5d5"))
                    tab2.round(3f,Color.parseColor("#d5d5d5"))
                    tab3.round(3f,Color.parseColor("#00A6FF"))
                }
            }

        }
    }
}
