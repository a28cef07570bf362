package com.jalvetec.hw.badge.vm

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import java.time.Duration
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.hw.badge.ble.ConnectResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The badge is a Bluetooth device: on this machine the scan finds none and the connect says so. */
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
}
