/*
 * Connection outcome: success with the device's name and address, a thrown error, or Bluetooth or
 * location being disabled.
 */
package com.jalvetec.hw.badge.ble

sealed class ConnectResult {
    data class Success(val deviceName: String, val deviceAddress: String) : ConnectResult()
    data class Error(val exception: Throwable) : ConnectResult()
    object BluetoothDisabled : ConnectResult()
    object LocationDisabled : ConnectResult()
}
