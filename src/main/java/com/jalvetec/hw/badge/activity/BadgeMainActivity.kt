/*
 * Shows a horizontal carousel of badge images, connects to a badge over Bluetooth through
 * BadgeViewModel, and sends the centred image to it. Images arrive as URL strings in the launching
 * intent and are kept in one mutable list that ImageCarouselAdapter also holds. The user can add
 * or swap images from the system picker, or reset to the intent's list. One device button changes
 * meaning with state: while disconnected it checks permissions and starts a scan, and while
 * connected it sends the selected image. LiveData observers on the view model set the button's
 * label, icon, spinner, the progress bar and the footer hint, and each outcome is reported as an
 * event through the view model.
 */
package com.jalvetec.hw.badge.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.toastS
import com.jalvetec.hw.badge.R
import com.jalvetec.hw.badge.adapter.ImageCarouselAdapter
import com.jalvetec.hw.badge.ble.ConnectResult
import com.jalvetec.hw.badge.ble.SendStatus
import com.jalvetec.hw.badge.databinding.ActivityBadgeMainBinding
import com.jalvetec.hw.badge.model.BadgeImage
import com.jalvetec.hw.badge.vm.BadgeViewModel
import com.jalvetec.hw.badge.widget.CenterScrollListener
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

/**
 * The base class provides layout and mViewModel. initData calls setSyncingState, which needs
 * imageCarouselAdapter, and setupImageCarousel creates that adapter during initView, so initView
 * must run first.
 */
class BadgeMainActivity : BaseBindVMActivity<BadgeViewModel, ActivityBadgeMainBinding>() {

    // 页面进入来源，用于事件上报
    private var enterSource: Int = 0

    // 设备状态枚举
    private enum class DeviceStatus {
        DISCONNECTED,    // 未连接
        SCANNING,        // 搜索中
        CONNECTED,       // 已连接未同步
        /**
         * No caller passes SYNCING to updateDeviceStatus. getCurrentDeviceStatus works it out from
         * the label text that setConfirmSyncButtonState(isSyncing = true) writes.
         */
        SYNCING          // 同步中
    }
    
    /**
     * Index into images of the item treated as centred. It is set by the scroll listener, the
     * initial selection, picks, deletions and reset. It becomes -1 when a deletion empties the
     * list.
     */
    internal var currentSelectedPosition = 0
    /**
     * Holds the intent's images and is assigned once in setupImageCarousel. handleResetClick
     * rebuilds images from it, so it must be set before the reset link can be clicked.
     */
    private lateinit var originalImages: List<BadgeImage>
    /**
     * Becomes true after any picker image is inserted or swapped in, and false after reset. It
     * alone decides whether the reset link is visible.
     */
    private var hasLocalImage = false
    /**
     * This same list instance goes to ImageCarouselAdapter. Every edit is followed by updateImages
     * and a notify call so the adapter's rows stay in step.
     */
    private val images = mutableListOf<BadgeImage>()
    /**
     * Set from the permission result and cleared on disconnect. While it is true,
     * updateFootprintText shows the red denial hint instead of any connection text.
     */
    private var isPermissionDenied = false
    /**
     * Non-null exactly while the device icon spins. The start and stop methods use it as the
     * running flag.
     */
    private var rotateAnimation: RotateAnimation? = null
    
