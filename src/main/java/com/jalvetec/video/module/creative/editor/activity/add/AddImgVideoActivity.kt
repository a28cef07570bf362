/*
 * Shows a tabbed picker of image and video sources and hands the chosen media back to the caller.
 * The INTO_TYPE extra picks the mode, and the mode decides both the tab titles and the fragments;
 * the two lists are built by matching branches, so the title at index i labels fragment i. The
 * shared view model carries two streams. Operation events lock or unlock swiping between pages. A
 * non-empty selected-media list puts the list and the mode into the result intent and finishes the
 * activity. UCrop crop results are turned into one MediaMaterial and pushed into that same
 * selected-media stream, so they return the same way.
 */
package com.jalvetec.video.module.creative.editor.activity.add

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.common.adapter.CommonViewPagerAdapter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.ActivityAddImgVideoBinding
import com.jalvetec.video.module.creative.editor.fragment.CloudVideoPictureFragment
import com.jalvetec.video.module.creative.editor.vm.CloudMaterialOperationViewModel
import com.yalantis.ucrop.UCrop
import java.io.File

class AddImgVideoActivity :
    BaseBindVMActivity<CloudMaterialOperationViewModel, ActivityAddImgVideoBinding>() {
    companion object {
        const val CHOOSE_REQUEST_IMG_VIDEO = 0X203
        const val CHOOSE_REQUEST_ONLY_IMG = 0X204
        const val ILLUSTRATE_EDIT = 1
        //虚拟背景
        const val ILLUSTRATE_VIRTUAL_BG = 2
        // 水印
        const val ILLUSTRATE_WATERMARK = 3
        //虚拟背景网址链接
        const val ILLUSTRATE_VIRTUAL_BG_NET_URL = 4
        //画报图片
        const val ILLUSTRATE_IMAGE_DISPLAY_BOARD_STYLE = 5
        //画报视频
        const val ILLUSTRATE_VIDEO_DISPLAY_BOARD_STYLE = 6
        //文稿
        const val ILLUSTRATE_DOCUMENT_BOARD_STYLE = 7
        /**
         * Intent extra key used twice: it is read to pick the mode and written back into the
         * result intent.
         */
        const val INTO_TYPE = "INTO_TYPE"
    }

    /**
     * Falls back to ILLUSTRATE_EDIT when the caller passes no mode.
     */
    private val intoType: Int by lazy {
        intent.getIntExtra(INTO_TYPE, ILLUSTRATE_EDIT)
    }
    /**
     * Tab titles per mode. For example, ILLUSTRATE_VIDEO_DISPLAY_BOARD_STYLE yields two video
     * titles. Any value not listed, such as ILLUSTRATE_VIRTUAL_BG_NET_URL or
     * ILLUSTRATE_DOCUMENT_BOARD_STYLE, takes the else branch and gets the two image titles.
     */
    private val tabs by lazy {
        arrayListOf<String>().apply {
            when (intoType) {
                ILLUSTRATE_EDIT, ILLUSTRATE_VIRTUAL_BG-> {
                    add(getString(R.string.local_image))
                    add(getString(R.string.local_video))
                    add(getString(R.string.cloud_material_image))
                    add(getString(R.string.cloud_material_video))
                }
                ILLUSTRATE_IMAGE_DISPLAY_BOARD_STYLE, ILLUSTRATE_WATERMARK -> {
                    add(getString(R.string.local_image))
                    add(getString(R.string.cloud_material_image))
                }
                ILLUSTRATE_VIDEO_DISPLAY_BOARD_STYLE -> {
                    add(getString(R.string.local_video))
                    add(getS(R.string.cloud_material_video))
                }
                else -> {
                    add(getString(R.string.local_image))
                    add(getString(R.string.cloud_material_image))
                }
            }
        }
    }
    /**
     * Must stay in step with tabs: each branch needs the same count and order as its counterpart
     * there, because the adapter pairs titles and fragments by index. For example, edit mode
     * yields codes 6, 7, 2 and 3 for its four titles.
     */
    private val fragments by lazy {
        arrayListOf<BaseVMFragment<out BaseViewModel>>().apply {
            // fragment type codes, one per tab, in tab order
            val tabTypes = arrayListOf<Int>()
            var isShowRightImg = (intoType != ILLUSTRATE_VIRTUAL_BG)
            when (intoType) {
                ILLUSTRATE_EDIT, ILLUSTRATE_VIRTUAL_BG -> {
                    tabTypes.add(6)
                    tabTypes.add(7)
                    tabTypes.add(2)
                    tabTypes.add(3)
                }
                ILLUSTRATE_IMAGE_DISPLAY_BOARD_STYLE, ILLUSTRATE_WATERMARK -> {
                    tabTypes.add(6)
                    tabTypes.add(2)
                    isShowRightImg = false
                }
                ILLUSTRATE_VIDEO_DISPLAY_BOARD_STYLE -> {
                    tabTypes.add(7)
                    tabTypes.add(3)
                }
                else -> {
                    tabTypes.add(6)
                    tabTypes.add(2)
                    isShowRightImg = false
                }
            }
            // One fragment per type code, in list order, each created with isSingle = false.
            tabTypes.forEach {
                add(
                    CloudVideoPictureFragment.getInstance(
                        it,
                        isSingle = false
                    )
                )
            }
        }
    }

    override fun initVM(): CloudMaterialOperationViewModel {
        // The view model comes from the shared factory with a null argument. Fragments can reach
        // the same instance through this activity.
        return ViewModelProvider(this,Injection.provideJalvetecViewModelFactory(null)).get(CloudMaterialOperationViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.clTop)
            statusBarColor(R.color.colorIllustrateBg)
            statusBarDarkFont(false)
            init()
        }
        // Back closes without setting a result, so the caller receives the default cancelled
        // result.
        layout.ivBack.setOnClickListener { finish() }
        // The tips line is hidden only in the virtual-background and watermark modes.
        layout.tvTips.setVisible(intoType != ILLUSTRATE_VIRTUAL_BG && intoType != ILLUSTRATE_WATERMARK)
    }

    override fun initData() {
        // Both limits are at least the largest tab count of four, so once a page is created it is
        // kept rather than destroyed when the user swipes away.
        layout.vp.offscreenPageLimit = if (intoType == ILLUSTRATE_EDIT) 6 else 4
        layout.tabLayout.setTabIndicatorFullWidth(true)
        // The adapter takes the two parallel lists, so their sizes must match.
        layout.vp.adapter = CommonViewPagerAdapter(supportFragmentManager, tabs, fragments)
        layout.tabLayout.setupWithViewPager(layout.vp)
    }

    override fun initObserve() {
        // Only the second value of the pair is read. A value of 2 disables swiping, 1 enables it
        // again, and any other value is ignored.
        mViewModel.mOperationObserver.observe(this, Observer<Pair<Int, Int>> {
            when (it.second) {
                2 -> {
                    layout.vp.setScrollEnable(false)
                }
                1 -> {
                    layout.vp.setScrollEnable(true)
                }
                else -> {
                }
            }
        })
        mViewModel.mSelectedDataObserver.observe(this, Observer<List<MediaMaterial>> {
            // A null or empty selection is ignored. The list is copied into an ArrayList because
            // putParcelableArrayListExtra requires that type.
            if (!it.isNullOrEmpty()) {
                val tempList = arrayListOf<MediaMaterial>()
                tempList.addAll(it)
                // The launching intent is reused as the result, so its original extras are
                // returned along with "data".
                intent.run {
                    putParcelableArrayListExtra("data", tempList)
                    putExtra(INTO_TYPE, intoType)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful crop results that carry data are handled. Any other request code passes
        // through the super call alone.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            UCrop.getOutput(data)?.let {resultUri->
                resultUri.path?.run {
                    mViewModel.mSelectedDataObserver.value =
                        mutableListOf(MediaMaterial("", url = this, thumbnailUrl = this, title = File(this).name))
                }
            }
        }
    }
}
