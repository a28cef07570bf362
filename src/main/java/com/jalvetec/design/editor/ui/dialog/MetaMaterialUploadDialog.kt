/*
 * Shows a bottom dialog with video and image tabs over a ViewPager and turns the user's pick into
 * material for the host. Videos from the overlaid video fragment or the local gallery go through
 * addMediaToCanvas, which runs a copier block on the IO dispatcher and passes its result to
 * mediaSelectCallback while activityListener shows a progress loader. Images are sent to an upload
 * service instead, and the image tab is updated when RxBus later reports success or failure. RxBus
 * registration in initView and unregistration in onDestroy bound the time in which those events
 * reach the dialog.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.editor.ui.frag.MetaMaterialRvFragment
import com.jalvetec.design.editor.ui.frag.MetaVideoFragment
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DDialogMetaMaterialUploadBinding
import com.jalvetec.framework.utils.hashKeyForDisk
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.utils.FileType
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.entity.local.upload.CloudMaterialFail
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.ViewPagerHelper
import com.jalvetec.standard.ui.widget.magic_Indicator.TextAutoBoldTitleView
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MetaMaterialUploadDialog : MetaBaseBottomDialog<DDialogMetaMaterialUploadBinding>() {
    /**
     * Receives the id, the string returned by the IO copy step and the file type, and is invoked
     * only when that step succeeds.
     */
    var mediaSelectCallback: ((id: String, data: String, fileType: FileType) -> Unit)? = null
    var activityListener: IMetaReportCommonListener? = null
    /**
     * The order is relied on elsewhere: index 0 is the video tab and index 1 is the image tab that
     * imageFragment reads from the adapter cache.
     */
    internal val tabls: ArrayList<String> = arrayListOf("视频", "图片")
    private var mViewModel: MetaViewModel? = null

    private var mVideoFragment: MetaVideoFragment? = null

    override fun getViewBinding(inflater: LayoutInflater): DDialogMetaMaterialUploadBinding {
        return DDialogMetaMaterialUploadBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // This is paired with unregister in onDestroy, so the @Subscribe handlers below run only
        // between these two calls.
        RxBus.getDefault().register(this)
        // The view model is taken from the hosting context's store rather than the dialog's own,
        // and the cast throws if that context is not a ViewModelStoreOwner.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        initPage()
        initFragment()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    private fun initFragment() {
        // Reading pagerAdapter here creates the lazy adapter, whose fragmentCache is also read by
        // imageFragment and refreshState.
        binding.viewpager.adapter = pagerAdapter
    }

    private val pagerAdapter by lazy {
        MetaMaterialUploadDialogTabPagerAdapter(this@MetaMaterialUploadDialog)
    }

    private fun initPage() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount() = tabls.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The navigator supplies the context, and the non-null assertion throws if it ever
                // passes null.
                val simplePagerTitleView = TextAutoBoldTitleView(context!!)
                simplePagerTitleView.setTextAutoBoldWhenSelected(true)
                simplePagerTitleView.text = tabls[index]
                simplePagerTitleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                simplePagerTitleView.selectedColor = Color.parseColor("#212121")
                simplePagerTitleView.normalColor = Color.parseColor("#6E6E6E")
                simplePagerTitleView.setOnClickListener {
                    // Only the pager page is changed here, and the indicator and title selection
                    // follow it through the ViewPagerHelper binding below.
                    binding.viewpager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In exact mode the line keeps the fixed 12dp width set below instead of
                // stretching to the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 3.dp2px.toFloat()
                indicator.lineWidth = 12.dp2px.toFloat()
                indicator.roundRadius = 8f.dp2px
                return indicator
            }
        }
        binding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.indicator, binding.viewpager)
        //关联到ViewPager
    }

    private fun initListener() {

        binding.ivConfirm.clickN {
            dismissAllowingStateLoss()
        }
    }

    private fun hideCreativeVideoFragment() {
        // The fragment is removed but the instance is kept, so a later showCreativeVideoFragment
        // re-adds the same object with its callbacks already set.
        this.mVideoFragment?.also {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commitNowAllowingStateLoss()
        }
    }

    internal fun showCreativeVideoFragment() {
        // The fragment and its callbacks are created once. A picked video uses its url as the id
        // and the resolved realUrl as the data to copy.
        if (this.mVideoFragment == null) {
            this.mVideoFragment = MetaVideoFragment()
            this.mVideoFragment!!.selectCallback = {
                addMediaToCanvas(it.url, it.url.realUrl(), FileType.VIDEO)
            }
            this.mVideoFragment!!.dismissCallback = {
                hideCreativeVideoFragment()
            }
        }
        val transaction = childFragmentManager.beginTransaction()
        // The synchronous commit makes isAdded true right away, which interceptBackPress checks to
        // decide whether back closes this overlay.
        transaction.add(com.jalvetec.design.meta.R.id.rootView, this.mVideoFragment!!)
        transaction.commitNowAllowingStateLoss()
    }

    internal fun openLocalVideoGallery() {
        // The provider is looked up by route path, and the cast throws if that route yields some
        // other type.
        val imageProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
        imageProvider.goSelVideo2(
            requireActivity(),
            false, object : IMGVIDSelectResult {
                override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) {
                    // Only the first selected item is used, and a cancelled pick or an empty list
                    // does nothing.
                    val media = localMedias?.firstOrNull()
                    if (resultOk && media != null) {
                        // Hashing the path gives an id that stays the same each time the same file
                        // is picked.
                        addMediaToCanvas(media.availablePath.hashKeyForDisk(), media.availablePath, FileType.VIDEO)
                    }
                }
            }
        )
    }

    internal fun openLocalImageGallery() {
        val imageProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
        imageProvider.goSelImage3(
            requireActivity(),
            object : IMGVIDSelectResult {
                override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) {
                    val media = localMedias?.firstOrNull()
                    if (resultOk && media != null) {
                        uploadImage(media.availablePath)
                    }
                }
            }
        )
    }

    internal fun addMediaToCanvas(id: String, data: String, fileType: FileType) {
        // This work is tied to the dialog's lifecycle, so dismissing the dialog mid-copy cancels
        // it, and neither callback nor toast runs then.
        lifecycleScope.launch {
            activityListener?.setMaxProgressLoading(100)
            activityListener?.showProgressLoading()

            // Any exception from the IO block is caught here. On success the loader is hidden
            // before the callback runs, and on failure its message is toasted and the loader is
            // hidden.
            runCatching {
                withContext(
                    Dispatchers.IO,
                    MetaMaterialUploadDialogMediaCacheCopier(id, data, this@MetaMaterialUploadDialog)
                )
            }.onSuccess {
                activityListener?.hideProgressLoading()
                mediaSelectCallback?.invoke(id, it, fileType)
            }.also {
                it.exceptionOrNull()?.apply {
                    toastS(localizedMessage)
                    activityListener?.hideProgressLoading()
                }
            }
        }
    }

    val imageFragment: MetaMaterialRvFragment?
        get() = pagerAdapter.fragmentCache[1]

    private fun uploadImage(file: String) {

        // When the image tab is not cached yet, nothing is uploaded and no loader appears.
        imageFragment?.also {
            val data = arrayListOf(UploadCloudData(file, uri = null))
            it.showLoading()
            val action = (ARouterManager.navigation("/kt_upload/upload") as UploadRoute)
            action.startMultiFileUploadService(requireContext(), data)
        }
    }

    /**
     * This handles main-thread events with this code. It stops the image tab's loader and reloads
     * its list so the uploaded image appears.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun onLoadSuccess() {
        JalvetecLogger.d("上传成功了")
        imageFragment?.also {
            it.hideLoading()
            it.loadData(true, true)
        }
    }

    /**
     * This runs for any posted CloudMaterialFail, clearing the image tab loader and showing a
     * retry message.
     */
    @Subscribe
    fun onLoadFailure(obj: CloudMaterialFail) {
        imageFragment?.hideLoading()
        toastS("上传图片失败，请重试")
    }

    override fun interceptBackPress(): Boolean {
        // While the video overlay is attached, back closes only the overlay and returns true so
        // the dialog stays open.
        if (this.mVideoFragment != null && this.mVideoFragment!!.isAdded) {
            hideCreativeVideoFragment()
            return true
        }
        return super.interceptBackPress()
    }

    fun refreshState() {
        val currentItem = binding.viewpager.currentItem
        // Only the currently visible tab reloads, and nothing happens if the adapter has not
        // cached a fragment for that index.
        val fragment = pagerAdapter.fragmentCache[currentItem]
        fragment?.loadData(true)
    }
}
