/*
 * Shows up to six badge images in a three-column grid, with a horizontal list of per-image display
 * times, and drives a single device button that either starts a connection or sends all images to
 * the badge as a carousel. Connection and transfer run in BadgeViewModel. The activity observes
 * the view model's permissionResult, isScanning, connectionState, isConnected and sendStatus live
 * data, and after each change recomputes the button and footer text. The local syncing flag is set
 * before sendImages and cleared on success, error or disconnect, and it locks both lists while a
 * transfer runs. A connection is attempted only after the permission check reports back as
 * granted.
 */
package com.jalvetec.hw.badge.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.toastS
import com.jalvetec.hw.badge.R
import com.jalvetec.hw.badge.adapter.CarouselSpeedAdapter
import com.jalvetec.hw.badge.adapter.ImageMultiAdapter
import com.jalvetec.hw.badge.ble.ConnectResult
import com.jalvetec.hw.badge.ble.SendStatus
import com.jalvetec.hw.badge.databinding.ActivityBadgeCarouselBinding
import com.jalvetec.hw.badge.model.BadgeImage
import com.jalvetec.hw.badge.vm.BadgeViewModel
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

/**
 * 多图徽章（轮播）页：route /badge/badge_carousel, opened by BadgeRouter.startBadgeMultiActivity with the
 * "images" and "enterSource" extras. The images are sent to the badge as one animation
 * (BadgeViewModel.sendImages) at the speed chosen in the speed list; the device button connects first.
 */
class BadgeCarouselActivity : BaseBindVMActivity<BadgeViewModel, ActivityBadgeCarouselBinding>() {

    /**
     * Read from the intent in initData and passed to the view model's upload click reports; it
     * stays 0 when the extra is absent.
     */
    private var enterSource: Int = 0
    /**
     * Backing list shared with ImageMultiAdapter. Every change here must be followed by
     * notifyDataSetChanged and the two status refreshes, as addImage and deleteImage do.
     */
    private val images = mutableListOf<BadgeImage>()
    /**
     * Holds the last permission result. While it is true, the footer shows the permission hint
     * ahead of any connection text.
     */
    private var isPermissionDenied = false
    /**
     * Non-null only while the device icon spins, so start and stop can be called on every refresh
     * without restarting or clearing twice.
     */
    private var rotateAnimation: RotateAnimation? = null
    private lateinit var imageAdapter: ImageMultiAdapter
    private lateinit var speedAdapter: CarouselSpeedAdapter
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    companion object {
        const val MAX_IMAGE_COUNT = 6  // ImageMultiAdapter hides its add button at six images
        // 每张图片的停留时间（毫秒）
        val SPEEDS = listOf(1000L, 2000L, 3000L, 5000L)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
        activityConfig.isPermissions = true
    }