    // 图片操作类型枚举
    private enum class ImageOperation {
        ADD,    // 新增图片
        DELETE  // 删除图片
    }
    private var currentOperation = ImageOperation.ADD
    private lateinit var imageCarouselAdapter: ImageCarouselAdapter
    /**
     * Registered in initImagePicker during view setup. registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    companion object {
        // A pick replaces the selected image instead of inserting only when images holds exactly
        // this many. A longer list from the intent still gets insertions.
        const val MAX_IMAGE_COUNT = 3  // 最大图片数量
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // super runs first, so these flags override whatever the base default sets. The last flag
        // turns on the base activity's permission support.
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
        activityConfig.isPermissions = true
    }

    override fun initVM(): BadgeViewModel {
        // Built directly from the application, so each call returns a new view model instance.
        return BadgeViewModel(application)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        // The picker launcher must exist before any upload click, and the carousel adapter must
        // exist before initData runs.
        initImagePicker()
        setupImageCarousel()

        layout.clDeviceOpt.setOnClickListener {
            handleDeviceOptClick()
        }
        layout.clLocalUpload.setOnClickListener {
            handleLocalUploadClick()
        }
        layout.tvResetSelect.setOnClickListener {
            handleResetClick()
        }
        layout.ivHelp.setOnClickListener {
            // The tutorial page gets a region query chosen by the app-level check on
            // KtModuleApp.instance.
            val openFrom = if (KtModuleApp.instance.isVinabotShell()) "?region=global" else "?region=china"
            UnclassedRouter.startWebActivity("https://cdn.badge-app.example/app/static/tutorial/badge_introduction.html${openFrom}")
        }
        layout.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        // Defaults to 0 when the intent has no enterSource extra. The value is only passed along
        // in upload-click reports.
        enterSource = intent.getIntExtra("enterSource",0)

        // 初始化状态
        updateDeviceStatus(DeviceStatus.DISCONNECTED)
        // The upload button starts out visible. The connection-failure branches and the disconnect
        // observer hide it.
        layout.clLocalUpload.visibility = View.VISIBLE
        layout.pgSyncProgress.visibility = View.GONE
        // 初始化按钮状态
        setSyncingState(false)
        
        // 初始化重置按钮文本和样式
        layout.tvResetSelect.paintFlags = layout.tvResetSelect.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        layout.tvResetSelect.text = getString(R.string.reset_selection)
        // These depend on images, filled by setupImageCarousel during initView, and on
        // hasLocalImage, which is still false here.
        updateFootprintText()
        updateResetButtonVisibility()
    }

    override fun initObserve() {
        // 观察权限申请结果
        mViewModel.permissionResult.observe(this) { granted ->
            if (granted) {
                // 权限都允许了，才进行搜索
                isPermissionDenied = false
                // Scanning starts only when the view model reports every requested permission as
                // granted. isScanning and connectionState then drive the button.
                mViewModel.connectBadge()
            } else {
                // 有权限被拒绝，显示权限被拒绝的提示
                isPermissionDenied = true
                updateDeviceStatus(DeviceStatus.DISCONNECTED)
                showPermissionDeniedDialog()
            }
            // 更新提示文案
            updateFootprintText()
        }
        
        // 观察搜索状态
        mViewModel.isScanning.observe(this) { isScanning ->
            if (isScanning) {
                // Only the true value is handled. The button leaves SCANNING when the
                // connectionState or isConnected observers repaint it.
                updateDeviceStatus(DeviceStatus.SCANNING)
            }
        }
        
        // 观察连接结果
        mViewModel.connectionState.observe(this) { connectResult ->
            when (connectResult) {
                is ConnectResult.Success -> {
                    // The button is set to CONNECTED first and then adjusted. With images it
                    // becomes the enabled gradient Confirm Sync button. Without images,
                    // setEmptyStateButtons greys it and shows the no-image label.
                    updateDeviceStatus(DeviceStatus.CONNECTED)
                    // 只有当有图片时才启用按钮，空状态时保持按钮状态
                    if (images.isNotEmpty()) {
                        resetAllButtonsToDefault()
                    } else {
                        setEmptyStateButtons()
                    }
                    layout.clLocalUpload.visibility = View.VISIBLE  // 连接时显示按钮
                    layout.tvDeviceName.text = getString(
                        R.string.connected_device_format,
                        connectResult.deviceName
                    )
                    layout.llDeviceName.visibility = View.VISIBLE
                    updateFootprintText() // 更新提示文案
                    // updateEmptyState reads isConnected.value rather than this result. The final
                    // button look therefore depends on whether the view model has already set
                    // isConnected when Success arrives.
                    updateEmptyState() // 更新空状态显示
                    // 上报连接结果 - 成功
                    mViewModel.reportConnectResultEvent(true)
                }
                is ConnectResult.Error -> {
                    // 更新连接失败状态
                    updateDeviceStatus(DeviceStatus.DISCONNECTED)
                    layout.clLocalUpload.visibility = View.GONE  // 未连接时隐藏按钮
                    // INVISIBLE keeps the device-name row's space so the layout does not shift.
                    // The disconnect observer uses GONE instead.
                    layout.llDeviceName.visibility = View.INVISIBLE  // 使用占位而不是隐藏

                    updateFootprintText() // 更新提示文案
                    updateEmptyState() // 更新空状态显示
                    // 上报连接结果 - 失败
                    val errorMsg = connectResult.exception.message
                    // The exception message may be null and is passed through unchanged.
                    mViewModel.reportConnectResultEvent(false, errorMsg)
                }

                is ConnectResult.BluetoothDisabled -> {
                    // 更新连接失败状态
                    updateDeviceStatus(DeviceStatus.DISCONNECTED)
                    layout.clLocalUpload.visibility = View.GONE  // 未连接时隐藏按钮
                    layout.llDeviceName.visibility = View.INVISIBLE  // 使用占位而不是隐藏

                    updateFootprintText() // 更新提示文案
                    updateEmptyState() // 更新空状态显示
                    toastS(getString(R.string.bluetooth_not_enabled))
                    // 上报连接结果 - 失败
                    val errorMsg = "未开启蓝牙"
                    mViewModel.reportConnectResultEvent(false, errorMsg)
                }

                is ConnectResult.LocationDisabled -> {
                    // 更新连接失败状态
                    updateDeviceStatus(DeviceStatus.DISCONNECTED)
                    layout.clLocalUpload.visibility = View.GONE  // 未连接时隐藏按钮
                    layout.llDeviceName.visibility = View.INVISIBLE  // 使用占位而不是隐藏

                    updateFootprintText() // 更新提示文案
                    updateEmptyState() // 更新空状态显示
                    toastS(getString(R.string.location_not_enabled))
                    // 上报连接结果 - 失败
                    val errorMsg = "定位服务未开启"
                    mViewModel.reportConnectResultEvent(false, errorMsg)
                }
            }
        }
        
        // 观察连接状态
        mViewModel.isConnected.observe(this) { isConnected ->
            // 连接状态变化时会由 connectionState 观察者处理
            // 这里主要用于处理断开连接的情况
            if (!isConnected) {
                // Only the false value is acted on; the connected look comes from the Success
                // branch. Disconnect hides the name row with GONE and clears the denial flag, so
                // the footer falls back to the Bluetooth hint.
                updateDeviceStatus(DeviceStatus.DISCONNECTED)
                layout.clLocalUpload.visibility = View.GONE
                layout.pgSyncProgress.visibility = View.GONE
                layout.llDeviceName.visibility = View.GONE
                // 重置权限拒绝状态
                isPermissionDenied = false
                updateFootprintText() // 更新提示文案
                updateEmptyState() // 更新空状态显示
            }
        }


        // Progress shows the bar and copies its value. Success and Error hide the bar, re-enable
        // the carousel and restore the enabled Confirm Sync button before toasting and reporting.
        // Any other SendStatus is ignored.
        mViewModel.sendStatus.observe(this) {
            when (it) {
                is SendStatus.Progress -> {
                    layout.pgSyncProgress.visibility = View.VISIBLE
                    // The value goes straight into the bar, so it has to fall within the bar's
                    // configured range.
                    layout.pgSyncProgress.progress = it.progress
                }

                is SendStatus.Success -> {
                    layout.pgSyncProgress.visibility = View.GONE
                    setSyncingState(false) // 发送完成，解除同步状态
                    resetAllButtonsToDefault() // 发送完成，重置所有按钮状态
                    toastS(getString(R.string.upload_success))
                    // 上报上传结果事件 - 成功
                    mViewModel.reportUploadResultEvent("Confirm Sync", true)
                }

                is SendStatus.Error -> {
                    layout.pgSyncProgress.visibility = View.GONE
                    setSyncingState(false) // 发送失败，解除同步状态
                    resetAllButtonsToDefault() // 发送失败，重置所有按钮状态
                    toastS(getString(R.string.upload_failed))
                    // 上报上传结果事件 - 失败
                    mViewModel.reportUploadResultEvent("Confirm Sync", false, it.exception.message)
                }

                else -> {}
            }
        }

    }
    
    /**
     * 处理设备操作按钮点击
     */
    private fun handleDeviceOptClick() {
        // State is read from view-model values and from the status label, not from a stored field.
        // The label text is therefore part of the state machine.
        val status = getCurrentDeviceStatus()
        when (status) {
            // If mRxPermissions is null, no check or scan runs, but the connect click is still
            // reported.
            DeviceStatus.DISCONNECTED -> {
                // 触发权限申请再搜索设备
                mRxPermissions?.let { mViewModel.checkPermissions(it) }
                // 上报连接按钮点击事件
                mViewModel.reportConnectEvent()
            }
            DeviceStatus.CONNECTED -> {
                // 确认同步
                // 上报上传图片点击事件 - Confirm Sync
                mViewModel.reportUploadImageClickEvent(enterSource, "Confirm Sync")

                // 确认同步时设置所有按钮为灰色禁用状态
                setSyncingState(true)
                // 确认同步按钮保持灰色禁用状态，其他按钮禁用
                setConfirmSyncButtonState(isEnabled = false, isSyncing = true)
                setLocalUploadButtonState(isEnabled = false)
                
                // 获取当前选中的图片并发送
                val selectedImage = getCurrentSelectedImage()
                // The stored string is passed as is. It is either a URL from the intent or a
                // content URI string from the picker.
                selectedImage?.let { image ->
                    // 发送图片，状态变化由 sendStatus 观察者处理
                    mViewModel.sendImage(image.imageUrl)
                } ?: run {
                    // 如果获取图片失败，立即恢复按钮状态
                    toastS(getString(R.string.load_image_failed))
                    // Without this, the carousel would stay dimmed and the label would stay on
                    // syncing. getCurrentDeviceStatus would keep reading that label as SYNCING and
                    // ignore every click.
                    setSyncingState(false)
                    resetAllButtonsToDefault()
                    // 上报上传结果事件 - 失败（图片加载失败）
                    mViewModel.reportUploadResultEvent("Confirm Sync", false, "加载图片失败")
                }
            }
            // setConfirmSyncButtonState and updateDeviceStatus also disable the button view in
            // both states, so this branch is a second guard.
            DeviceStatus.SCANNING, DeviceStatus.SYNCING -> {
                // 搜索中或同步中时不响应点击
            }
        }
    }
    
