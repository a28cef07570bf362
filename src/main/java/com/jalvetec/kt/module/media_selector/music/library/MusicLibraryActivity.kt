/*
 * Shows a music library as category tabs over a swipeable pager, with a search overlay and a
 * results container that can stand in for the pager. On start, the pager gets an adapter over the
 * still-empty categoryList. A network request then fills that list, refreshes the adapter and
 * builds the tab indicator. The tab adapter reads the same list, so it must be filled before the
 * indicator is built. Submitting a search hides the pager and tabs and shows a keyword
 * MusicFragment in the container. Back closes the search overlay before leaving, and destroy
 * releases playback and the pending request.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.ext.hideSoftKeyboard
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ActivityMusicLibraryBinding
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.json.JSONObject

class MusicLibraryActivity : BaseBindActivity<BasePresenter, ActivityMusicLibraryBinding>() {

    /**
     * The one list instance shared by CustomAdapter and the tab navigator adapter; it is only
     * changed in place, so both always read the same categories.
     */
    private val categoryList = arrayListOf<Category>()

    private val commonApi by lazy {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CommonApi::class.java)
    }
    /**
     * Holds the category request's subscription so onDestroy can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Uses the intent's "source" extra, or a fixed label when it is absent. It picks styleId
     * below, is passed to every MusicFragment and is sent with search tracking.
     */
    private val mSource by lazy {
        intent.getStringExtra("source") ?: "音乐库搜索"
    }

    /**
     * Created on first use, which is in init where its view is added to the root layout.
     */
    private val iSearchContentView by lazy {
        TemplateRouter.getService().newSearchContentView(this)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.run {
            isSteep = true
            isUseStatusBar = true
            isPortraitScreenOrientation = false
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Starts with zero pages; pages appear only after the category request succeeds.
        layout.vp.adapter = CustomAdapter(supportFragmentManager, categoryList)
        // Keeps up to five pages on each side of the current one alive instead of destroying them.
        layout.vp.offscreenPageLimit = 5

        // The callback shows the pager and tabs again and hides the results container, undoing
        // what updateKeyword does.
        TemplateRouter.getService().setUpSearchEditFunction(layout.etSearch, layout.ivSearch) {
            setVisible(true, layout.vp, layout.tab)
            setVisible(false, layout.container)
        }

        // When mSource equals the video-editing label, or the shared styleId is 0, the style is
        // 84; otherwise the shared value is used. For example, the default source with a shared
        // styleId of 7 gives 7.
        val styleId = when {
            !mSource.isNullOrEmpty() && mSource == "视频剪辑" -> 84
            SceneEntitySetMgr.styleId == 0 -> 84
            else -> SceneEntitySetMgr.styleId
        }
        //标签
        val disposable = commonApi.getCategory(5, styleId).schedule()
                .subscribe({
                    // A null or empty response leaves the current pages and tabs untouched.
                    // Otherwise the list is replaced, then the pager is notified and the indicator
                    // rebuilt, in that order, because the navigator takes its count from
                    // categoryList.
                    if (!it.isNullOrEmpty()) {
                        categoryList.clear()
                        categoryList.addAll(it)
                        layout.vp.adapter?.notifyDataSetChanged()
                        initMagicIndicator()
                    }
                }, {
                    // On failure, a toast is shown and the error is logged; the pager stays empty.
                    toastS(getS(R.string.network_connection_err))
                    JalvetecLogger.e(it, "network error")
                })
        compositeDisposable += disposable

        layout.back.setOnClickListener {
            onBackPressed()
        }

        // A height of 0 with top and bottom constraints lets the search view fill the space from
        // under the search box to the bottom of the parent.
        val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        )
        lp.topToBottom = layout.vSearchBox.id
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layout.root.addView(iSearchContentView.view, lp)
        iSearchContentView.init(ElementFileType.MUSIC, layout.etSearch)
        // Tracks the search, writes the chosen keyword into the box with the cursor at the end,
        // then shows results for it.
        iSearchContentView.setOnSearchListener { keyword, keywordType ->
            trackEvent("searchClick", JSONObject().apply {
                put("productfrom", "动画创作")
                put("search_source", mSource)
            })
            layout.etSearch.setText(keyword)
            layout.etSearch.selectionMoveEnd()
            updateKeyword(keyword, keywordType.value)
        }
        iSearchContentView.setRootColor(Color.parseColor("#f8f8f8"))
    }

    /**
     * While the search overlay is open, back only hides it; a second back leaves the activity.
     */
    override fun onBackPressed() {
        if (iSearchContentView.isShowing()) {
            iSearchContentView.hide()
            return
        }
        super.onBackPressed()
    }

    /**
     * Blank or whitespace-only keywords do nothing. Each search replaces the previous result
     * fragment in the container. commitAllowingStateLoss avoids an exception if state was already
     * saved, at the cost of that transaction possibly being lost.
     */
    private fun updateKeyword(keyword: String, keywordType: String) {
        if (keyword.isNotBlank()) {
            setVisible(false, layout.vp, layout.tab)
            setVisible(true, layout.container)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, MusicFragment.newInstance(keyword, keywordType, mSource))
                    .commitAllowingStateLoss()
        }
    }

    private fun initMagicIndicator() {
        // Clears earlier listeners so that a repeated call does not stack up duplicate page
        // listeners.
        layout.vp.clearOnPageChangeListeners()
        layout.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val name = layout.vp.adapter?.getPageTitle(position) ?: "unknow"
                HashMap<String, String>().apply {
                    put("name", name.toString())
                }
            }

        })
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return categoryList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // The bounds check shows "unknow" if the navigator asks for an index beyond the
                // list.
                colorTransitionPagerTitleView.text = if (index < categoryList.size) categoryList[index].name else "unknow"
                colorTransitionPagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#888888")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#323232")
                // Tapping a title moves the pager to that page.
                colorTransitionPagerTitleView.setOnClickListener {
                    layout.vp.currentItem = index
                }
                colorTransitionPagerTitleView.setPadding(15f.dip2px().toInt(), 0, 15f.dip2px().toInt(), 0)
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In this mode the line has the fixed width set by lineWidth (13dp) instead of
                // following the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 3f.dip2px().toFloat()
                indicator.lineWidth = 13f.dip2px().toFloat()
                indicator.roundRadius = 2f.dip2px().toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#323232"))
                indicator.yOffset = 4f.dip2px().toFloat()
                return indicator
            }
        }
        layout.tab.navigator = navigator
        // Forwards the pager's scroll and selection events to the tab strip, so the indicator
        // follows swipes.
        ViewPagerHelper.bind(layout.tab, layout.vp)
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
     * position yet. Each page is a MusicFragment for one category and the current source.
     */
    inner class CustomAdapter(mFragmentManager: FragmentManager, val dataList: ArrayList<Category>) : FragmentPagerAdapter(mFragmentManager) {
        override fun getCount() = dataList.size

        override fun getItem(position: Int): Fragment = MusicFragment.newInstance(dataList[position], mSource)

        override fun getPageTitle(position: Int): CharSequence? = dataList[position].name
    }

    /**
     * Drops focus and hides the keyboard each time the screen returns, so the search box does not
     * reopen input.
     */
    override fun onResume() {
        super.onResume()
        layout.etSearch.clearFocus()
        layout.etSearch.hideSoftKeyboard()
    }

    /**
     * Releases the shared music player and cancels the category request, so its callback cannot
     * touch views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicManager.release()
        compositeDisposable.clear()
    }
}
