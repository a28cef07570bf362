/*
 * Shows a music library as one pager page per category, with a search box that swaps the pager for
 * a single results fragment. On init the activity wires the search field and then fetches
 * categories. A non-empty result refills the shared categoryList, refreshes the pager adapter and
 * rebuilds the tab strip, which reads the same list. Keyword searches come from the keyboard
 * search action or from a new intent, and both go through updateKeyword, which hides the pager and
 * tabs and puts a MusicFragment into the container. Subscriptions are held in compositeDisposable
 * and cleared on destroy, together with MusicManager.
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.hideSoftKeyboard
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.search.setUpSearchEditFunction
import com.jalvetec.standard.utils.gotoSearch
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_music_library.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MusicLibraryActivity : BaseActivity<BasePresenter>() {
    override fun getStatusBarColor(): Int {
        return Color.parseColor("#f8f8f8")
    }

    companion object {
        /**
         * Style id sent with the category request instead of SceneEntitySetMgr.styleId, but only
         * when the source extra equals the video-editing label checked in init.
         */
        const val VIDEO_EDIT_STYLE = 84
    }

    /**
     * Backs both CustomAdapter and the tab navigator. It is changed in place, so the adapter keeps
     * the same list reference, and both must be refreshed after each change.
     */
    val categoryList = ArrayList<Category>()
    private val commonApi by lazy {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CommonApi::class.java)
    }

    /**
     * Read from the launching intent and again on each onNewIntent. It is passed to every
     * MusicFragment and chooses the category style id.
     */
    internal var mSource: String? = null
    private val compositeDisposable = CompositeDisposable()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setSteep(false)
        activityConfig.setPortraitScreenOrientation(false)
        activityConfig.setStatusBarTransparent(true)
    }

    override fun init(savedInstanceState: Bundle?) {
        mSource = intent.getStringExtra("source")
        vp.adapter = CustomAdapter(supportFragmentManager, categoryList)
        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // recreated when swiping.
        vp.offscreenPageLimit = 5
        // While the box is empty, a tap or gaining focus opens the separate music search screen
        // instead of typing here. Once text is present, the field edits normally.
        et_search.click {
            if (et_search.text.isEmpty()) {
                gotoSearch(this@MusicLibraryActivity, ValueOf.ElementFileType.MUSIC.materialType, "编辑器配音")
            }
        }
        et_search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (et_search.text.isEmpty()) {
                    gotoSearch(this@MusicLibraryActivity, ValueOf.ElementFileType.MUSIC.materialType, "编辑器配音")
                }
            }
        }

        // Both the search action and IME_ACTION_UNSPECIFIED are consumed even when the text is
        // blank, so the key press does nothing rather than falling through.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_UNSPECIFIED -> {
                    if (et_search.text.isNotBlank()) {
                        updateKeyword(et_search.text.toString())
                    }
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        // This block shows the pager and tabs again, hides the results container and drops focus
        // and the keyboard, undoing what updateKeyword did.
        setUpSearchEditFunction(et_search, iv_search) {
            setVisible(true, vp, tab)
            setVisible(false, container)
            et_search.clearFocus()
            et_search.hideSoftKeyboard()
        }

        // The style is VIDEO_EDIT_STYLE (84) only when mSource equals the video-editing label.
        // Otherwise it is SceneEntitySetMgr.styleId, including when mSource is null or empty.
        compositeDisposable += commonApi.getCategory(
            5, if (mSource.isNullOrEmpty() || mSource != "视频剪辑") SceneEntitySetMgr.styleId else VIDEO_EDIT_STYLE
        ).schedule()
            .subscribe({
                // A null or empty response leaves the current list and tabs untouched. Otherwise
                // the list is replaced in place, the adapter is notified, and the indicator is
                // rebuilt so its count matches.
                if (!it.isNullOrEmpty()) {
                    categoryList.clear()
                    categoryList.addAll(it)
                    vp.adapter?.notifyDataSetChanged()
                    initMagicIndicator()
                }
            }, {
                // A failed request only toasts and logs. The pager keeps whatever categories it
                // had, which is none on the first load.
                toastS(getS(R.string.network_connection_err))
                JalvetecLogger.e(it, "network error")
            })

        back.setOnClickListener { onBackPressed() }
    }

    /**
     * Last keyword received through onNewIntent, or empty when the extra is missing.
     */
    private var mKeyWord = ""
    private var mKeyWordType: String? = null
    /**
     * The field is filled with the incoming keyword and updateKeyword shows results. A missing or
     * blank keyword changes nothing beyond clearing the field.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mKeyWord = intent?.getStringExtra("search_keyword_key")?.toString() ?: ""
        mSource = intent?.getStringExtra("source")
        mKeyWordType = intent?.getStringExtra("keywordType")
        et_search.setText(mKeyWord)
        et_search.hideSoftKeyboard()
        updateKeyword(mKeyWord)
    }

    /**
     * Blank keywords are ignored and the current view stays. Each call replaces the container's
     * fragment, so only one result list exists. commitAllowingStateLoss lets the swap go through
     * even after state has been saved, as can happen when this is called from onNewIntent.
     */
    private fun updateKeyword(keyword: String) {
        if (keyword.isNotBlank()) {
            setVisible(false, vp, tab)
            setVisible(true, container)
            val musicFragment = MusicFragment.newInstance(keyword, mKeyWordType, mSource)
            supportFragmentManager.beginTransaction()
                .replace(com.android.guide.R.id.container, musicFragment).commitAllowingStateLoss()
        }
    }

    private fun initMagicIndicator() {
        // Clears earlier listeners so that repeated successful loads do not stack them before the
        // new one is added.
        vp.clearOnPageChangeListeners()
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val c = vp.adapter?.getPageTitle(position) ?: "unknow"
                val map = HashMap<String, String>()
                map["name"] = c.toString()
            }

        })
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // Reads categoryList live, which is why initMagicIndicator reruns after each
            // successful load.
            override fun getCount(): Int {
                return categoryList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // The index guard falls back to a placeholder title if the navigator asks for an
                // index past the list.
                colorTransitionPagerTitleView.text = if (index < categoryList.size) categoryList[index].name else "unknow"
                colorTransitionPagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#888888")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#323232")
                // Tapping a title switches the pager page, and ViewPagerHelper.bind below carries
                // pager scrolls back to the indicator.
                colorTransitionPagerTitleView.setOnClickListener {
                    vp.currentItem = index
                }
                colorTransitionPagerTitleView.setPadding(dip2px(15f), 0, dip2px(15f), 0)
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 13dp lineWidth rather than at the title
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dip2px(3f).toFloat()
                indicator.lineWidth = dip2px(13f).toFloat()
                indicator.roundRadius = dip2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#323232"))
                indicator.yOffset = dip2px(4f).toFloat()
                return indicator
            }
        }
        tab.navigator = commonNavigator
        ViewPagerHelper.bind(tab, vp)

    }

    /**
     * Creates one MusicFragment per category on demand. dataList is the activity's categoryList
     * itself, so count and titles follow it after notifyDataSetChanged.
     */
    inner class CustomAdapter(mFragmentManager: FragmentManager, val dataList: ArrayList<Category>) :
        FragmentPagerAdapter(mFragmentManager) {

        override fun getItem(position: Int): Fragment {
            // position must be below dataList.size; the pager only asks within getCount.
            val data = dataList[position]
            return MusicFragment.newInstance(data, mSource)
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return dataList[position].name
        }
    }

    override fun onResume() {
        super.onResume()
        // Drops focus and the keyboard each time the activity returns to the front.
        et_search.clearFocus()
        et_search.hideSoftKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases MusicManager and disposes pending category requests, so their callbacks do not
        // reach destroyed views.
        MusicManager.release()
        compositeDisposable.clear()
    }

    override fun getResId(): Int {
        return R.layout.activity_music_library
    }
}