    /**
     * 设置确认同步按钮状态
     * @param isEnabled 是否启用
     * @param isSyncing 是否是同步状态（需要显示同步动画）
     */
    private fun setConfirmSyncButtonState(isEnabled: Boolean, isSyncing: Boolean = false) {
        layout.clDeviceOpt.isEnabled = isEnabled
        
        // 同步中时保持原按钮颜色，禁用时变灰，启用时正常
        val backgroundRes = when {
            // While syncing, the button keeps the search background so it does not look greyed
            // out. Only the enabled, non-syncing case gets the gradient.
            isSyncing -> R.drawable.bg_device_search
            !isEnabled -> R.drawable.bg_device_gay
            else -> R.drawable.bg_device_sync_gradient
        }
        layout.clDeviceOpt.setBackgroundResource(backgroundRes)

        // The reset link is enabled and dimmed together with this button, so a send in progress
        // also locks resetting.
        layout.tvResetSelect.isEnabled = isEnabled
        layout.tvResetSelect.alpha = if (isEnabled) 1.0f else 0.5f

        
        if (isSyncing) {
            // getCurrentDeviceStatus compares against this exact string to recognise SYNCING.
            // Changing the string or this assignment breaks that detection.
            layout.tvDeviceStatus.text = getString(R.string.device_syncing)
            layout.ivDeviceIcon.setImageResource(R.drawable.ic_refresh)
            startRotateAnimation()
        } else {
            layout.tvDeviceStatus.text = getString(R.string.device_sync_confirm)
            layout.ivDeviceIcon.setImageResource(R.drawable.ic_refresh)
            stopRotateAnimation()
        }
    }
    
