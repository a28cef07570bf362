/*
 * Connects to a Bluetooth badge through BadgeScanner, turns the scanner's connection callbacks
 * into LiveData flags, converts image files into a bin payload and streams the send progress to
 * the UI, and reports analytics events. The connect and send coroutines are kept in connectingJob
 * and sendingJob, and starting either one cancels the previous run. The DISCONNECTED callback also
 * ends an active send. A send needs isConnected to be true, and only the CONNECTED callback sets
 * it, so connectBadge must succeed before sendImages can do anything. checkPermissions is separate
 * from this flow and only posts a boolean.
 */
package com.jalvetec.hw.badge.vm

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.hw.badge.ble.BadgeScanner
import com.jalvetec.hw.badge.ble.ConnectResult
import com.jalvetec.hw.badge.ble.SendStatus
import com.jalvetec.hw.badge.ble.base.BaseBleScanner
import com.jalvetec.hw.badge.utils.BinGenerator
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.operations.sensor.EventTrackerManager
import com.jalvetec.operations.sensor.EventTrackerManager.EventType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

/**
 * 胸牌 ViewModel
 * 管理蓝牙连接状态和数据传输
 */
class BadgeViewModel(val application: Application) : BaseViewModel() {
    /**
     * Passed to badgeScanner.connect as the device name prefix; the scanner decides how it is
     * matched.
     */
    private val BADGENAME_PREFIX = "Vinabot"

    /**
     * Although lazy, the scanner is created during construction because init assigns its callback.
     */
    private val badgeScanner: BadgeScanner by lazy {
        BadgeScanner(application)
    }

    // 连接状态
    private val _connectionState = MutableLiveData<ConnectResult>()
    val connectionState: LiveData<ConnectResult> = _connectionState

    // 连接状态（简化）
    private val _isConnected = MutableLiveData(false)
    val isConnected: LiveData<Boolean> = _isConnected

    // 扫描状态
    private val _isScanning = MutableLiveData(false)
    val isScanning: LiveData<Boolean> = _isScanning

    // 发送状态
    internal val _sendStatus = MutableLiveData<SendStatus>()
    val sendStatus: LiveData<SendStatus> = _sendStatus

    // 权限检查结果
    internal val _permissionResult = MutableLiveData<Boolean>()
    val permissionResult: LiveData<Boolean> = _permissionResult

    /**
     * Holding the current job lets a new connect or send cancel the old one, so at most one of
     * each runs from this ViewModel.
     */
    private var connectingJob: Job? = null
    private var sendingJob: Job? = null

    companion object {
        const val CAROUSEL_UPLOAD = "Carousel Upload"
        const val CONFIRM_SYNC = "Confirm Sync"
    }

    init {
        // The callback uses postValue, so it may be called from any thread; scanning is cleared
        // before connected is set.
        badgeScanner.onConnectionStateChanged = { connectionState ->
            when (connectionState.status) {
                BaseBleScanner.ConnectionState.Status.SCANNING -> {
                    _isScanning.postValue(true)
                }

                BaseBleScanner.ConnectionState.Status.CONNECTING -> {
                    _isScanning.postValue(false)
                }

                BaseBleScanner.ConnectionState.Status.CONNECTED -> {
                    _isScanning.postValue(false)
                    _isConnected.postValue(true)
                }

                BaseBleScanner.ConnectionState.Status.DISCONNECTED -> {
                    _isScanning.postValue(false)
                    _isConnected.postValue(false)
                    // An error is posted only when a send is actually running, so an idle
                    // disconnect does not show a send failure; the job is then cancelled so the
                    // send stops.
                    if (sendingJob?.isActive == true) {
                        _sendStatus.postValue(SendStatus.Error(Exception("设备连接已断开")))
                    }
                    sendingJob?.cancel()
                    println("设备连接已断开")
                }

                else ->{}
            }
        }

    }