    override fun initVM(): BadgeViewModel {
        return BadgeViewModel(application)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        // Registered during setup because activity result launchers must be registered before the
        // activity is started. A cancelled pick, or a result without a URI, adds nothing.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { addImage(it) }
            }
        }
        imageAdapter = ImageMultiAdapter(this, images, onAddClick = ::pickImage, onDeleteClick = ::deleteImage)
        layout.rvImageCarousel.layoutManager = GridLayoutManager(this, 3)
        layout.rvImageCarousel.adapter = imageAdapter
        speedAdapter = CarouselSpeedAdapter(SPEEDS)
        layout.rvSpeed.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layout.rvSpeed.adapter = speedAdapter
        layout.tvSpeedTitle.text = getString(R.string.carousel_speed_per_image)
        layout.tvTitle.text = getString(R.string.upload_carousel)
        layout.clDeviceOpt.setOnClickListener { handleDeviceOptClick() }
        layout.ivBack.setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        enterSource = intent.getIntExtra("enterSource", 0)
        val intentImages = intent.getStringArrayListExtra("images") ?: arrayListOf()
        // Extras beyond the six-image cap are dropped. Ids combine the index with the current
        // time, so images created in the same millisecond still differ.
        intentImages.take(MAX_IMAGE_COUNT).forEachIndexed { index, url ->
            images.add(BadgeImage(id = "id_${index}_${System.currentTimeMillis()}", imageUrl = url))
        }
        imageAdapter.notifyDataSetChanged()
        // The progress bar and device name stay hidden until a transfer reports progress or a
        // connection succeeds.
        layout.pgSyncProgress.visibility = View.GONE
        layout.llDeviceName.visibility = View.INVISIBLE
        updateDeviceStatus()
        updateFootprintText()
    }

    override fun initObserve() {
        // When granted, this starts a connection directly. When denied, it skips connecting,
        // refreshes the button and offers a route to the app's settings.
        mViewModel.permissionResult.observe(this) { granted ->
            isPermissionDenied = !granted
            if (granted) {
                mViewModel.connectBadge()
            } else {
                updateDeviceStatus()
                showPermissionDeniedDialog()
            }
            updateFootprintText()
        }
        mViewModel.isScanning.observe(this) { updateDeviceStatus() }
        // Each result also sends a connect report, with an error text where there is one, and then
        // refreshes the button and footer.
        mViewModel.connectionState.observe(this) { connectResult ->
            when (connectResult) {
                is ConnectResult.Success -> {
                    layout.tvDeviceName.text = getString(R.string.connected_device_format, connectResult.deviceName)
                    layout.llDeviceName.visibility = View.VISIBLE
                    mViewModel.reportConnectResultEvent(true)
                }
                is ConnectResult.Error -> {
                    layout.llDeviceName.visibility = View.INVISIBLE
                    mViewModel.reportConnectResultEvent(false, connectResult.exception.message)
                }
                is ConnectResult.BluetoothDisabled -> {
                    layout.llDeviceName.visibility = View.INVISIBLE
                    toastS(getString(R.string.bluetooth_not_enabled))
                    mViewModel.reportConnectResultEvent(false, "未开启蓝牙")
                }
                is ConnectResult.LocationDisabled -> {
                    layout.llDeviceName.visibility = View.INVISIBLE
                    toastS(getString(R.string.location_not_enabled))
                    mViewModel.reportConnectResultEvent(false, "定位服务未开启")
                }
            }
            updateDeviceStatus()
            updateFootprintText()
        }
        // A dropped link clears the syncing lock and hides progress, so an interrupted transfer
        // does not leave the lists disabled.
        mViewModel.isConnected.observe(this) { isConnected ->
            if (!isConnected) {
                layout.llDeviceName.visibility = View.GONE
                layout.pgSyncProgress.visibility = View.GONE
                setSyncing(false)
            }
            updateDeviceStatus()
            updateFootprintText()
        }
        // Progress values are shown as given. Success and error both release the syncing lock, and
        // any other status is ignored.
        mViewModel.sendStatus.observe(this) {
            when (it) {
                is SendStatus.Progress -> {
                    layout.pgSyncProgress.visibility = View.VISIBLE
                    layout.pgSyncProgress.progress = it.progress
                }
                is SendStatus.Success -> {
                    layout.pgSyncProgress.visibility = View.GONE
                    setSyncing(false)
                    toastS(getString(R.string.upload_success))
                    mViewModel.reportUploadResultEvent("Carousel Sync", true)
                }
                is SendStatus.Error -> {
                    layout.pgSyncProgress.visibility = View.GONE
                    setSyncing(false)
                    toastS(getString(R.string.upload_failed))
                    mViewModel.reportUploadResultEvent("Carousel Sync", false, it.exception.message)
                }
                else -> {}
            }
        }
    }

    /** 未连接时连接设备；已连接时把全部图片按所选速度作为轮播同步到徽章 */
    private fun handleDeviceOptClick() {
        when {
            // While scanning or syncing, the click does nothing, so a second connect or send
            // cannot start on top of one already in flight.
            mViewModel.isScanning.value == true || syncing -> {}
            mViewModel.isConnected.value != true -> {
                // Connecting continues in the permissionResult observer, which calls connectBadge
                // only when permission is granted.
                mRxPermissions?.let { mViewModel.checkPermissions(it) }
                mViewModel.reportConnectEvent()
            }
            images.isEmpty() -> toastS(getString(R.string.please_upload_image_first))
            else -> {
                mViewModel.reportUploadImageClickEvent(enterSource, "Carousel Sync")
                // The lock is set before sending so the lists stay disabled for the whole
                // transfer. The selected speed is converted to Int for sendImages.
                setSyncing(true)
                mViewModel.sendImages(images.map { it.imageUrl }, speedAdapter.getSelectedSpeed().toInt())
            }
        }
    }

    private var syncing = false

    /**
     * Central switch for the transfer lock. It also re-runs updateDeviceStatus so the label,
     * background and spinner follow.
     */
    private fun setSyncing(isSyncing: Boolean) {
        syncing = isSyncing
        imageAdapter.setClickEnabled(!isSyncing)
        speedAdapter.setClickEnabled(!isSyncing)
        layout.rvImageCarousel.alpha = if (isSyncing) 0.6f else 1.0f
        updateDeviceStatus()
    }

    private fun updateDeviceStatus() {
        val connected = mViewModel.isConnected.value == true
        val scanning = mViewModel.isScanning.value == true
        // The label takes the first matching state: syncing, then scanning, then connected with no
        // images, then connected, otherwise connect. For example, connected with three images
        // shows carousel_sync, and the same state while syncing shows device_syncing.
        layout.tvDeviceStatus.text = getString(
            when {
                syncing -> R.string.device_syncing
                scanning -> R.string.device_scanning
                connected && images.isEmpty() -> R.string.no_image_to_sync
                connected -> R.string.carousel_sync
                else -> R.string.device_connect
            }
        )
        layout.ivDeviceIcon.setImageResource(if (connected || scanning) R.drawable.ic_refresh else R.drawable.ic_link)
        // The button is disabled while scanning, while syncing, or while connected with an empty
        // list.
        layout.clDeviceOpt.isEnabled = !scanning && !syncing && !(connected && images.isEmpty())
        layout.clDeviceOpt.setBackgroundResource(
            when {
                connected && images.isEmpty() -> R.drawable.bg_device_gay
                connected && !syncing -> R.drawable.bg_device_sync_gradient
                else -> R.drawable.bg_device_search
            }
        )
        // The spinner runs for both scanning and syncing; the refresh icon alone marks connected.
        if (scanning || syncing) startRotateAnimation() else stopRotateAnimation()
    }

    private fun updateFootprintText() {
        val connected = mViewModel.isConnected.value == true
        // Same precedence: permission denial first, then no connection, then an empty list.
        // Otherwise the hint gets ten per image, so 3 images give "30".
        layout.tvFootprint.text = when {
            isPermissionDenied -> getString(R.string.permission_denied_hint)
            !connected -> getString(R.string.bluetooth_connection_hint)
            images.isEmpty() -> getString(R.string.image_transfer_hint_default)
            else -> getString(R.string.image_transfer_hint, (images.size * 10).toString())
        }
    }

    private fun pickImage() {
        // Repeats the cap so a pick cannot push the list past six.
        if (images.size >= MAX_IMAGE_COUNT) {
            toastS(getString(R.string.max_image_limit_new))
            return
        }
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        imagePickerLauncher.launch(intent)
        mViewModel.reportUploadImageClickEvent(enterSource, "Carousel Upload")
    }

    private fun addImage(uri: Uri) {
        images.add(BadgeImage(id = "local_${System.currentTimeMillis()}", imageUrl = uri.toString()))
        imageAdapter.notifyDataSetChanged()
        updateDeviceStatus()
        updateFootprintText()
    }

    private fun deleteImage(position: Int) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < images.size) {
            images.removeAt(position)
            imageAdapter.notifyDataSetChanged()
            updateDeviceStatus()
            updateFootprintText()
        }
    }

    private fun startRotateAnimation() {
        // Returns early when already running, so repeated status refreshes keep one continuous
        // spin.
        if (rotateAnimation != null) return
        // One full turn around the icon centre each second, linear and endless, until
        // stopRotateAnimation clears it.
        rotateAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        layout.ivDeviceIcon.startAnimation(rotateAnimation)
    }

    private fun stopRotateAnimation() {
        if (rotateAnimation != null) {
            layout.ivDeviceIcon.clearAnimation()
            rotateAnimation = null
        }
    }

    private fun showPermissionDeniedDialog() {
        // Cancel does nothing and the positive button opens settings. The dialog can also be
        // dismissed without choosing either button.
        CommonTipDialog(
            context = this,
            title = getString(R.string.permission_request_title),
            content = getString(R.string.permission_denied_hint),
            negativeItem = CommonTipDialog.Item(
                text = getString(R.string.cancel),
                click = BadgeCarouselActivityPermissionDeniedCancelNoOp
            ),
            positiveItem = CommonTipDialog.Item(
                text = getString(R.string.go_to_settings),
                click = ::jumpToSystemSettings
            )
        ).apply { setCancelable(true) }.show()
    }

    private fun jumpToSystemSettings() {
        // Opens this app's details page. If that intent cannot be started, it falls back to the
        // general settings screen.
        try {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null)))
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the spinner and disconnects the badge when the page goes away, so the link does
        // not outlive this screen.
        stopRotateAnimation()
        mViewModel.disconnect()
    }
}
