/*
 * Shows a swipeable full-screen preview of the image paths passed in the intent, starting at a
 * given index. init reads the list and the start index, hides the check and delete buttons, and
 * attaches a PagerAdapter that inflates one PhotoView page per entry. onPostCreate then moves the
 * pager to the start index. Tapping an image shows or hides the top bar, throttled by the
 * presenter's too-fast checker. Leaving through back always reports RESULT_OK before the exit
 * animation plays.
 */
package com.jalvetec.kt.module.mine.ui.material

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.clickSelect
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.toggleVisible
import com.jalvetec.imgselector.widget.photoview.PhotoView
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.mine.databinding.KtMineActivityManagerPreviewBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger

/**
 * 素材管理的预览
 */
class MgrPreviewActivity : BaseBindActivity<BasePresenter, KtMineActivityManagerPreviewBinding>() {

    companion object {
        const val KEY_DATA_LIST = "KEY_DATA_LIST"
    }

    /**
     * Index of the page on screen: set from the intent, updated by onPageSelected, and read by the
     * delete click.
     */
    private var curPos = 0
    /**
     * Stays null when the intent has no KEY_DATA_LIST extra; the adapter then reports zero pages.
     */
    private var sCurPreviewData: ArrayList<String>? = null

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        //使用沉浸式状态栏
        activityConfig.isStatusBarTransparent = true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()

        // Falls back to 0, the first image, when the caller passes no start position.
        curPos = intent.getIntExtra("manager_preview_pos", 0)
        sCurPreviewData = intent.getStringArrayListExtra(KEY_DATA_LIST)

        layout.imgPicShowCheck.clickSelect(com.jalvetec.kt.module.mine.R.drawable.kt_mine_iv_tick_normal,
                com.jalvetec.kt.module.base.R.drawable.iv_tick_selected) { _ ->

        }

        layout.imgPicShowBack.click {
            onBackPressed()
        }

        layout.clTopBar.click { }

        layout.imgPicShowCheck.setVisible(false)
        layout.imgPicShowDel.setVisible(false)
        layout.imgPicShowDel.click {
            // A tap is ignored if it comes too soon after the previous one, or while the presenter
            // still holds a pending disposable.
            if (mPresenter.mTooFastChecker.isTooFast()
                    || mPresenter.hasDisposable()) {
                return@click
            }

            sCurPreviewData?.getSafe(curPos)
        }

        // Reading the lazy adapter here creates it, after sCurPreviewData has been filled, so
        // getCount sees the loaded list.
        layout.managerPreviewViewpager.adapter = adapter
        layout.managerPreviewViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                curPos = position
                JalvetecLogger.d("onPageSelected $position: ")
                updateSelectStatus(position)
            }
            override fun onPageScrollStateChanged(state: Int) { }
        })
    }

    private val adapter by lazy {
        object : PagerAdapter() {
            override fun getItemPosition(`object`: Any): Int {
                // POSITION_NONE tells the pager that no existing page is still valid, so all pages
                // are rebuilt whenever the data set changes.
                return POSITION_NONE
            }

            override fun getCount(): Int {
                // Null and empty lists both give 0. A list of 3 paths gives 3 pages, indices 0 to
                // 2.
                sCurPreviewData ?: return 0
                return if (sCurPreviewData.isNullOrEmpty()) 0 else sCurPreviewData!!.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page view itself as the key, so identity is enough
                // to match them.
                return view === `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(container.context).inflate(R.layout.imgselector_module_picture_image_preview, container, false)
                val photoView = view.findViewById<View>(R.id.preview_image) as PhotoView
                // The pager only asks for positions below getCount, so this index is within the
                // list.
                val url = sCurPreviewData!![position]
                // A path that starts with StorageConstants.ROOT_PATH is flagged to loadImage.
                // Every image decodes as full ARGB_8888 and skips Glide's disk cache.
                loadImage(
                    this@MgrPreviewActivity,
                    url,
                    photoView,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    url.startsWith(StorageConstants.ROOT_PATH),
                    option = {
                        it.format(DecodeFormat.PREFER_ARGB_8888)
                        it.diskCacheStrategy(DiskCacheStrategy.NONE)
                    })
                photoView.setOnViewTapListener { view, x, y -> this@MgrPreviewActivity.toggleTop() }
                // The page is added to the container here and removed again by destroyItem.
                container.addView(view, 0)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The key returned by instantiateItem is the page view, so the cast is valid.
                container.removeView(`object` as View)
            }
        }
    }

    private fun updateSelectStatus(index: Int) {
        sCurPreviewData?.getSafe(index)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after init has attached the adapter, so jumping to the start index
        // lands on a real page.
        layout.managerPreviewViewpager.setCurrentItem(curPos)
        updateSelectStatus(curPos)
    }

    private fun toggleTop() {
        // A tap that comes too soon after the last one leaves the top bar as it is.
        if (mPresenter.mTooFastChecker.isTooFast()) {
            return
        }
        layout.clTopBar.toggleVisible()
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        // The returning screen gets no enter animation (0), and this screen leaves with the
        // module's exit animation.
        overridePendingTransition(0, com.jalvetec.kt.module.mine.R.anim.kt_mine_module_a3)
    }

    override fun getStatusBarColor(): Int = Color.WHITE
}
