/*
 * Runs the recording settings panel. Tapping a menu entry hides the menu and puts one of eight
 * setting layouts, built in advance, into the container fl. The layouts report user edits back
 * through the IRecordSettingChangeListener callbacks, which write them into the activity-scoped
 * IllustrateSettingViewModel, mostly only when the value differs. The observers registered in
 * initObserve push view-model values back into those layouts, so the view model is the shared
 * state between the layouts and the host. Custom images are picked through AddImgVideoActivity
 * under request code 516, then copied or downloaded into a local path. setImgUrl then routes each
 * file by its type code: 2 for the background, 3 for the watermark and 4 for the background URL
 * directly. The observers dereference the lateinit layouts, so they depend on initView having
 * built them first.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.business.http.download
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.event.RxbusSoomCommonEvent
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.add.AddImgVideoActivity
import com.jalvetec.video.module.creative.editor.api.IllustrateApi
import com.jalvetec.video.module.creative.editor.business.IllustrateSettingBusiness
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeFragmentRecordSettingBinding
import com.jalvetec.video.module.creative.editor.vm.IllustrateSettingViewModel
import com.jalvetec.video.module.creative.editor.widget.setting.DisplaySettingLayout
import com.jalvetec.video.module.creative.editor.widget.setting.IRecordSettingChangeListener
import com.jalvetec.video.module.creative.editor.widget.setting.SettingLensModeLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingLensShapeLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingPageSwitchLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingPlayVolumeLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingResolutionLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingVirtualBgLayout
import com.jalvetec.video.module.creative.editor.widget.setting.SettingWatermarkLayout
import com.jalvetec.video.module.entity.creative.IllustratePreviewSettingBean
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import io.reactivex.Single

/**
 * One object serves as the change listener for every setting layout and as the click listener for
 * the menu entries. Each layout built in initView receives this fragment as its callback target.
 */
