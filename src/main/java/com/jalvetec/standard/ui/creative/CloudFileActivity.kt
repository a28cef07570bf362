/*
 * Shows a two-page pager, photos on page 0 and videos on page 1, with a sliding indicator under
 * two tab labels. Tapping a label only changes the pager's current page. The page-change listener
 * then moves the indicator, so swipes and taps take the same path to the indicator.
 */
package com.jalvetec.standard.ui.creative

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.ui.adapter.CommonFragmentPagerAdapter
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.CloudPhotoFragment
import com.jalvetec.standard.ui.creative.fragment.CloudVideoFragment
import kotlinx.android.synthetic.main.activity_cloud_file.*

class CloudFileActivity : BaseActivity<BasePresenter>() {


    override fun getResId()= R.layout.activity_cloud_file

    override fun init(savedInstanceState: Bundle?) {
        val tabTitles = listOf(getString(R.string.photo),getString(R.string.video))
        // The factory gets the page position: 0 builds the photo fragment, and any other position
        // builds the video fragment.
        vp.adapter = CommonFragmentPagerAdapter(supportFragmentManager,tabTitles){
            if(it==0){
                CloudPhotoFragment()
            }else
                CloudVideoFragment()
        }

        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Positions other than 0 and 1 leave the indicator where it is, which matches the two
            // titles given to the adapter.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 ->{
                        indicator.animateToView(tv_pic)
                    }
                    1 ->{
                        indicator.animateToView(tv_video)
                    }
                }
            }
        })

        tv_pic.setOnClickListener {
            vp.currentItem = 0
        }

        tv_video.setOnClickListener {
            vp.currentItem = 1
        }
    }

    // Centers this view horizontally under the other view
    private fun View.animateToView(other: View) {
        // This sets the new x so that both centers line up. For example, with other.x = 100,
        // other.width = 80 and width = 40, x = 100 - (40 - 80) / 2 = 120, and both centers sit at
        // 140.
        animate().x(other.x - (width - other.width) / 2.0f)
    }

}
