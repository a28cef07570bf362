/*
 * Lists the ID photo sizes for one scene and hands the chosen size and a gallery picture to
 * IdPhotoEditActivity. The scene title arrives as "extra_title" and the view model builds the size
 * list from it; without that extra the list stays empty and no title is set. A click stores the
 * size only for logged-in users and then opens the gallery; others are sent to login and must
 * click again. The picked path and the stored size go into the edit activity's intent, and this
 * screen then finishes.
 */
package com.jalvetec.design.matting.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.matting.adapter.IdPhotoSceneListAdapter
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DActivityIdPhotoSceneListBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

class IdPhotoSceneListActivity : BaseActivity<DActivityIdPhotoSceneListBinding>() {

    /**
     * Created on first use in initData through IdPhotoSceneListViewModelFactory.
     */
    private val mViewModelDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED, IdPhotoSceneListViewModelFactory(this, null, null))

    private val mViewModel by mViewModelDelegate

    private val mAdapter = IdPhotoSceneListAdapter()

    /**
     * Set just before the gallery opens and read in onActivityResult; it stays null if no size was
     * clicked while logged in.
     */
    var mSelectSizeInfo: IdPhotoSizeInfo? = null

    override fun getViewBinding(): DActivityIdPhotoSceneListBinding = DActivityIdPhotoSceneListBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }


    override fun initData() {
        intent?.getStringExtra("extra_title")?.let {
            binding.titleBar.setTitle(it)
            mAdapter.setList(mViewModel.createSubSizeList(it))
        }
        binding.recyclerView.configLinearRecyclerView(
            R.color.transparent,
            0,
            0,
            0,
            false,
        )
        binding.recyclerView.adapter = mAdapter

        // The scene2 tracking title is recorded after onItemClick, including when the click only
        // redirects to login.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter.getItem(position) as IdPhotoSizeInfo).also {
                SensorsTrackUtils.idPhoto.scene2 = (adapter.getItem(position) as IdPhotoSizeInfo).title
            }
        }
    }

    private fun onItemClick(item: IdPhotoSizeInfo) {
        if (AccountMgrV2.hasLogin()) {
            mSelectSizeInfo = item
            openGallery()
        } else {
            AccountMgrV2.navigationLogin(this)
        }
    }

    private fun openGallery() {
        chooseFromGallery(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), 4097, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 4097 matches openGallery; only the first picked path is forwarded, and an
        // empty pick keeps this screen open.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK && data != null) {
            val result = Matisse.obtainPathResult(data)
            if (result.isNotEmpty()){
                val path = result[0]
                Intent(this,IdPhotoEditActivity::class.java).also {
                    it.putExtra(EXTRA_IMAGE_PATH,path)
                    it.putExtra(EXTRA_SIZE_INFO,mSelectSizeInfo)
                }.let{
                    startActivity(it)
                }
                finish()
            }
        }
    }
}
