/*
 * Builds a screen with a two-page pager, one page from CloudMusicFragment and one from
 * CloudRecordFragment, under two clickable tab labels and a sliding indicator. A tab click changes
 * its colours and moves the pager. The pager's page listener then pauses MusicManager, restyles
 * the tabs and slides the indicator. MusicManager is released when the activity is destroyed.
 */
package com.jalvetec.standard.ui.creative.music

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.ui.adapter.CommonFragmentPagerAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.activity_my_music.*

class MyMusicActivity : BaseActivity<BasePresenter>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // super runs first, so these three flags override whatever defaults the base config sets.
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = false
        activityConfig.isPortraitScreenOrientation = false
        activityConfig.isStatusBarTransparent = true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        title_bar_title_tv.text = getS(R.string.share_media)
        // The factory returns CloudMusicFragment for position 0 and CloudRecordFragment for any
        // other position; the title list has two entries, matching the two tabs.
        vp.adapter = CommonFragmentPagerAdapter(supportFragmentManager,
            listOf(getString(R.string.sound), getString(R.string.record)),
            {
                when (it) {
                    0 -> {
                        CloudMusicFragment.newInstance()
                    }
                    else -> {
                        CloudRecordFragment.newInstance()
                    }
                }
            })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs for swipes and for the currentItem changes made by the tab click handlers, so
            // MusicManager.pause is called on every page switch.
            override fun onPageSelected(position: Int) {
                MusicManager.pause()
                when (position) {
                    0 -> {
                        tab_cloud_music.setTextColor(Color.parseColor("#303030"))
                        tab_local_music.setTextColor(Color.parseColor("#888888"))
                        // The indicator only moves here, so tab clicks reach it only through the
                        // pager's page change.
                        animateToView(indicator, tab_cloud_music)
                    }
                    1 -> {
                        tab_local_music.setTextColor(Color.parseColor("#303030"))
                        tab_cloud_music.setTextColor(Color.parseColor("#888888"))
                        animateToView(indicator, tab_local_music)
                    }
                }
            }

        })
        tab_cloud_music.setOnClickListener {
            tab_cloud_music.setTextColor(Color.parseColor("#303030"))
            tab_local_music.setTextColor(Color.parseColor("#888888"))
            vp.currentItem = 0
        }
        tab_local_music.setOnClickListener {
            tab_local_music.setTextColor(Color.parseColor("#303030"))
            tab_cloud_music.setTextColor(Color.parseColor("#888888"))
            vp.currentItem = 1
        }
        // Starting colours match page 0; the indicator is not moved here, so its first position
        // comes from the layout.
        tab_cloud_music.setTextColor(Color.parseColor("#303030"))
        tab_local_music.setTextColor(Color.parseColor("#888888"))
    }



    // Centers the indicator horizontally under the target tab
    private fun animateToView(indicator: View, targetView: View) {
        // Example: a tab at x=100 with width 80 and an indicator 40 wide gives 100 - (40-80)/2 =
        // 120, so the indicator spans 120 to 160, centred under 100 to 180.
        val moveX = targetView.x - (indicator.width - targetView.width) / 2f
        indicator.animate().x(moveX)
    }

    override fun getResId(): Int {
        return R.layout.activity_my_music
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onDestroy() {
        // MusicManager is released after the base teardown and is not restarted by this screen.
        super.onDestroy()
        MusicManager.release()
    }
}
