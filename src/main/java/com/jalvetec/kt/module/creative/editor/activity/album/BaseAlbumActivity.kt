/*
 * Hosts an album picker with a photo tab and a video tab over a ViewPager. Subclasses provide the
 * two page fragments, and the intent chooses which kinds are offered and which tab opens first.
 * initView builds the page titles from the allowed kinds and maps each title back to a fragment.
 * It also wires the tab strip and the pager so each follows the other. Leaving through the back
 * control returns RESULT_CANCELED.
 */
package com.jalvetec.kt.module.creative.editor.activity.album

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.ui.adapter.CommonFragmentPagerAdapter
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityLocalAlbumBinding
import com.jalvetec.kt.module.creative.editor.vm.AlbumSelectedViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

abstract class BaseAlbumActivity :
    BaseBindVMActivity<AlbumSelectedViewModel, ActivityLocalAlbumBinding>() {
    /**
     * Read once on first use; a missing intent or extra counts as allowed, so both tabs show by
     * default.
     */
    private val canAddVideo: Boolean by lazy {
        intent?.getBooleanExtra(INTENT_KEY_CAN_ADD_VIDEO, true) ?: true
    }
    private val canAddImage: Boolean by lazy {
        intent?.getBooleanExtra(INTENT_KEY_CAN_ADD_IMG, true) ?: true
    }

    companion object {

        //可添加图片
        const val INTENT_KEY_CAN_ADD_IMG = "album_can_add_image"

        //可添加视频
        const val INTENT_KEY_CAN_ADD_VIDEO = "album_can_add_video"

        //默认显示tab
        const val INTENT_KEY_DEFAULT_TAB = "default_tab"

        //图片tab
        const val INTENT_VALUE_DEFAULT_TAB_IMAGE = 0

        //视频tab
        const val INTENT_VALUE_DEFAULT_TAB_VIDEO = 1

        //指事件回传data
        const val RESULT_INTENT_KEY_DATA = "album_result_data"

        //事件回传文件类型
        const val RESULT_INTENT_KEY_FILE_TYPE = "album_result_file_type"

        /**
         * Values stored under RESULT_INTENT_KEY_FILE_TYPE: 0 for no file, 1 for an image, 2 for a
         * video.
         */
        const val RESULT_VALUE_FILE_TYPE_NONE = 0

        const val RESULT_VALUE_FILE_TYPE_IMAGE = 1

        const val RESULT_VALUE_FILE_TYPE_VIDEO = 2

    }

    /**
     * Supplied by subclasses; the pager adapter returns it for the photo title and returns
     * videoFragment for any other title.
     */
    abstract val picFragment: Fragment

    abstract val videoFragment: Fragment

    override fun initVM(): AlbumSelectedViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(
            AlbumSelectedViewModel::class.java
        )
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.clTop).statusBarColor(R.color.bg_local_album_activity)
            .statusBarDarkFont(false).init()

        layout.localAlbumBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Titles exist only for allowed kinds, so page indexes shift: with images disallowed the
        // list is [video] and page 0 is the video page, while tab 0 is hidden in the strip.
        val title = mutableListOf<String>()
        if (canAddImage) {
            title.add(getString(com.jalvetec.kt.module.base.R.string.enjoy_together_manager_tab_photo))
        } else {
            layout.localAlbumTabLinear.hideTab(0)
        }
        if (canAddVideo) {
            title.add(getString(com.jalvetec.kt.module.base.R.string.video))
        } else {
            layout.localAlbumTabLinear.hideTab(1)
        }
        layout.localAlbumVp.adapter =
            CommonFragmentPagerAdapter(supportFragmentManager, title) {
                // The page is picked by comparing title text with the photo string, not by index;
                // e.g. titles [video] give title[0] unequal to the photo string, so page 0 gets
                // videoFragment.
                return@CommonFragmentPagerAdapter if (title[it] == getString(com.jalvetec.kt.module.base.R.string.enjoy_together_manager_tab_photo)) picFragment else videoFragment
            }

        if (intent == null) {
            layout.localAlbumTabLinear.select(0)
        } else {
            // A missing extra falls back to 0, the image tab, and 1 means the video tab; the same
            // index sets both the tab strip and the pager.
            val tab = intent.getIntExtra(INTENT_KEY_DEFAULT_TAB, 0)
            layout.localAlbumTabLinear.select(tab)
            layout.localAlbumVp.currentItem = tab
        }


        // Tab taps drive the pager here, and the page listener below drives the tab strip back
        // when the user swipes.
        layout.localAlbumTabLinear.onItemSelectListener =
            { _: View, position: Int, _: Boolean ->
                layout.localAlbumVp.currentItem = position
            }
        layout.localAlbumVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                layout.localAlbumTabLinear.run {
                    // The current tab listener is read before select and assigned again after it,
                    // so the strip keeps the same callback once the page-driven selection is done.
                    val listener = onItemSelectListener
                    select(position)
                    onItemSelectListener = listener
                }
            }
        })
    }

    override fun initData() {

    }

    override fun initObserve() {
    }
}