    fun checkPermissions(rxPermissions: RxPermissions) {
        viewModelScope.launch {
            // BLUETOOTH and BLUETOOTH_ADMIN are required on every SDK level, so if either is
            // missing the result is false before any version-specific check; for example, on API
            // 31 with both granted but BLUETOOTH_CONNECT denied, the S branch returns false.
            val result = if (!rxPermissions.isGranted(Manifest.permission.BLUETOOTH) ||
                !rxPermissions.isGranted(Manifest.permission.BLUETOOTH_ADMIN)
            ) {
                false
            } else {
                // 检查所有必要的Android版本特定权限
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        // Android 12+ (S及以上版本)
                        rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                                rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT) &&
                                rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    // On this level, BLUETOOTH_PRIVILEGED or a direct BLUETOOTH_ADMIN check
                    // through the Application is accepted, together with fine location.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        // Android 11+ (R)
                        (rxPermissions.isGranted(Manifest.permission.BLUETOOTH_PRIVILEGED) || application.checkSelfPermission(
                            "android.permission.BLUETOOTH_ADMIN"
                        ) == PackageManager.PERMISSION_GRANTED) &&
                                rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        // Android 9~10 (P/Q)
                        rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    else -> {
                        // 低版本
                        rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }
                }
            }
            // One value is posted per call, so observers get a fresh result every time this is
            // invoked.
            _permissionResult.postValue(result)
        }
    }

    /**
     * 连接胸牌设备
     */
    fun connectBadge() {
        // Cancelling first prevents two overlapping scans when connect is tapped again.
        connectingJob?.cancel()

        connectingJob = viewModelScope.launch {
            try {
                // Set right away, so the UI shows scanning before the scanner's own SCANNING
                // callback arrives.
                _isScanning.postValue(true)
                val result = badgeScanner.connect(BADGENAME_PREFIX)
                println("连接状态 $result")
                // The raw result is always posted so the UI can tell BluetoothDisabled,
                // LocationDisabled and Error apart; on Success the flags are left for the
                // CONNECTED callback to set.
                _connectionState.postValue(result)

                when (result) {
                    is ConnectResult.Success -> {}

                    is ConnectResult.Error -> {
                        _isScanning.postValue(false)
                        _isConnected.postValue(false)
                    }

                    is ConnectResult.BluetoothDisabled,
                    is ConnectResult.LocationDisabled,
                        -> {
                        _isScanning.postValue(false)
                        _isConnected.postValue(false)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // Rethrowing keeps a cancelled connect from being reported as a connection error.
                if (e is CancellationException) throw e
                e.printStackTrace()
                _connectionState.postValue(ConnectResult.Error(e))
                _isScanning.postValue(false)
                _isConnected.postValue(false)
            }
        }
    }

    /**
     * 主动断开连接
     */
    fun disconnect() {
        viewModelScope.launch {
            try {
                // Both jobs are cancelled before the scanner disconnects, so no connect or send
                // continues on a closing link.
                connectingJob?.cancel()
                sendingJob?.cancel()

                badgeScanner.disconnect()

                // The flags are cleared here directly instead of waiting for the DISCONNECTED
                // callback.
                _isConnected.postValue(false)
                _isScanning.postValue(false)
                println("已主动断开连接")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun sendImage(imagePath: String) {
        // A one-item list always takes the static image path (type 6).
        sendImages(listOf(imagePath))
    }

    /**
     * 5 is used for multi-frame payloads and 6 for single images; the value is passed as the first
     * argument of sendBinaryData.
     */
    private fun getDataType(isAnimation: Boolean): Int {
        return if (isAnimation) {
            5 // 动画模式
        } else {
            6 // 静态图模式
        }
    }

    /**
     * 发送多张图片（轮播/动画）
     * 自动判断：单张→静态图，多张→动画
     * 多张图片会合并到单个bin文件中
     */
    fun sendImages(imagePaths: List<String>, frameDuration: Int = 50) {
        // Replaces any running send; the cancelled one stops at its next suspension point.
        sendingJob?.cancel()

        sendingJob = viewModelScope.launch {
            try {
                // 检查连接状态
                if (isConnected.value != true) {
                    _sendStatus.postValue(SendStatus.Error(Exception("设备未连接")))
                    return@launch
                }

                // 验证图片数量
                if (imagePaths.isEmpty()) {
                    _sendStatus.postValue(SendStatus.Error(Exception("图片路径列表不能为空")))
                    return@launch
                }

                // 批量加载图片
                val bitmaps: MutableList<Bitmap> = mutableListOf()
                // Every image is decoded before anything is sent; the first path that fails to
                // load aborts the whole send, and its path is named in the error.
                for (path in imagePaths) {
                    val bitmap = loadBitmapFromPath(path) ?: run {
                        _sendStatus.postValue(SendStatus.Error(Exception("图片加载失败: $path")))
                        return@launch
                    }
                    bitmaps.add(bitmap)
                }

                // 判断静态图/动图
                val isAnimation = bitmaps.size > 1

                // 设置数据类型
                val type = getDataType(isAnimation)

                // 生成 bin 数据
                val data = if (isAnimation) {
                    BinGenerator.generateAnimationBin(bitmaps, frameDuration)
                } else {
                    BinGenerator.generateJpgBin(bitmaps[0])
                }

                println("准备发送${if (isAnimation) "动图" else "静态图"}: ${imagePaths.size}张图片")
                // 发送期间监听连接状态
                val connectionMonitorJob = launch {
                    isConnected.asFlow().collect { connected ->
                        if (!connected) {
                            _sendStatus.postValue(SendStatus.Error(Exception("设备连接已断开")))
                        }
                    }
                }
                // 发送数据
                try {
                    // Errors from the flow are posted as a status instead of thrown, and each
                    // emitted status is forwarded to the UI in order.
                    badgeScanner.sendBinaryData(type, data)
                        .catch { e -> _sendStatus.postValue(SendStatus.Error(e)) }
                        .collect { status -> _sendStatus.postValue(status) }
                } finally {
                    // The monitor's collect never finishes on its own, and an active child would
                    // keep sendingJob from ever completing, so it must be cancelled here.
                    connectionMonitorJob.cancel()
                }

            } catch (e: Exception) {
                // Cancellation is rethrown so that replacing or aborting a send is not reported as
                // a failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                _sendStatus.postValue(SendStatus.Error(e))
            }
        }
    }

    /**
     * 从路径加载 Bitmap
     */
    private suspend fun loadBitmapFromPath(imagePath: String): Bitmap? {
        // Decoding runs on the IO dispatcher; decodeFile returns null for a file it cannot decode,
        // and sendImages treats that as a load failure.
        return withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(imagePath)
        }
    }

    /**
     * 点击连接，上报埋点
     */
    fun reportConnectEvent() {
        // The click event is sent with an empty property map.
        EventTrackerManager.trackEvent(
            KtModuleApp.getInstance().application,
            EventType.BADGE_CONNECT_CLICK,
            hashMapOf<String, Any>()
        )
    }

    // 上报连接结果（is_success、fail_reason）
    fun reportConnectResultEvent(
        isConnected: Boolean,
        failReason: String? = null
    ) {
        // fail_reason is added only when it is given, so successful connects carry just
        // is_success.
        EventTrackerManager.trackEvent(
            KtModuleApp.getInstance().application,
            EventType.BADGE_CONNECTED,
            hashMapOf<String, Any>().apply {
                put("is_success", isConnected)
                if (failReason != null) {
                    put("fail_reason", failReason)
                }
            }
        )
    }

    // 上报上传点击（来源、按钮名）
    fun reportUploadImageClickEvent(enterSource: Int, buttonName: String) {
        // The numeric source is converted to a label before it is recorded.
        EventTrackerManager.trackEvent(
            KtModuleApp.getInstance().application,
            EventType.BADGE_UPLOAD_CLICK,
            hashMapOf<String, Any>(
                "enter_source" to getStrEnterSource(enterSource),
                "button_name" to buttonName
            )
        )
    }

    private fun getStrEnterSource(enterSource: Int): String {
        // Maps 1, 2 and 3 to their labels; any other value gives an empty string.
        return when(enterSource) {
            3 -> {
                "侧边栏"
            }

            1 -> {
                "会话内"
            }

            2 -> {
                "任务列表"
            }

            else -> ""
        }
    }

    // 上报上传结果（is_success、fail_reason）
    fun reportUploadResultEvent(
        buttonName: String,
        isSuccess: Boolean,
        failReason: String? = null
    ) {
        // Same shape as the connect result event, with the button name added.
        EventTrackerManager.trackEvent(
            KtModuleApp.getInstance().application,
            EventType.BADGE_UPLOADED,
            hashMapOf<String, Any>().apply {
                put("button_name", buttonName)
                put("is_success", isSuccess)
                if (failReason != null) {
                    put("fail_reason", failReason)
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Jobs are cancelled before cleanup, so no coroutine keeps using the scanner after it is
        // cleaned up.
        connectingJob?.cancel()
        sendingJob?.cancel()

        badgeScanner.cleanup()
    }
}
