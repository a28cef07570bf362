/*
 * Shows a chain certificate PDF as a vertical list of page images and lets the user copy a hash
 * value and save the PDF. The URL from the "data" intent extra drives both requests to the view
 * model: initData fetches the page images, and the download button saves the file locally. Results
 * come back through three LiveData observers registered in initObserve. The UI state toggles the
 * loading dialog and shows errors, the image list refills the adapter, and download success
 * notifies the gallery.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaActivityDcChainCardBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaItemDcPdfImgBinding
import com.jalvetec.kt.module.meta.home.ui.digital_certification.vm.DcCertificationViewModel
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class DcCardChainActivity : BaseBindVMActivity<DcCertificationViewModel, KtMetaActivityDcChainCardBinding>() {

    /**
     * Null when the extra is absent, and then neither the page request nor the download is
     * started.
     */
    private val mPdfUrl by lazy { intent.getStringExtra("data") }
    /**
     * Built lazily on first access, which happens in initView when it is attached to rv.
     */
    private val mImgAdapter by lazy { getImgAdapter() }
    /**
     * Hash text to copy; tapping the hash value does nothing while this is null.
     */
    private var mCardHashCode: String? = null

    override fun initVM(): DcCertificationViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
                .get(DcCertificationViewModel::class.java)
    }

    override fun initView() {
        // Sets a white status bar with dark icons so they stay readable; init applies the settings
        // configured above.
        ImmersionBar.with(this).apply {
            titleBar(R.id.clTop)
            statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            statusBarDarkFont(true)
            init()
        }
        layout.ivBack.setOnClickListener {
            onBackPressed()
        }
        layout.tvHashValue.setOnClickListener {
            mCardHashCode?.let { copyId(it) }
        }
        layout.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layout.rv.adapter = mImgAdapter
        layout.tvDownload.setOnClickListener {
           // The activity is passed along with the URL for the local save.
           mPdfUrl?.let {
               mViewModel.requestDownloadChainPDFToLocal(this, it)
           }
        }
    }

    override fun initData() {
        mPdfUrl?.let {
            mViewModel.requestDownloadChainPDF(it)
        }
    }

    /**
     * Has a single item type: each String is an image URL, loaded center-cropped into the item's
     * iv, and position is unused.
     */
    private fun getImgAdapter() = itemBindingAdapterBuilder<String> {
        val builder = ItemAdapterBuilder<String, KtMetaItemDcPdfImgBinding>()
        builder.setItemDataBuild { itemBinding, position, data ->
            loadCommonCenterCropImg(this@DcCardChainActivity, data, itemBinding.iv)
        }
        builder.bindingClass = (KtMetaItemDcPdfImgBinding::class.java)
        items.add(builder)
    }

    override fun initObserve() {
        // Every emission either shows or dismisses the dialog, so any state with showLoading false
        // closes it; showError is toasted only when non-null.
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { error ->
                toastS(error)
            }
        })
        mViewModel.mPDFxImgList.observe(this, Observer {
            mImgAdapter.setItemData(it)
        })
        mViewModel.mDownloadPDFSuccess.observe(this, Observer {
            // Only the first element of the emitted pair goes to notifyGallery; the toast always
            // names the same fixed folder.
            this.notifyGallery(it.first)
            toastS("证明保存在/sdcard/Download/JalveTec")
        })
    }

    private fun copyId(id: String) {
        val cmb = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current primary clip with the id under the label "text/plain".
        cmb.setPrimaryClip(ClipData.newPlainText("text/plain", id))
        toastS("已经复制")
    }
}
