package com.jalvetec.hw.badge.vm

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.hw.badge.ble.ConnectResult
import com.jalvetec.hw.badge.ble.SendStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt

/**
 * The badge is a Bluetooth device: on this machine the scan finds none and the connect says so. A badge nearby (Robolectric's
 * Bluetooth: found by its name, it has the badge's service and takes each packet written to it) connects and gets a picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.utils"])
class BadgeViewModelTest {

    @Test
    fun theBadgeScanFindsNothing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val vm = BadgeViewModel(app)
        var result: ConnectResult? = null
        vm.connectionState.observeForever { result = it }
        vm.connectBadge()
        // the scan gives up after its timeout with no badge (the main looper's clock runs ahead)
        repeat(200) {
            if (result == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(10)
            }
        }
        assertTrue(result.toString(), result is ConnectResult.Error)
        assertEquals(false, vm.isScanning.value)
    }

    @Test
    fun aPictureSentToTheBadgeArrivesAsAJpegWhereItsHeaderSays() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val packets = mutableListOf<ByteArray>()
        val service = BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(object : BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
            PROPERTY_WRITE, PERMISSION_WRITE) {
            override fun setValue(value: ByteArray?) = super.setValue(value).also { packets += value!!.copyOf() }
        })
        val badge = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(badge).setName("Vinabot-01")
        shadowOf(badge).setGattConnectionInterceptor { gatt ->
            Shadow.extract<ShadowBluetoothGatt>(gatt).apply { addDiscoverableService(service); notifyConnection(badge.address) }
        }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(badge, null, 0, 0))
        fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }

        val vm = BadgeViewModel(app)
        vm.isConnected.observeForever { }
        vm.connectBadge()
        waitFor { vm.isConnected.value == true }
        assertEquals(true, vm.isConnected.value)
        val picture = File(app.cacheDir, "badge.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        var sent: SendStatus? = null
        vm.sendStatus.observeForever { sent = it }
        vm.sendImage(picture.path)
        waitFor { sent is SendStatus.Success || sent is SendStatus.Error }
        assertTrue(sent.toString(), sent is SendStatus.Success)

        // the packets' data (after each 8-byte head, before the checksum) is the badge's file: its header gives the JPEG's
        // offset and size, and the JPEG runs from its start marker there to its end marker at the file's end
        val file = packets.map { it.copyOfRange(8, it.size - 1) }.reduce { all, part -> all + part }
        val header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN)
        val (offset, size) = header.getInt(20) to header.getInt(24)
        assertEquals(file.size, header.getInt(8))
        assertEquals(file.size, offset + size)
        assertEquals(listOf(0xFF, 0xD8, 0xFF, 0xD9), listOf(offset, offset + 1, file.size - 2, file.size - 1).map { file[it].toInt() and 0xFF })
    }
}