class RecordSettingFragment : BaseBindVMFragment<IllustrateSettingViewModel, VideoCreativeFragmentRecordSettingBinding>(),
    IRecordSettingChangeListener, View.OnClickListener {

    /**
     * Read from the "data" argument. A missing bundle or key falls back to true. Only the virtual
     * background and watermark layouts receive this flag.
     */
    private val isHorizontalTemplate by lazy { arguments?.getBoolean("data", true) ?: true }           //是否为横屏模板
    /**
     * Read from "data_one", defaulting to false. It sets whether the display-setting entry is
     * shown, and it is applied only when mOperationLinkObserver emits 0.
     */
    private val mDisplayBoardVisible by lazy { arguments?.getBoolean("data_one", false) ?: false }   //是否为带板书模板

    /**
     * Each layout is built once in initView and reused. onClick puts the same instance back into
     * fl each time a panel opens, so a layout keeps its own state between openings.
     */
    private lateinit var settingVirtualBgLayout: SettingVirtualBgLayout
    private lateinit var displaySettingLayout: DisplaySettingLayout
    private lateinit var settingLensModeLayout: SettingLensModeLayout
    private lateinit var settingPageSwitchLayout: SettingPageSwitchLayout
    private lateinit var settingWatermarkLayout: SettingWatermarkLayout
    private lateinit var settingPlayVolumeLayout: SettingPlayVolumeLayout
    private lateinit var settingLensShapeLayout: SettingLensShapeLayout
    private lateinit var settingResolutionLayout: SettingResolutionLayout
    /**
     * Set only when the host activity implements IllustrateApi. Otherwise it stays null and
     * isAlreadyRecord reports false.
     */
    private var mApi: IllustrateApi? = null

    /**
     * Both flags are read again on every onResume, so coming back from the VIP center or the login
     * page updates the watermark gate without rebuilding the fragment.
     */
    private var isVip = false
    private var isTempVip = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is guarded by the is-check. A host that does not implement IllustrateApi leaves
        // mApi null.
        if (activity is IllustrateApi) {
            mApi = activity as IllustrateApi
        }
    }

    override fun initVM(): IllustrateSettingViewModel {
        // Scoped to the activity's ViewModelStore rather than the fragment's, so this fragment and
        // the activity get the same view model instance. The fragment must be attached, because
        // the cast of activity needs a non-null host.
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            Injection.provideJalvetecViewModelFactory(IllustrateSettingBusiness())
        ).get(IllustrateSettingViewModel::class.java)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Looks up the pay widget service by its route path. The hard cast requires that route to
        // resolve to a WidgetProvide.
        val widgetProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
        isVip = widgetProvide.getVipMgr().isVIP(AccountUtils.getUserId())
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        // An account with isTmp == 1 counts as temporary. The watermark entry requires isVip &&
        // !isTempVip, so a temporary VIP is still gated. A null account info gives false.
        isTempVip = accountInfo != null && accountInfo.isTmp == 1
    }

    override fun initView() {
        // Every layout gets this fragment as its listener. Only the background and watermark
        // layouts also receive isHorizontalTemplate.
        settingVirtualBgLayout = SettingVirtualBgLayout(requireContext(), isHorizontalTemplate, this)
        displaySettingLayout = DisplaySettingLayout(requireContext(), this)
        settingLensModeLayout = SettingLensModeLayout(requireContext(), this)
        settingPageSwitchLayout = SettingPageSwitchLayout(requireContext(), this)
        settingWatermarkLayout = SettingWatermarkLayout(requireContext(), isHorizontalTemplate, this)
        settingPlayVolumeLayout = SettingPlayVolumeLayout(requireContext(), this)
        settingLensShapeLayout = SettingLensShapeLayout(requireContext(), this)
        settingResolutionLayout = SettingResolutionLayout(requireContext(), this)
        // flow and scrollView have no branch in onClick, so their listeners match nothing and only
        // take the tap. The ?. calls are needed because these are nullable binding properties.
        layout.flow?.setOnClickListener(this)
        layout.scrollView?.setOnClickListener(this)
        layout.tvVirtualBg.setOnClickListener(this)
        layout.tvTouchControl.setOnClickListener(this)
        layout.tvWatermark.setOnClickListener(this)
        layout.tvVideoVoice.setOnClickListener(this)
        layout.tvVideoResollution.setOnClickListener(this)
        layout.vOther.setOnClickListener(this)
        layout.tvLensShape.setOnClickListener(this)
        layout.tvMirrorToggle.setOnClickListener(this)
        layout.tvDisplaySetting?.setOnClickListener(this)
        // Requests the background category list with argument 1. The result arrives through
        // mVirtualBgCategoryList, and initObserve hands it to the background layout together with
        // childFragmentManager.
        mViewModel.requestVirtualBgCategoryList(1)
    }

    /**
     * Called only from the 0 branch of mOperationLinkObserver, when the menu is restored.
     */
    private fun setDisplayBoardShow(){
        layout.tvDisplaySetting.setVisible(mDisplayBoardVisible)
    }

    /**
     * Each panel entry follows the same order: hide scrollView, flow and vOther, clear fl, add the
     * chosen layout, then show fl. Clearing first matters because a View can have only one parent.
     * Adding a layout that is still attached to fl would throw, and fl is meant to show one panel
     * at a time.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvVirtualBg -> {
                //背景
                trackEvent("show_background")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(settingVirtualBgLayout)
                layout.fl.visibility = View.VISIBLE
            }
            R.id.tvDisplaySetting -> {
                //显示设置
                trackEvent("show_board_setting")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(displaySettingLayout)
                layout.fl.visibility = View.VISIBLE
            }
            R.id.tvTouchControl -> {
                //页面及说明
                trackEvent("show_explain")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(settingPageSwitchLayout)
                layout.fl.visibility = View.VISIBLE
            }
            R.id.tvWatermark -> {
                //水印
                if (isVip && !isTempVip) {
                    trackEvent("show_watermark")
                    layout.scrollView?.visibility = View.GONE
                    layout.flow?.visibility = View.GONE
                    layout.vOther.visibility = View.GONE
                    layout.fl.removeAllViews()
                    layout.fl.addView(settingWatermarkLayout)
                    layout.fl.visibility = View.VISIBLE
                } else {
                    onVipOpen(VIP_FEATURE_TYPE.WATERMARK, "录视频无水印")
                }
            }
            R.id.tvVideoVoice -> {
                trackEvent("show_video_sound")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(settingPlayVolumeLayout)
                layout.fl.visibility = View.VISIBLE
            }
            // Closes any open panel, shows scrollView and flow again, and posts false to
            // mCloseSettingViewObserver. onOpenSetting writes the same LiveData.
            R.id.vOther -> {
                layout.fl.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.scrollView?.visibility = View.VISIBLE
                layout.flow?.visibility = View.VISIBLE
                mViewModel.mCloseSettingViewObserver.value = false
            }
            R.id.tvVideoResollution -> {
                trackEvent("show_video_quality")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(settingResolutionLayout)
                layout.fl.visibility = View.VISIBLE
            }
            R.id.tvLensShape -> {
                //镜头形状
                trackEvent("show_lens_shape")
                layout.scrollView?.visibility = View.GONE
                layout.flow?.visibility = View.GONE
                layout.vOther.visibility = View.GONE
                layout.fl.removeAllViews()
                layout.fl.addView(settingLensShapeLayout)
                // Called every time the lens shape panel opens, after the layout has been placed
                // in fl.
                settingLensShapeLayout.setDefaultLensShape()
                layout.fl.visibility = View.VISIBLE
            }
            R.id.tvMirrorToggle -> {
                trackEvent("show_mirror_image")
                // Flips mirrorToggle on the stored setting bean for key 1, in place. The label
                // then shows the action now available: the close text while mirroring is on, the
                // open text while it is off. onMirrorToggle then updates the view model and shows
                // the toast. If no bean exists for key 1, nothing happens.
                IllustrateMgr.getSettingBean(1)?.let {
                    it.mirrorToggle = !it.mirrorToggle
                    layout.tvMirrorToggle.text = if (it.mirrorToggle) getS(R.string.illustrate_module_close_mirror) else getS(R.string.illustrate_module_open_mirror)
                    onMirrorToggle(it.mirrorToggle)
                }
            }
        }
    }

    /**
     * Spreads a saved settings bean over the view model's separate LiveData fields. Each
     * assignment fires the matching observer in initObserve, which pushes the value into its
     * layout. A null bean is ignored.
     */
    private fun setInitPreviewSetting(settingBean: IllustratePreviewSettingBean?) {
        settingBean?.run {
            mViewModel.mPreviewModeObserver.value = previewMode
            mViewModel.mIsVirtualBg.value = isVirtualBg
            // Index 0 with a local path is a user-picked background. It is registered on the
            // layout as the custom entry before the index and URL are posted below.
            if (virtualBgUrlIndex == 0 && !virtualBgUrl.isNullOrEmpty() && virtualBgUrl!!.isLocalPath()) {   //如果选择的是自定义且是本地缓存的
                settingVirtualBgLayout.setCustomizeVirtualBg(virtualBgUrl!!)
            }
            mViewModel.mVirtualBgUrlIndex.value = virtualBgUrlIndex
            mViewModel.mVirtualBgUrl.value = virtualBgUrl
            mViewModel.mBluetoothControlOpenObserver.value = bluetoothControlOpen
            // Users who are not VIP get the fixed watermark file name and full alpha 255 instead
            // of their saved values. isVip holds whatever the most recent onResume read.
            mViewModel.mWatermarkUrlObserver.value = if (isVip) watermarkUrl else "jalveTecWatermark.jpg"
            mViewModel.mWatermarkPositionObserver.value = watermarkPosition
            mViewModel.mWatermarkAlphaObserver.value = if (isVip) watermarkAlpha else 255
            mViewModel.mVideoVolumeObserver.value = videoVolume
            mViewModel.mLensShape.value = lensShape
            mViewModel.mMirrorToggle.value = mirrorToggle
            layout.tvMirrorToggle.text = if (mirrorToggle) getS(R.string.illustrate_module_close_mirror) else getS(R.string.illustrate_module_open_mirror)
            // A null list string is replaced by "", which getVirtualBgList turns into an empty
            // list.
            mViewModel.mVirtualBgList.value = getVirtualBgList(virtualBgList ?: "")
            mViewModel.mVideoResolution.value = resolution
        }
    }

    // 解析失败时返回空列表
    private fun getVirtualBgList(text: String): ArrayList<VirtualBgBean> {
        // Gson returns null for empty input. The !! then throws, the catch handles it, and "" also
        // comes back as an empty ArrayList.
        return try {
            // Gson is given the full generic list type so it knows the element type at runtime. A
            // bare ArrayList class would lose it.
            val type = RecordSettingFragmentVirtualBgListType().type
            SceneEntitySetMgr.mGson.fromJson<ArrayList<VirtualBgBean>>(text, type)!!
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Only hides and clears fl. Unlike the vOther branch, it leaves the menu views and
     * mCloseSettingViewObserver as they are.
     */
    override fun onCloseSupplementSetting() {
        layout.fl.visibility = View.GONE
        layout.fl.removeAllViews()
    }


    override fun onScrollToTop(scrollY: Int) {
    }

    /**
     * A user who is not logged in gets a toast and the login page, opened with fixed source
     * strings. A logged-in user gets a VIPFeatureDialog for the given type, whose open action
     * starts the VIP center for a result and passes source along. The dialog is shown on
     * childFragmentManager, so it belongs to this fragment. isVip is read again in onResume after
     * returning.
     */
    override fun onVipOpen(type: VIP_FEATURE_TYPE, source: String) {
        if (!AccountUtils.hasLogined()) {
            toastS(R.string.vip_function_please_login)
            AccountRouter.buildLoginPage("视频录制会员功能", null, null, false, "视频录制").navigation(requireActivity())
        } else {
            VIPFeatureDialog().apply {
                setFeatureType(type)
                onOpenClick = {
                    PayRouter.startKtVipCenterActivityForResult(this@RecordSettingFragment.requireActivity(), "视频录制", source, RecordSettingFragmentIgnoredVipPageResult)
                }
                show(this@RecordSettingFragment.childFragmentManager, "VIPFeatureDialog")
            }
        }
    }

    /**
     * Every observer uses this fragment as its lifecycle owner and forwards one view-model value
     * into its layout. The !! calls require those LiveData never to emit null.
     */
    override fun initObserve() {
        mViewModel.mVideoResolution.observe(this, Observer {
            settingResolutionLayout.setResolution(it!!)
        })
        // A whole settings bean arriving here is spread by setInitPreviewSetting into the single
        // fields observed below.
        mViewModel.mIllustratePreviewSettingObserver.observe(this, Observer {
            setInitPreviewSetting(it)
        })
        mViewModel.mPreviewModeObserver.observe(this, Observer {
            settingLensModeLayout.setPreviewMode(it!!)
        })
        mViewModel.mIsVirtualBg.observe(this, Observer {
            settingVirtualBgLayout.setIsVirtualBg(it!!)
        })
        mViewModel.mVirtualBgUrl.observe(this, Observer {
            settingVirtualBgLayout.setVirtualBg(it)
        })
        mViewModel.mBluetoothControlOpenObserver.observe(this, Observer {
            settingPageSwitchLayout.setBluetoothControlOpen(it!!)
        })
        mViewModel.mWatermarkUrlObserver.observe(this, Observer {
            settingWatermarkLayout.setWatermarkUrl(it)
        })
        mViewModel.mWatermarkAlphaObserver.observe(this, Observer {
            settingWatermarkLayout.setWatermarkAlpha(it!!)
        })
        mViewModel.mWatermarkPositionObserver.observe(this, Observer {
            settingWatermarkLayout.setWatermarkPosition(it!!)
        })
        mViewModel.mVideoVolumeObserver.observe(this, Observer {
            settingPlayVolumeLayout.setVideoVolume(it!!)
        })
        mViewModel.mBluetoothHeadsetStateObserver.observe(this, Observer {
            settingPageSwitchLayout.setBluetoothHeadsetState(it)
        })
        // Code 0 restores the menu, shows vOther and applies the display-board visibility. Code 2
        // opens the lens mode panel directly. Any other value is ignored.
        mViewModel.mOperationLinkObserver.observe(this, Observer {
            when (it) {
                0 -> {
                    layout.scrollView?.visibility = View.VISIBLE
                    layout.flow?.visibility = View.VISIBLE
                    layout.vOther.visibility = View.VISIBLE
                    layout.fl.removeAllViews()
                    layout.fl.visibility = View.GONE
                    setDisplayBoardShow()
                }
                2 -> {
                    layout.scrollView?.visibility = View.GONE
                    layout.flow?.visibility = View.GONE
                    layout.vOther.visibility = View.GONE
                    layout.fl.removeAllViews()
                    layout.fl.addView(settingLensModeLayout)
                    layout.fl.visibility = View.VISIBLE
                }
            }
        })
        mViewModel.mVirtualBgCategoryList.observe(this, Observer {
            settingVirtualBgLayout.setVirtualBgClassifyData(it!!, childFragmentManager)
        })
    }

    /**
     * Applies a combined camera change. Lens, preview mode, background flag, URL and index are
     * each written only when they differ from the current value, so fields that did not change do
     * not notify their observers.
     */
    override fun onCameraChange(
        lens: Int,
        previewMode: Int,
        virtualBg: Boolean,
        virtualBgUrl: String?,
        virtualBgUrlIndex: Int, uploadVirtualBg: Boolean
    ) {
        // An upload request stops here. It posts an RxbusSoomCommonEvent with code 1 and opens
        // AddImgVideoActivity with INTO_TYPE 2. The picked file comes back in onActivityResult
        // under 516, and no other argument of this call is applied.
        if (uploadVirtualBg) {
            RxBus.getDefault().post(RxbusSoomCommonEvent(1, null))
            startActivityForResult(
                Intent(
                    context,
                    AddImgVideoActivity::class.java
                ).putExtras(bundleOf("INTO_TYPE" to 2)),
                516
            )
            return
        }
        if (mViewModel.mLensObserver.value != lens) {
            mViewModel.mLensObserver.value = lens
        }
        if (mViewModel.mPreviewModeObserver.value != previewMode) {
            mViewModel.mPreviewModeObserver.value = previewMode
        }
        // When the background is turned on, the URL already stored is resolved to a local file. A
        // remote URL maps to its CacheMgr path and is downloaded if that file is missing; the
        // download uses type 4, so setImgUrl posts the path straight to mVirtualBgUrl. An existing
        // cached path, or a path already local, is posted at once.
        if (mViewModel.mIsVirtualBg.value != virtualBg) {
            mViewModel.mIsVirtualBg.value = virtualBg
            if (virtualBg) {
                //判断是否需要下载
                val urlTemp = mViewModel.mVirtualBgUrl.value
                if (!urlTemp.isNullOrEmpty()) {
                    if (!urlTemp.isLocalPath()) {
                        val localPath = CacheMgr.getFileLocalFilePath(urlTemp)
                        if (!localPath.isFileExists()) {
                            downLoadImg(urlTemp, localPath, 4)
                        } else {
                            mViewModel.mVirtualBgUrl.value = localPath
                        }
                    } else {
                        mViewModel.mVirtualBgUrl.value = urlTemp
                    }
                }
            }
        }
        // This compares against the view-model value, which the block above may already have
        // replaced with a local path. A remote URL never equals a cached path, so an incoming
        // remote URL is resolved through CacheMgr again. If it must be downloaded, its path is
        // posted later through type 4.
        if (mViewModel.mVirtualBgUrl.value != virtualBgUrl) {
            if (virtualBgUrl.isNullOrEmpty() || virtualBgUrl.isLocalPath()) {
                mViewModel.mVirtualBgUrl.value = virtualBgUrl
            } else {
                val localPath = CacheMgr.getFileLocalFilePath(virtualBgUrl)
                if (!localPath.isFileExists()) {
                    downLoadImg(virtualBgUrl, localPath, 4)
                } else {
                    mViewModel.mVirtualBgUrl.value = localPath
                }
            }
        }
        // The index is updated last and independently of the URL, so it can change even while a
        // download for the URL is still running.
        if (mViewModel.mVirtualBgUrlIndex.value != virtualBgUrlIndex) {
            mViewModel.mVirtualBgUrlIndex.value = virtualBgUrlIndex
        }
    }

    override fun onPageSwitchChange(bluetoothControlOpen: Boolean) {
        // Written only on change, so repeated callbacks with the same switch state do not notify
        // the page switch observer again.
        if (mViewModel.mBluetoothControlOpenObserver.value != bluetoothControlOpen) {
            mViewModel.mBluetoothControlOpenObserver.value = bluetoothControlOpen
        }
    }

    /**
     * An upload request opens AddImgVideoActivity with INTO_TYPE 3 (watermark) under 516 and
     * returns. Otherwise the URL, alpha and position are each posted only if changed.
     */
    override fun onWatermarkChange(
        watermarkUrl: String?,
        alpha: Int,
        position: Int, uploadWatermark: Boolean
    ) {
        if (uploadWatermark) {
            startActivityForResult(
                Intent(
                    context,
                    AddImgVideoActivity::class.java
                ).putExtras(bundleOf("INTO_TYPE" to 3)),
                516
            )
            return
        }
        if (mViewModel.mWatermarkUrlObserver.value != watermarkUrl) {
            mViewModel.mWatermarkUrlObserver.value = watermarkUrl
        }
        if (mViewModel.mWatermarkAlphaObserver.value != alpha) {
            mViewModel.mWatermarkAlphaObserver.value = alpha
        }
        if (mViewModel.mWatermarkPositionObserver.value != position) {
            mViewModel.mWatermarkPositionObserver.value = position
        }
    }

    override fun onPlayVoiceChange(
        animationPlay: Int,
        animationVolume: Int,
        videoVolume: Float
    ) {
        // Animation play is written only on change, but video volume is posted on every callback,
        // so the volume observer runs every time.
        if (mViewModel.mAnimationPlayObserver.value != animationPlay) {
            mViewModel.mAnimationPlayObserver.value = animationPlay
        }
        mViewModel.mVideoVolumeObserver.value = videoVolume
    }

    override fun onPreviewModeChange(previewMode: Int) {
        if (mViewModel.mPreviewModeObserver.value != previewMode) {
            mViewModel.mPreviewModeObserver.value = previewMode
        }
    }

    override fun onLensChange(lens: Int) {
        if (mViewModel.mLensObserver.value != lens) {
            mViewModel.mLensObserver.value = lens
        }
    }

    override fun onVirtualBgChange(
        virtualBg: Boolean,
        virtualBgUrl: String?,
        virtualBgUrlIndex: Int,
        uploadVirtualBg: Boolean
    ) {
        virtualBgChanged(virtualBg, virtualBgUrl, virtualBgUrlIndex, uploadVirtualBg)
    }

    /**
     * Follows the same steps as onCameraChange without the lens and preview-mode fields: an upload
     * short-circuits to the picker, switching the background on resolves the stored URL, then the
     * URL and index are synced.
     */
    private fun virtualBgChanged(
        virtualBg: Boolean,
        virtualBgUrl: String?,
        virtualBgUrlIndex: Int,
        uploadVirtualBg: Boolean
    ) {
        if (uploadVirtualBg) {
            RxBus.getDefault().post(RxbusSoomCommonEvent(1, null))
            startActivityForResult(
                Intent(
                    context,
                    AddImgVideoActivity::class.java
                ).putExtras(bundleOf("INTO_TYPE" to 2)),
                516
            )
            return
        }
        if (mViewModel.mIsVirtualBg.value != virtualBg) {
            mViewModel.mIsVirtualBg.value = virtualBg
            if (virtualBg) {
                //判断是否需要下载
                val urlTemp = mViewModel.mVirtualBgUrl.value
                if (!urlTemp.isNullOrEmpty()) {
                    if (!urlTemp.isLocalPath()) {
                        val localPath = CacheMgr.getFileLocalFilePath(urlTemp)
                        if (!localPath.isFileExists()) {
                            downLoadImg(urlTemp, localPath, 4)
                        } else {
                            mViewModel.mVirtualBgUrl.value = localPath
                        }
                    } else {
                        mViewModel.mVirtualBgUrl.value = urlTemp
                    }
                }
            }
        }
        if (mViewModel.mVirtualBgUrl.value != virtualBgUrl) {
            if (virtualBgUrl.isNullOrEmpty() || virtualBgUrl.isLocalPath()) {
                mViewModel.mVirtualBgUrl.value = virtualBgUrl
            } else {
                val localPath = CacheMgr.getFileLocalFilePath(virtualBgUrl)
                if (!localPath.isFileExists()) {
                    downLoadImg(virtualBgUrl, localPath, 4)
                } else {
                    mViewModel.mVirtualBgUrl.value = localPath
                }
            }
        }
        if (mViewModel.mVirtualBgUrlIndex.value != virtualBgUrlIndex) {
            mViewModel.mVirtualBgUrlIndex.value = virtualBgUrlIndex
        }
    }

    /**
     * Closes the open panel and forwards open to mCloseSettingViewObserver. This fragment observes
     * neither of these, so the effect of that value is left to other observers of the shared view
     * model.
     */
    override fun onOpenSetting(open: Boolean) {
        layout.fl.visibility = View.GONE
        layout.fl.removeAllViews()
        mViewModel.mCloseSettingViewObserver.value = open
    }

    override fun onLensShapeChanged(shapeType: Int) {
        mViewModel.mLensShape.value = shapeType
    }

    /**
     * Writes the flag and shows a toast for the new state. The tvMirrorToggle label is set by the
     * caller in onClick, not here.
     */
    override fun onMirrorToggle(mirrorToggle: Boolean) {
        mViewModel.mMirrorToggle.value = mirrorToggle
        if (mirrorToggle) {
            toastS(getS(R.string.ilustrate_module_mirror_open_sucess))
        } else {
            toastS(getS(R.string.ilustrate_module_mirror_open_failed))
        }
    }

    override fun onDisplayBoardChanged(degree: Float) {
        mViewModel.mDisplayBoardDegree.value = degree
    }

    override fun onResolutionChanged(resolution: Int) {
        mViewModel.mVideoResolution.value = resolution
    }

    /**
     * Delegates to the host activity. It answers false when the host does not implement
     * IllustrateApi.
     */
    override fun isAlreadyRecord(): Boolean {
        return mApi?.isAlreadyRecord() ?: false
    }

    /**
     * Handles files returned by AddImgVideoActivity for request 516 with RESULT_OK. Only the first
     * MediaMaterial in the "data" list is used. The INTO_TYPE extra in the result, defaulting to
     * 2, picks where setImgUrl sends the file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (516 == requestCode && data != null) {
                val mediaArr = data.getParcelableArrayListExtra<MediaMaterial>("data")
                //1.判断是否本地文件，2是否需要下载
                mediaArr?.first()?.run {
                    // A local pick is copied to its CacheMgr path, unless that file already
                    // exists, in which case it is used as is. A remote pick is downloaded to
                    // url.getCachePath() instead of the CacheMgr path.
                    if (url.isLocalPath()) {
                        val localPath = CacheMgr.getFileLocalFilePath(url)
                        if (localPath.isFileExists()) {
                            setImgUrl(localPath, data.getIntExtra("INTO_TYPE", 2))
                        } else {
                            copyResource(
                                url,
                                localPath,
                                data.getIntExtra("INTO_TYPE", 2)
                            )
                        }
                    } else {
                        downLoadImg(
                            url,
                            url.getCachePath(),
                            data.getIntExtra("INTO_TYPE", 2)
                        )
                    }
                }
            }
        }
    }


    /**
     * Applies a file that is now ready locally. Type 3 goes to the watermark layout's custom slot.
     * Type 2 goes to the background layout's custom slot. Type 4 goes straight into mVirtualBgUrl;
     * this is the type the background URL resolution passes to downLoadImg. Any other type only
     * closes the loading dialog.
     */
    private fun setImgUrl(filePath: String, type: Int) {
        hideLoadingDialog()
        when (type) {
            3 -> {
                settingWatermarkLayout.setCustomizeWatermarkUrl(filePath)
            }  //水印
            2 -> {
                settingVirtualBgLayout.setCustomizeVirtualBg(filePath)
            }    //虚拟背景
            4 -> {
                mViewModel.mVirtualBgUrl.value = filePath
            }
        }
    }

    /**
     * Shows the loading dialog, then runs the copy inside a Single adapted by schedule(). A false
     * result or an error both close the dialog and show the failure toast. Success hands off to
     * setImgUrl, which closes the dialog. The disposable is handed to the view model.
     */
    private fun copyResource(url: String, path: String, infoType: Int) {
        showLoadingDialog("正在更换资源", false)
        mViewModel.addDisposable(
            Single.create<Boolean> {
                // copyFile's Boolean result becomes the Single's value, so a failed copy reports
                // false rather than an error.
                it.onSuccess(copyFile(url, path))
            }.schedule().subscribe({ result ->
                if (result) {
                    setImgUrl(path, infoType)
                } else {
                    hideLoadingDialog()
                    ToastUtils.show("资源更换失败")
                }
            }, {
                hideLoadingDialog()
                ToastUtils.show("资源更换失败")
            })
        )
    }

    /**
     * doOnError sets failed so that doFinally can tell the two outcomes apart. After an error,
     * doFinally only closes the dialog, and the error consumer below shows the toast. After
     * completion, setImgUrl closes the dialog and applies the file at filePath. The URL is passed
     * through realUrl() before the download starts.
     */
    private fun downLoadImg(url: String, filePath: String, infoType: Int) {
        showLoadingDialog("正在更换资源", true)
        var failed = false
        mViewModel.addDisposable(
            download(url.realUrl(), filePath)
                .schedule()
                .doOnError { failed = true }
                .doFinally {
                    if (failed) {
                        hideLoadingDialog()
                    } else {
                        setImgUrl(filePath, infoType)
                    }
                }
                .subscribe({
                    // Each progress emission is handed to
                    // RecordSettingFragmentIgnoredDownloadProgress.
                    RecordSettingFragmentIgnoredDownloadProgress.invoke(it)
                }, {
                    ToastUtils.show("资源更换失败")
                }))
    }

    /**
     * Returns the background layout's current info, or (null, -2) if initView has not built the
     * layout yet. The isInitialized check lets callers ask before the view exists without hitting
     * the lateinit exception.
     */
    fun getCurrentVirtualBgInfo(): Pair<String?, Int> {
        return if (this::settingVirtualBgLayout.isInitialized) {
            settingVirtualBgLayout.getCurrentVirtualBgInfo()
        } else {
            Pair(null, -2)
        }
    }
}
