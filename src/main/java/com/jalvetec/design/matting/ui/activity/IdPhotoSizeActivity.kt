/*
 * Lets the user choose an ID photo size, pick one image from the gallery, and open the edit screen
 * with that image and size. A size comes from a preset sample view or from the custom size dialog,
 * and both paths require login. The scene grid instead opens a list screen for the tapped scene.
 * The chosen size is stored in mSelectSizeInfo before the gallery opens and is read back in
 * onActivityResult, so a size must be chosen before the gallery is launched.
 */
package com.jalvetec.design.matting.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.matting.adapter.IdPhotoSceneAdapter
import com.jalvetec.design.matting.bean.IdPhotoBriefSizeInfo
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DActivityIdPhotoSizeBinding
import com.jalvetec.design.matting.ui.fragment.CustomSizeFragment
import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdPhotoSizeActivity : BaseActivity<DActivityIdPhotoSizeBinding>() {

    @JvmField
    var mSource: String? = null

    private val mViewModel: IdPhotoSizeViewModel by viewModel()

    /**
     * Set by the preset or custom path just before openGallery, then sent to the edit screen.
     */
    private var mSelectSizeInfo: IdPhotoSizeInfo? = null

    override fun getViewBinding(): DActivityIdPhotoSizeBinding {
        return DActivityIdPhotoSizeBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // A null source leaves the tracking value unchanged.
        mSource?.let {
            SensorsTrackUtils.idPhoto.source = it
        }
        initListener()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    private fun initListener() {
        // Each child's position becomes the getHotSizeInfo index, so the child order in the layout
        // decides which preset opens.
        binding.clSizeSample.children.forEachIndexed { index, view ->
            SensorsTrackUtils.idPhoto.scene = ""
            SensorsTrackUtils.idPhoto.scene2 = ""
            view.setOnClickListener {
                onSizeSampleClick(index)
            }
        }
        binding.tvCustom.setOnClickListener {
            SensorsTrackUtils.idPhoto.scene = ""
            SensorsTrackUtils.idPhoto.scene2 = ""
            if (!AccountMgrV2.hasLogin()) {
                AccountMgrV2.navigationLogin(this)
                return@setOnClickListener
            }
            // The dialog starts at 0 by 0 pixels; picking a size stores it and goes straight to
            // the gallery.
            CustomSizeFragment(0, 0, CustomSizeFragment.SizeUnit.PX)
                    .setOnSelectSizeListener {
                        mSelectSizeInfo = it
                        openGallery()
                    }
                    .show(this)
        }
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(SpaceItemDecoration(15.getDp2PxInt(), 1))
            adapter = IdPhotoSceneAdapter().apply {
                setList(mViewModel.createBriefSizeInfoList())
                // Unlike the preset and custom paths, opening a scene list has no login check.
                setOnItemClickListener { adapter, _, position ->
                    val brief = adapter.getItem(position) as IdPhotoBriefSizeInfo
                    startActivity(Intent(this@IdPhotoSizeActivity, IdPhotoSceneListActivity::class.java).apply {
                        putExtra("extra_title", brief.title)
                    })
                    SensorsTrackUtils.idPhoto.scene = brief.title
                }
            }
        }
    }

    private fun onSizeSampleClick(index: Int) {
        if (!AccountMgrV2.hasLogin()) {
            AccountMgrV2.navigationLogin(this)
            return
        }
        mSelectSizeInfo = mViewModel.getHotSizeInfo(index)
        openGallery()
    }

    private fun openGallery() {
        // Only JPEG, PNG and WEBP images are offered; the result returns under REQUEST_IMAGE_CODE.
        chooseFromGallery(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), REQUEST_IMAGE_CODE, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and null data are ignored.
        if (requestCode == REQUEST_IMAGE_CODE && resultCode == RESULT_OK && data != null) {
            val filePaths: List<String> = Matisse.obtainPathResult(data)
            if (filePaths.isNotEmpty()) {
                // Only the first selected path is used.
                val imagePath = filePaths[0]
                startActivity(Intent(this@IdPhotoSizeActivity, IdPhotoEditActivity::class.java).apply {
                    putExtra("extra_image_path", imagePath)
                    putExtra("extra_size_info", mSelectSizeInfo)
                })
            }
        }
    }
}
