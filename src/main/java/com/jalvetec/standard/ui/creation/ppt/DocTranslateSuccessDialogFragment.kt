/*
 * Shows a bottom-sheet dialog of selectable images whose URLs and matching ids arrive as fragment
 * arguments. initView pairs the two lists into beans, fills a three-column grid, and keeps the
 * confirm button, its count label and the select-all box in sync through the adapter's selection
 * callback. Confirming first asks for camera, audio and storage permissions, then passes the
 * selected URLs and the entry label to the creative-type selector and closes the dialog.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.Manifest
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.creation.ppt.DocXImgBean
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.view.enable
import com.jalvetec.kt.module.ppt.databinding.KtPptFragmentDialogDocXImgSuccessBinding
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.standard.adapter.DocXImgAdapter
import com.jalvetec.standard.vm.Injection

class DocTranslateSuccessDialogFragment : BaseBindVMDialogFragment<EmptyViewModel, KtPptFragmentDialogDocXImgSuccessBinding>() {
    lateinit var mAdapter: DocXImgAdapter
    private var mRxPermission:RxPermissions?=null
    /**
     * Read lazily from the "data" argument; if that argument is missing the list is empty and the
     * grid shows nothing.
     */
    private val list:ArrayList<String> by lazy {
        arguments?.getStringArrayList("data")?: arrayListOf()
    }
    /**
     * Holds ids that are matched to the URLs in list by position, not by any key.
     */
    private val length:ArrayList<String> by lazy {
        arguments?.getStringArrayList("data_one")?: arrayListOf()
    }
    /**
     * Falls back to a fixed label when "data_two" is absent; it is passed on unchanged when
     * navigating.
     */
    val creativeTypeEntry:String by lazy {
        arguments?.getString("data_two")?:"导入本地PPT"
    }
    private val data = mutableListOf<DocXImgBean>()
    override fun initView() {
        mRxPermission = RxPermissions(requireActivity())
        // With three URLs and two ids, the third bean gets an empty id instead of an index error.
        list.forEachIndexed{i, url ->
            val uuid=if (i < length.size)length[i] else ""
            data.add(DocXImgBean(url, uuid, true))
        }
        layout.tvConfirm.enable(RoundDrawable(22f.dp, Color.parseColor("#FFE5E5E5")).build(),
            RoundDrawable(22f.dp, com.jalvetec.kt.module.base.R.color.colorDraftTitleColor.getResColor()).build())
        // The callback gets the current selected count; with 5 items, a count of 0 disables
        // confirm, and a count of 5 ticks select-all.
        mAdapter = DocXImgAdapter(requireContext()){
            layout.tvConfirm.isEnabled = it>0
            layout.tvConfirm.text = "导入已经选择($it/${data.size})"
            layout.cbAllSelect.isChecked = it == data.size
        }
        layout.rcv.adapter = mAdapter
        layout.rcv.layoutManager = GridLayoutManager(layout.rcv.context,3)
        mAdapter.addData(data)
        mAdapter.notifyDataSetChanged()
        // The label starts at n/n because every bean above is built with true.
        layout.tvConfirm.text = "导入已经选择(${data.size}/${data.size})"

        // The checkbox has already toggled when the click arrives, so its new state is what gets
        // applied to every item.
        layout.cbAllSelect.setOnClickListener{
            mAdapter.selectAll(layout.cbAllSelect.isChecked)
        }

        layout.ivClose.setOnClickListener {
            dismiss()
        }

        layout.tvConfirm.setOnClickListener {
            // Navigation only happens inside the grant callback, so a denied or failed request
            // leaves the dialog open.
            requestCreativePermission {
                val selectedData=arrayListOf<String>()
                mAdapter.getSelectedData().forEach { bean ->
                    bean.url?.let {
                        if (it.isLocalPath()) selectedData.add(it)
                        else selectedData.add(getRealUrl(it))
                    }
                }
                VideoCreativeRouter.startVideoIntoCreativeTypeSelector(selectedData,creativeTypeEntry).navigation()
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun getBackgroundDrawableResource(): Int {
        return com.jalvetec.kt.module.base.R.drawable.bg_white_top_14
    }

    override fun initObserve() {

    }

    private fun requestCreativePermission(callback: () -> Unit) {
        // mRxPermission is set in initView, so a call before that is a silent no-op and the
        // callback never runs.
        mRxPermission?.request(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            ?.schedule()
            ?.subscribe(
                {
                    if (it) {
                        callback()
                    } else {
                        onPermissionDenny()
                    }
                },
                {
                    // A failed request gets the same toast as a denial.
                    it.printStackTrace()
                    onPermissionDenny()
                }
            )
    }

    fun onPermissionDenny() {
        ToastUtils.show("我们必须访问摄像头才能进行录制")
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(EmptyViewModel::class.java)
    }
    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }
    override fun getWindowWidth(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }
    /**
     * Fixed at 424dp high, and together with bottom gravity and full width this gives a sheet of
     * constant size.
     */
    override fun getWindowHeight(): Int {
        return 424f.dpInt
    }
    override fun getWindowAnimationStyle(): Int {
        return com.jalvetec.kt.module.base.R.style.Animation_Bottom_dialog
    }
}