    /**
     * 设置上传图片按钮状态
     * @param isEnabled 是否启用
     */
    private fun setLocalUploadButtonState(isEnabled: Boolean) {
        layout.clLocalUpload.isEnabled = isEnabled
        // Alpha 0.5 is the disabled look shared by the upload button and the reset link.
        layout.clLocalUpload.alpha = if (isEnabled) 1.0f else 0.5f
    }
    
    /**
     * 设置同步状态下的按钮禁用状态
     * @param isSyncing 是否正在同步
     */
    private fun setSyncingState(isSyncing: Boolean) {
        // 轮播图控制
        layout.rvImageCarousel.isEnabled = !isSyncing
        // Item taps are turned off in the adapter as well as on the RecyclerView view. A dimmed
        // alpha of 0.6 marks the locked carousel.
        imageCarouselAdapter.setClickEnabled(!isSyncing)
        layout.rvImageCarousel.alpha = if (isSyncing) 0.6f else 1.0f

    }
    
    /**
     * 重置所有按钮到默认状态
     */
    private fun resetAllButtonsToDefault() {
        // Callers are send completion, the send fallback, and the connected paths of the
        // connection observers. It forces the enabled Confirm Sync look and stops the spinner.
        setConfirmSyncButtonState(true, false)
        setLocalUploadButtonState(true)
    }
    
