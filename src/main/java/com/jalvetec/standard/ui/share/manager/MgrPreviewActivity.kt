/*
 * Full-screen image preview that reads a list of image sources and a start index from the
 * launching intent, then shows one zoomable page per entry in a ViewPager. The lazily built
 * adapter reads the list on every call, and onPageSelected keeps curPos pointing at the visible
 * page. onPostCreate runs after init has attached the adapter, so it can jump the pager to the
 * start index. Tapping an image toggles the top bar, and the presenter's too-fast checker drops
 * rapid repeats. Going back returns RESULT_OK and plays a custom exit animation.
 */
package com.jalvetec.standard.ui.share.manager

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DecodeFormat
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.clickSelect
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.toggleVisible
import com.jalvetec.imgselector.widget.photoview.OnViewTapListener
import com.jalvetec.imgselector.widget.photoview.PhotoView
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.activity_manager_preview.*

class MgrPreviewActivity : BaseActivity<BasePresenter>() {

    companion object {
        // 跳转所需key值: 传递该List数据
        const val KEY_DATA_LIST = "KEY_DATA_LIST"
    }

    // Holds one image source per page and is null when the intent carries no list. getCount and
    // instantiateItem both read it directly.
    internal var sCurPreviewData: ArrayList<String>? = null
    // Starts from the intent extra, defaulting to 0, and changes only when the pager reports a new
    // selected page.
    private var curPos = 0

    override fun getResId(): Int = R.layout.activity_manager_preview

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.statusBarTransparent = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // Assigned first because the click handlers and toggleTop read its mTooFastChecker and
        // hasDisposable.
        mPresenter = BasePresenter()
        curPos = intent.getIntExtra("manager_preview_pos", 0)
        // Read before the adapter is attached below, since the pager asks the adapter for its
        // count once it is bound.
        sCurPreviewData = intent.getStringArrayListExtra(KEY_DATA_LIST)
        img_pic_show_check.clickSelect(R.drawable.iv_tick_normal, R.drawable.iv_tick_selected) {
        }
        img_pic_show_back.click {
            onBackPressed()
        }
        cl_top_bar.click {  }

        img_pic_show_check.setVisible(false)
        img_pic_show_del.setVisible(false)
        img_pic_show_del.click {
            // A tap is dropped if it follows the previous one too quickly or if the presenter
            // still holds a disposable.
            if (mPresenter.mTooFastChecker.isTooFast()) return@click
            if (mPresenter.hasDisposable()) return@click
            sCurPreviewData?.getSafe(curPos)?.run {
            }
        }
        manager_preview_viewpager.adapter = adapter
        manager_preview_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Kept in sync with the pager so the delete handler acts on the page the user
                // sees.
                curPos = position
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onPageSelected $position: ")
                updateSelectStatus(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
        })
    }

    private fun updateSelectStatus(position: Int) {
        sCurPreviewData?.getSafe(position)?.run {
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The adapter is already attached here, so the pager can move to the start index taken
        // from the intent.
        manager_preview_viewpager.currentItem = curPos
        updateSelectStatus(curPos)
    }

    // Called from each page's tap listener.
    internal fun toggleTop() {
        if (mPresenter.mTooFastChecker.isTooFast()) return
        cl_top_bar.toggleVisible()
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        // Uses no enter animation and a3 as the exit animation.
        overridePendingTransition(0, R.anim.a3)
    }

    // Created on first access in init.
    private val adapter by lazy {
        object: PagerAdapter() {
            /**
             * Gives zero pages for a null or empty list and otherwise one page per entry. For
             * example, three sources give three pages.
             */
            override fun getCount(): Int = if (sCurPreviewData.isNullOrEmpty()) 0
                else sCurPreviewData?.size!!

            /**
             * Each page is keyed by its own root view, which instantiateItem returns.
             */
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflater = LayoutInflater.from(container.context)
                val view = inflater.inflate(R.layout.picture_image_preview, container, false)
                val imageView = view.findViewById<View>(R.id.preview_image) as PhotoView

                // The options lambda asks Glide to decode with ARGB_8888, keeping full colour
                // depth.
                loadImage(
                    this@MgrPreviewActivity,
                    sCurPreviewData!![position],
                    imageView,
                    R.drawable.ic_placeholder,
                    R.drawable.ic_placeholder,
                    false,
                    { options ->
                        options.format(DecodeFormat.PREFER_ARGB_8888)
                    }
                )

                imageView.setOnViewTapListener(object : OnViewTapListener {
                    override fun onViewTap(view: View?, x: Float, y: Float) {
                        toggleTop()
                    }
                })
                // The page is added to the container, and the same view is returned as the key
                // that isViewFromObject matches.
                container.addView(view, 0)
                return view
            }

            override fun getItemPosition(`object`: Any): Int {
                // 执行刷新的重要方法:
                return POSITION_NONE
            }
        }
    }
}
