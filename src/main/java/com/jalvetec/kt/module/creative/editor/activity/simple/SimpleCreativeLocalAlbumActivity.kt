/*
 * Hosts a two-page local album picker: a ViewPager2 with an image fragment and a video fragment,
 * plus a selected-media strip. Selection changes arrive as Pair(added, item) on the view model's
 * image and video LiveData. The observers insert items into the strip or remove them, and slide
 * the strip up when its count returns 1 and back when it returns 0. Cancelling an item in the
 * strip posts Pair(false, item) to the matching LiveData, so removal takes the same observer path.
 * Back finishes with RESULT_CANCELED.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple

import android.Manifest
import android.animation.ObjectAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.simple.fragment.LocalImgFragment
import com.jalvetec.kt.module.creative.editor.activity.simple.fragment.LocalVideoFragment
import com.jalvetec.kt.module.creative.editor.activity.simple.vm.SimpleCreativeAlbumSelectedViewModel
import com.jalvetec.kt.module.creative.editor.databinding.ActivitySimpleCreativeLocalAlbumBinding
import com.jalvetec.kt.module.creative.editor.vm.AlbumSelectedViewModel
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

@RequiresPermissions(
    permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE],
    denyContent = "我们需要存储权限来下载素材以及保存作品，请授予该权限。"
)
class SimpleCreativeLocalAlbumActivity : BaseBindVMActivity<SimpleCreativeAlbumSelectedViewModel, ActivitySimpleCreativeLocalAlbumBinding>() {

    private var mSelectedViewModel: AlbumSelectedViewModel? = null

    private val needReplaceSprite by lazy {
        SceneEntitySetMgr.calculateReplaceSpriteCount()
    }

    companion object {
        private val MAX_MARGIN = 188f.getDp()
        private val MIN_MARGIN = 136f.getDp()
        /**
         * The travel between the strip's two positions: getDp(188) minus getDp(136).
         */
        private val FIXED_MARGIN = MAX_MARGIN - MIN_MARGIN
    }

    /**
     * This is lazy because it needs the bound layout. start() moves the strip's translationY from
     * -FIXED_MARGIN to -MAX_MARGIN, and reverse() moves it back.
     */
    private val translateAnimation by lazy {
        ObjectAnimator.ofFloat(
            layout.albumSelectedLayout,
            "translationY",
            -FIXED_MARGIN,
            -MAX_MARGIN
        ).apply {
            duration = 300
            addUpdateListener {
                val float = (it.animatedValue as Float)
                // Every frame, the pager's bottom padding is set to the strip's absolute offset,
                // so the pages are not hidden behind it. At the end of start() the padding equals
                // MAX_MARGIN.
                layout.localAlbumVp.setPadding(0, 0, 0, abs(float).toInt())
            }
        }
    }

    override fun initVM(): SimpleCreativeAlbumSelectedViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(SimpleCreativeAlbumSelectedViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.clTop)
            statusBarColor(R.color.bg_local_album_activity)
            statusBarDarkFont(false)
            init()
        }
        mSelectedViewModel = AlbumSelectedViewModel()
        layout.localAlbumBack.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        layout.localAlbumVp.let {
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the tab highlight in step with the current page. The tab's listener is
                // read before select and assigned back after it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val temp = layout.localAlbumTabLinear.onItemSelectListener
                    layout.localAlbumTabLinear.select(position)
                    layout.localAlbumTabLinear.onItemSelectListener = temp
                }
            })
            it.adapter = LocalAlbumFragmentAdapter(this)
            // Swiping is disabled, so pages change through the tab control.
            it.isUserInputEnabled = false
        }
        layout.localAlbumTabLinear.run {
            // Tab 0 is selected before the listener is assigned, so this first selection does not
            // move the pager.
            select(0)
            onItemSelectListener = { _, pos, _ -> layout.localAlbumVp.currentItem = pos}
        }
        // Calling reverse on an animator that has not run plays it from end to start. This leaves
        // the strip at -FIXED_MARGIN and the padding at FIXED_MARGIN before anything is selected.
        translateAnimation.reverse()
        layout.albumSelectedLayout.setOnImgPreviewListener { bean, _ ->
            JalvetecLogger.d(TAG, "bean = $bean")
        }
        layout.albumSelectedLayout.setOnCancelSelectedListener {
            // A null pictureType, or one without "image", is routed to the video LiveData.
            val isImage = it.pictureType?.contains("image") == true
            if (isImage) {
                mViewModel.selectedImgMedia.value = Pair(false, it)
            } else {
                mViewModel.selectedVideoMedia.value = Pair(false, it)
            }
        }
    }

    /**
     * Holds the two fragment instances built once. createFragment returns the same instance for a
     * position instead of a new one.
     */
    private inner class LocalAlbumFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        private val data: MutableList<Fragment> = mutableListOf(
            LocalImgFragment.getInstance(6),
            LocalVideoFragment.getInstance(7)
        )

        override fun getItemCount(): Int = data.size

        override fun createFragment(position: Int): Fragment {
            return data[position]
        }

    }

    override fun initObserve() {
        // Both observers feed the same strip and the same animator, so the 1 and 0 thresholds
        // depend on the count that insertDataNotify and removeDataNotify return for that shared
        // strip.
        mViewModel.selectedImgMedia.observe(this, { pair ->
            val albumSelected = layout.albumSelectedLayout
            if (pair.first) {
                if (albumSelected.insertDataNotify(pair.second) == 1) {
                    // 第一个数据被添加
                    translateAnimation.start()
                }
            } else {
                if (albumSelected.removeDataNotify(pair.second) == 0) {
                    // 所有数据都被移除
                    translateAnimation.reverse()
                }
            }
        })
        // Same logic as the image observer, driven by video selections.
        mViewModel.selectedVideoMedia.observe(this, { pair ->
            val albumSelected = layout.albumSelectedLayout
            if (pair.first) {
                if (albumSelected.insertDataNotify(pair.second) == 1) {
                    // 第一个数据被添加
                    translateAnimation.start()
                }
            } else {
                if (albumSelected.removeDataNotify(pair.second) == 0) {
                    // 所有数据都被移除
                    translateAnimation.reverse()
                }
            }
        })
    }

    /**
     * No data is loaded at the activity level.
     */
    override fun initData() {}
}