    /**
     * 更新设备状态
     */
    private fun updateDeviceStatus(status: DeviceStatus) {
        // Each state sets label, icon, background, enabled flag and spinner together. SCANNING and
        // SYNCING disable the button and start the spin, while the other two states enable it and
        // stop the spin.
        when (status) {

            DeviceStatus.DISCONNECTED -> {
                layout.tvDeviceStatus.text = getString(R.string.device_connect)
                layout.ivDeviceIcon.setImageResource(R.drawable.ic_link)
                layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_search)
                layout.clDeviceOpt.isEnabled = true
                stopRotateAnimation()
            }
            DeviceStatus.CONNECTED -> {
                layout.tvDeviceStatus.text = getString(R.string.device_sync_confirm)
                layout.ivDeviceIcon.setImageResource(R.drawable.ic_refresh)
                layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_sync_gradient)
                layout.clDeviceOpt.isEnabled = true
                stopRotateAnimation()
            }
            DeviceStatus.SCANNING -> {
                layout.tvDeviceStatus.text = getString(R.string.device_scanning)
                layout.ivDeviceIcon.setImageResource(R.drawable.ic_refresh)
                layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_search)
                layout.clDeviceOpt.isEnabled = false
                startRotateAnimation()
            }

            DeviceStatus.SYNCING -> {
                layout.tvDeviceStatus.text = getString(R.string.device_syncing)
                layout.ivDeviceIcon.setImageResource(R.drawable.ic_refresh)
                layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_search)
                layout.clDeviceOpt.isEnabled = false
                startRotateAnimation()
            }
        }
    }
    
    /**
     * 获取当前设备状态
     */
    private fun getCurrentDeviceStatus(): DeviceStatus {
        return when {
            // Scanning takes priority over connected. When connected, the syncing label decides
            // between SYNCING and CONNECTED. A null LiveData value counts as false.
            mViewModel.isScanning.value == true -> DeviceStatus.SCANNING
            mViewModel.isConnected.value == true -> {
                // 检查是否正在同步
                if (layout.tvDeviceStatus.text == getString(R.string.device_syncing)) {
                    DeviceStatus.SYNCING
                } else {
                    DeviceStatus.CONNECTED
                }
            }
            else -> DeviceStatus.DISCONNECTED
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 停止动画
        stopRotateAnimation()
        // Runs on every destroy, including a recreate after a configuration change, so the badge
        // connection does not outlive this screen instance.
        mViewModel.disconnect()
    }
    
    private fun setupImageCarousel() {
        // 从Intent获取图片数据
        val intentImages = intent.getStringArrayListExtra("images") ?: arrayListOf()

        // 为每个 URL 生成唯一 id
        originalImages = intentImages.mapIndexed { index, url ->

            BadgeImage(id = "id_${index}_${System.currentTimeMillis()}", imageUrl = url)
        }
        images.clear()
        images.addAll(originalImages)
        // Runs before the adapter exists, which works because it only touches views and buttons.
        updateEmptyState()
        
        // The adapter gets the images list itself. Tap callbacks go to onImageSelected and delete
        // taps go to onDeleteButtonClicked.
        imageCarouselAdapter = ImageCarouselAdapter(
            context = this,
            images = images,
            onImageClick = { image, position ->
                onImageSelected(image, position)
            },
            onDeleteClick = { position ->
                onDeleteButtonClicked(position)
            }
        )

        
        layout.rvImageCarousel.apply {
            layoutManager = LinearLayoutManager(this@BadgeMainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = imageCarouselAdapter

            // 添加居中效果
            val screenWidth = resources.displayMetrics.widthPixels
            // Side padding centres a 200dp item. On a 1080px-wide screen at density 3, itemWidth
            // is 600 and each side pads (1080-600)/2 = 240px. The sum assumes items are 200dp
            // wide.
            val itemWidth = (200 * resources.displayMetrics.density).toInt()
            val padding = (screenWidth - itemWidth) / 2
            setPadding(padding, 0, padding, 0)

            // 吸附滑动，确保图片居中
            val snapHelper = LinearSnapHelper()
            // The snap helper settles each scroll with the nearest item's centre on the list's
            // centre, which the padding above makes reachable for the first and last items.
            snapHelper.attachToRecyclerView(this)

            // 监听滚动，实时更新居中状态
            addOnScrollListener(CenterScrollListener { position ->
                currentSelectedPosition = position
                // The listener reports the centred adapter position. Scale, fade and the selection
                // marker are then recomputed for the visible children.
                updateCurrentItemSelection()
            })
        }
        
        // 初始化时居中显示中间图片
        if (images.isNotEmpty()) {
            // With two or more images, index 1 starts selected, so three images start on the
            // middle one. A single image starts on 0. The scroll is deferred to a global layout
            // callback so it runs once the list has been measured.
            currentSelectedPosition = if (images.size > 1) 1 else 0

            // 布局完成后再处理居中显示
            layout.rvImageCarousel.viewTreeObserver.addOnGlobalLayoutListener(
                BadgeMainActivityCarouselInitialScroller(layout.rvImageCarousel, this)
            )
        }
    }
    
    /**
     * 图片选中回调
     */
    private fun onImageSelected(image: BadgeImage, position: Int) {
        // Tapping the selected item does nothing. Tapping another one scrolls to it, and the
        // scroll listener then updates currentSelectedPosition.
        if (position != currentSelectedPosition) {
            layout.rvImageCarousel.smoothScrollToPosition(position)
        }
    }
    
    /**
     * 获取当前选中的图片
     */
    private fun getCurrentSelectedImage(): BadgeImage? {
        // Returns null when the index is at or past the end, as with an empty list and index 0.
        return if (currentSelectedPosition < images.size) {
            images[currentSelectedPosition]
        } else {
            null
        }
    }
    
    /**
     * 开始旋转动画
     */
    private fun startRotateAnimation() {
        // Any running spin is cleared first, so repeated calls restart the animation instead of
        // stacking a second one.
        if (rotateAnimation != null) {
            stopRotateAnimation()
        }
        
        // The pivot sits at half the icon's own width and height, so it spins about its centre.
        rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000 // 1秒转一圈
            repeatCount = Animation.INFINITE // 无限循环
            interpolator = android.view.animation.LinearInterpolator() // 线性插值器，保持匀速
        }
        
        layout.ivDeviceIcon.startAnimation(rotateAnimation)
    }
    
    /**
     * 停止旋转动画
     */
    private fun stopRotateAnimation() {
        // Acts only when a spin was started here. Calls while nothing spins do nothing.
        if (rotateAnimation != null) {
            layout.ivDeviceIcon.clearAnimation()
            rotateAnimation = null
        }
    }
    
    /**
     * 初始化图片选择器
     */
    
    private fun initImagePicker() {
        // A cancelled pick, or a result without a data URI, is dropped with no feedback.
        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val imageUri = result.data?.data
                imageUri?.let { uri ->
                    // 处理选中的图片
                    handleImageSelected(uri)
                }
            }
        }
    }
    
    /**
     * 处理删除按钮点击
     * @param position 要删除的图片位置索引
     */
    private fun onDeleteButtonClicked(position: Int) {
        // Positions past the end are ignored. The selection stays on the same image where it can:
        // with 3 images selected at 2, deleting index 0 gives size 2, and since 2 ≥ 2 the
        // selection becomes 1, still the same image. Deleting the selected index 1 keeps 1, which
        // now points at the next image.
        if (position < images.size) {
            // 删除指定位置的图片
            images.removeAt(position)
            imageCarouselAdapter.updateImages(images)
            // The adapter gets the edited list before notifyItemRemoved, so its count already
            // matches the removal.
            imageCarouselAdapter.notifyItemRemoved(position)
            
            // 如果删除位置后面还有图片，需要通知适配器更新这些位置的显示状态
            if (position < images.size) {
                // Later items move down one index, so they are rebound. For example, removing
                // index 0 of 3 leaves 2 items and rebinds the range starting at 0 with count 2.
                imageCarouselAdapter.notifyItemRangeChanged(position, images.size - position)
            }
            
            // 调整当前选中位置
            if (images.isEmpty()) {
                // 如果没有图片了，重置选中位置
                currentSelectedPosition = -1
            } else if (currentSelectedPosition >= images.size) {
                // 如果当前选中位置超出范围，调整到最后一个位置
                currentSelectedPosition = images.size - 1
            } else if (currentSelectedPosition > position) {
                // 如果当前选中位置在删除位置之后，需要向前移动
                currentSelectedPosition -= 1
            }
            // 如果当前选中位置在删除位置之前，保持不变
            
            updateEmptyState()
            // The transfer-time estimate and the empty-state buttons both depend on the new count.
            updateFootprintText()
            
            // 重新设置选中状态
            if (images.isNotEmpty()) {
                // Posted so the selection styling runs after the RecyclerView has laid out its
                // children following the removal.
                layout.rvImageCarousel.post {
                    // 更新当前选中项状态
                    updateCurrentItemSelection()
                }
            }
        }
    }

    private fun handleLocalUploadClick() {
        currentOperation = ImageOperation.ADD
        
        // 创建选择图片的Intent
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The picked image arrives later through the callback registered in initImagePicker. The
        // report below is sent right away, whether or not a pick happens.
        imagePickerLauncher.launch(intent)

        // 上报上传图片点击事件 - Carousel Upload
        mViewModel.reportUploadImageClickEvent(enterSource, "Carousel Upload")
    }
    
    /**
     * 处理图片选择结果
     */
    private fun handleImageSelected(uri: android.net.Uri) {
        // Picked images get a local_ prefix plus the current time as their id. The content URI is
        // stored as a string.
        val selectedImage = BadgeImage(
            id = "local_${System.currentTimeMillis()}",
            imageUrl = uri.toString()
        )
        
        // 根据当前数量决定插入还是替换
        val insertPosition = if (images.isEmpty()) 0 else currentSelectedPosition + 1
        
        // At exactly MAX_IMAGE_COUNT, the selected image is replaced in place and the method
        // returns early. Otherwise the new image goes right after the selection, or at 0 in an
        // empty list. For example, three images selected at 1 means index 1 is replaced; two
        // images selected at 1 means the image is inserted at 2 and selected.
        when {
            // 当数量达到上限时，替换当前选中位置的图片
            images.size == MAX_IMAGE_COUNT -> {
                images[currentSelectedPosition] = selectedImage
                // 更新适配器
                imageCarouselAdapter.updateImages(images)
                // 更新当前选中位置为替换的图片
                currentSelectedPosition = currentSelectedPosition
                hasLocalImage = true
                imageCarouselAdapter.notifyDataSetChanged()
                updateEmptyState()
                updateResetButtonVisibility()
                updateFootprintText()
                
                // 滚动并高亮显示到新图片
                layout.rvImageCarousel.post {
                    // Posted so the scroll and highlight run after the dataset change has been
                    // laid out.
                    layout.rvImageCarousel.smoothScrollToPosition(currentSelectedPosition)
                    updateCurrentItemSelection()
                }
                return
            }
            // 正常情况下，在当前选中位置后插入
            else -> {
                // Later items shift right, and the selection moves to the new image, so the
                // previous selection ends up directly to its left.
                images.add(insertPosition, selectedImage)
                // 更新当前选中位置
                currentSelectedPosition = insertPosition
            }
        }
        
        // 更新适配器
        imageCarouselAdapter.updateImages(images)
        hasLocalImage = true
        
        // 更新显示
        imageCarouselAdapter.notifyDataSetChanged()
        updateEmptyState()
        updateResetButtonVisibility()
        updateFootprintText()
        
        // 滚动并高亮显示到新图片
        layout.rvImageCarousel.post {
            layout.rvImageCarousel.smoothScrollToPosition(currentSelectedPosition)
            updateCurrentItemSelection()
        }
    }
    
    /**
     * 处理重置按钮点击
     */
    private fun handleResetClick() {
        // 重置到原始图片列表
        if (originalImages.isEmpty()) {
            // 如果没有原始图片，清空所有图片
            images.clear()
            currentSelectedPosition = 0
        } else {
            // 恢复到原始图片列表
            images.clear()
            // Restores the intent's list, dropping every picked image and every deletion. The
            // selection is then clamped to the range 0 to size-1: with 3 originals, 4 becomes 2, 1
            // stays 1, and -1 becomes 0.
            images.addAll(originalImages)
            
            // 调整当前选中位置
            currentSelectedPosition = maxOf(0, images.size - 1).coerceAtMost(currentSelectedPosition).coerceAtLeast(0)
        }
        
        // Clearing this hides the reset link itself, since its visibility depends only on this
        // flag.
        hasLocalImage = false
        
        // 更新UI
        updateEmptyState()
        imageCarouselAdapter.updateImages(images)
        imageCarouselAdapter.notifyDataSetChanged()
        updateResetButtonVisibility()
        updateFootprintText()
        
        // 更新当前选中项状态
        layout.rvImageCarousel.post {
            updateCurrentItemSelection()
        }
    }
    
    /**
     * 更新重置按钮可见性
     */
    private fun updateResetButtonVisibility() {

        // Visibility follows hasLocalImage only. Deleting an intent image without picking one does
        // not reveal the link.
        layout.tvResetSelect.visibility = if (hasLocalImage) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    
    /**
     * 更新蓝牙连接提示文案
     */
    private fun updateFootprintText() {
        // Denial takes priority, then connection, then the plain Bluetooth hint. A null
        // isConnected value counts as not connected.
        val isConnected = mViewModel.isConnected.value ?: false

        if (isPermissionDenied) {
            // 权限被拒绝状态
            layout.tvFootprint.text = getString(R.string.permission_denied_hint)
            // getColor with a null theme reads the framework colour directly. Red marks only the
            // denial hint.
            layout.tvFootprint.setTextColor(layout.tvFootprint.resources.getColor(android.R.color.holo_red_dark, null))
        } else if (isConnected) {
            // 已连接状态
            if (images.isEmpty()) {
                // 没有图片时显示默认提示
                layout.tvFootprint.text = getString(R.string.image_transfer_hint_default)
            } else {
                // 有图片时显示同步时间，每张图片按 10 计算
                val syncTimeMinutes = images.size * 10
                // The estimate is passed as a string format argument, so 2 images give "20".
                layout.tvFootprint.text = getString(R.string.image_transfer_hint, syncTimeMinutes.toString())
            }
            layout.tvFootprint.setTextColor(layout.tvFootprint.resources.getColor(android.R.color.darker_gray, null))
        } else {
            // 未连接状态
            layout.tvFootprint.text = getString(R.string.bluetooth_connection_hint)
            layout.tvFootprint.setTextColor(layout.tvFootprint.resources.getColor(android.R.color.darker_gray, null))
        }

    }
    
    /**
     * 更新当前选中项的状态
     */
    private fun updateCurrentItemSelection() {
        // Only attached children are visited. Each one is scaled and faded by how far its centre
        // is from the middle of the list's width.
        val screenCenter = layout.rvImageCarousel.width / 2f
        
        for (i in 0 until layout.rvImageCarousel.childCount) {
            val child = layout.rvImageCarousel.getChildAt(i)
            val position = layout.rvImageCarousel.getChildAdapterPosition(child)
            
            if (position != RecyclerView.NO_POSITION) {
                val childCenter = (child.left + child.right) / 2f
                val distance = kotlin.math.abs(childCenter - screenCenter)
                val maxDistance = 400f
                // Distance is normalised over 400px and clamped, so alpha runs from 1 at the
                // centre down to 0 at 400px or more.
                val alpha = 1f - (distance / maxDistance).coerceIn(0f, 1f)
                
                // 优化居中效果 - 减小外侧元素大小差异
                val smoothAlpha = alpha * alpha * (3f - 2f * alpha)
                // smoothAlpha is the smoothstep of alpha. Alpha 0.5 gives 0.5, which means scale
                // 0.85 and view alpha 0.9. Alpha 0.25 gives 0.15625, which means scale about
                // 0.747.
                val scale = 0.7f + 0.3f * smoothAlpha // 外侧为0.7f（更小），中间为1.0f
                child.scaleX = scale
                child.scaleY = scale

                // 外侧透明度为0.8f，中间为1.0f
                child.alpha = 0.8f + 0.2f * smoothAlpha
                
                // 计算当前位置是否为选中位置
                val isCurrentSelected = position == currentSelectedPosition
                
                // 获取ViewHolder并更新选中状态
                val viewHolder = layout.rvImageCarousel.getChildViewHolder(child) as? ImageCarouselAdapter.ImageViewHolder
                // The selection marker follows currentSelectedPosition, not distance. It can point
                // at a different item than the visually centred one until the scroll listener
                // updates the index.
                viewHolder?.updateSelectionState(isCurrentSelected)
            }
        }
    }
    
    /**
     * 显示权限被拒绝的提示弹框
     */
    private fun showPermissionDeniedDialog() {

        // Cancel uses a handler that does nothing. The positive button opens this app's details
        // page in system settings, where permissions can be granted.
        val dialog = CommonTipDialog(
            context = this,
            title = getString(R.string.permission_request_title),
            content = getString(R.string.permission_denied_hint),
            negativeItem = CommonTipDialog.Item(
                text = getString(R.string.cancel),
                click = BadgeMainActivityPermissionDeniedCancelNoOp
            ),
            positiveItem = CommonTipDialog.Item(
                text = getString(R.string.go_to_settings),
                click = ::jumpToSystemSettings
            )
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 跳转到系统设置页面
     */
    private fun jumpToSystemSettings() {
        // If no activity handles the app-details intent, startActivity throws and the general
        // settings screen opens instead.
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            // 跳转应用详情失败时，跳转到系统设置首页
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }
    
    /**
     * 更新空状态显示
     */
    private fun updateEmptyState() {
        val isConnected = mViewModel.isConnected.value ?: false

        // An empty list gets the empty-state buttons. Otherwise the device button is repainted
        // from isConnected, which replaces whatever label it showed before.
        if (images.isEmpty()) {
            layout.ivEmpty.visibility = View.VISIBLE

            // 设置按钮状态
            setEmptyStateButtons()
        } else {
            layout.tvEmptyHint.visibility = View.GONE
            layout.ivEmpty.visibility = View.GONE

            updateButtonsByConnectionState()
        }
    }

    
    /**
     * 设置空状态下的按钮状态
     */
    private fun setEmptyStateButtons() {
        val isConnected = mViewModel.isConnected.value ?: false
        
        // When connected there is nothing to send, so Confirm Sync is greyed and relabelled. When
        // not connected, the button stays the connect action. This method leaves upload enabled
        // and reset disabled in both cases.
        if (isConnected) {
            // 已连接状态，确认同步按钮禁用（灰色）
            layout.clDeviceOpt.isEnabled = false
            layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_gay)
            layout.tvDeviceStatus.text = getString(R.string.no_image_to_sync)
        } else {
            // 未连接状态，连接按钮可用
            layout.clDeviceOpt.isEnabled = true
            layout.clDeviceOpt.setBackgroundResource(R.drawable.bg_device_search)
            layout.tvDeviceStatus.text = getString(R.string.device_connect)
        }
        
        // 上传图片按钮可用
        layout.clLocalUpload.isEnabled = true
        layout.clLocalUpload.alpha = 1.0f
        
        // 重置图片选择按钮禁用
        layout.tvResetSelect.isEnabled = false
        layout.tvResetSelect.alpha = 0.5f
    }
    
    /**
     * 根据连接状态更新按钮
     */
    private fun updateButtonsByConnectionState() {
        val isConnected = mViewModel.isConnected.value ?: false
        
        // Connected means the enabled Confirm Sync look. Otherwise the DISCONNECTED look is
        // applied, which also stops any spinner.
        if (isConnected) {
            resetAllButtonsToDefault()
        } else {
            updateDeviceStatus(DeviceStatus.DISCONNECTED)
        }
    }

}
