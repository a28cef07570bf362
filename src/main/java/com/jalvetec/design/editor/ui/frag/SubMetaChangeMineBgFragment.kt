/*
 * Shows the user's backgrounds in a four-column grid with a fixed upload entry at position 0, and
 * lets the user pick, delete or add one. Data comes from MetaViewModel.getBgByUsage and is
 * filtered to items whose isPrivate is 0. Tapping position 0 opens the gallery picker. The chosen
 * Uri comes back through onActivityResult and handleMediaAdd, runs a copier block on the IO
 * dispatcher, and then reaches uploadImg and relationUserPic. Selecting an item sends its url to
 * callback, stores it in SPUtils so initSelected can restore it later, and posts an event; the
 * opposite event clears the selection.
 */
package com.jalvetec.design.editor.ui.frag

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.editor.ui.adapter.MetaChangeLocalBgAdapter
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DFragmentMetaChangeMineBgBinding
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.base.dialog.LoadingDialog
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubMetaChangeMineBgFragment : BaseFragment<DFragmentMetaChangeMineBgBinding>() {

    companion object {
        /**
         * Request code for the gallery picker; onActivityResult ignores results carrying any other
         * code.
         */
        const val REQUEST_MEDIA_CODE = 0x1001
    }

    private lateinit var mViewModel: MetaViewModel
    private val mAdapter = MetaChangeLocalBgAdapter()
    /**
     * Receives the url of each background the user selects.
     */
    var callback: ((String) -> Unit)? = null
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        DFragmentMetaChangeMineBgBinding.inflate(layoutInflater)

    /**
     * Shared by requestData, handleMediaAdd and uploadImg; it stays null until initView runs.
     */
    var showLoadingDialog: LoadingDialog? = null

    override fun initView() {
        showLoadingDialog = LoadingDialog(activity as FragmentActivity).apply {
            setTextViewHint("正在处理中..")
        }
        // Scoped to the host context, so any other component using the same owner gets this same
        // MetaViewModel; the host must be a ViewModelStoreOwner or the cast throws.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        initRecyclerView()
        initListener()

    }

    /**
     * The position counts the upload entry at 0, so position 1 is the first real background.
     */
    private fun onItemSelect(position: Int) {
        mAdapter.setSelectPosition(position)
        val data = mAdapter.data[position]
        val url = data.url
        callback?.invoke(url)
        // Read back by initSelected to restore the highlight when the list reloads.
        SPUtils.putString("META_SELECT_BACKGROUND", data.url)
        LiveEventBus.get("meta_select_bg_mine", Boolean::class.java).post(true)
    }

    private fun initListener() {
        // The two LiveEventBus keys work as a pair: this fragment posts meta_select_bg_mine on
        // selection and clears its own highlight when meta_select_bg_lib arrives.
        LiveEventBus.get("meta_select_bg_lib", Boolean::class.java).observe(this) {
            mAdapter.clearSelected()
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                mAdapter.clearSelected()
                pickMedia()
            } else {
                onItemSelect(position)
            }
        }

        // Deletion goes through a confirmation dialog; the listener receives this fragment and the
        // tapped bean.
        mAdapter.setOnDeleteClickListener { picBean ->
            activity?.let {
                ConfirmDialogFragment()
                    .setTitle("确认删除")
                    .setOnConfirmClick(SubMetaChangeMineBgFragmentDeletePicConfirmListener(this, picBean))
                    .show(it)
            }
        }
    }

    override fun initData() {
        // Passing false means nothing is auto-selected on the first load.
        requestData(false)
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager =
            GridLayoutManager(binding.recyclerView.context, 4)
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                8.dp2px(), 1
            )
        )
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * When select is true, the item at position 1 is selected once the list arrives.
     */
    internal fun requestData(select: Boolean) {

        mViewModel.getBgByUsage().observe(this) {
            // Receives the filtered list without the upload entry, which is why initSelected adds
            // 1 to each index.
            initSelected(it.data?.filter { bg -> bg.isPrivate == 0 })
            // The cast requires data to be an ArrayList, because add(0, …) then mutates it in
            // place.
            val list = if (it.data == null) arrayListOf() else it.data as ArrayList<BgUsageBean>
            list.add(
                0,
                BgUsageBean(0, 0, "", 0, "", "上传", "", null)
            )
            mAdapter.data.clear()
            // The filter runs after the upload entry is inserted, so that entry stays at position
            // 0 only if its isPrivate is 0; initSelected's offset relies on this.
            mAdapter.setList(list.filter { it.isPrivate == 0 })
            if (select) {
                onItemSelect(1)
            }
            // Closes the dialog that uploadImg or handleMediaAdd opened.
            showLoadingDialog?.dismiss()
        }
    }

    private fun initSelected(data: List<BgUsageBean>?) {
        val selectBg = SPUtils.getString("META_SELECT_BACKGROUND")
        // Example: if the stored url matches filtered index 2, adapter position 3 is marked. If
        // several items match, the last match wins.
        data?.forEachIndexed { index, bgUsage ->
            if (bgUsage.url == selectBg) {
                mAdapter.setSelectPositionWithoutNotify(index + 1)
            }
        }
    }

    internal fun deleteUserPic(picBean: BgUsageBean) {
        // The item is removed only if it is still present, but the selection is cleared on any
        // success.
        mViewModel.deleteUserPic(picBean.id).observe(this) {
            if (it.isSuccess()) {
                if (mAdapter.data.contains(picBean)) {
                    mAdapter.remove(picBean)
                }
                mAdapter.clearSelected()
                toastS("删除成功")
            } else {
                toastS("删除失败")
            }
        }
    }

    private fun pickMedia() {
        val set =
            MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP, MimeType.MP4, MimeType.GIF)
        // Allows one item of the listed image or video types.
        chooseFromGallery(set, REQUEST_MEDIA_CODE, 1)
    }

    private fun handleMediaAdd(media: Uri) {
        lifecycleScope.launch {
           showLoadingDialog?.show()
            // The copier instance is the block run on the IO dispatcher; the dialog is hidden once
            // it returns.
            withContext(
                Dispatchers.IO,
                SubMetaChangeMineBgFragmentMediaCacheCopier(this@SubMetaChangeMineBgFragment, media)
            )
            showLoadingDialog?.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (REQUEST_MEDIA_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val obtainResult = Matisse.obtainResult(data)
                // Only the first Uri is used; an empty result shows the failure toast.
                val mediaMedia = obtainResult.firstOrNull()
                JalvetecLogger.d("选择了媒体 $mediaMedia")
                if (mediaMedia != null) {
                    handleMediaAdd(mediaMedia)
                } else {
                    toastS("添加背景失败，请重试")
                }
            }
        }
    }

    internal fun uploadImg(imgPath: String) {
        //先弹窗
        showLoadingDialog?.show()
        mViewModel.uploadImage(this, imgPath, true) {
            if (it != null) {
                // Uses filename and falls back to thumbnailName.
                val name = it.filename ?: it.thumbnailName
                if (name.isValid()) {
                    // Passes the same name for both arguments;
                    // SubMetaChangeMineBgFragmentRelationResultObserver handles the result.
                    mViewModel.relationUserPic(name, name)
                        .observe(
                            this@SubMetaChangeMineBgFragment,
                            SubMetaChangeMineBgFragmentRelationResultObserver(this@SubMetaChangeMineBgFragment)
                        )
                } else {
                    toastS("上传失败")
                }
            }
        }
    }

}
