/*
 * Connection states, from initializing and scanning, through linking a device and MTU negotiation,
 * to Ready with its parameters.
 */
package com.jalvetec.hw.badge.ble

import android.bluetooth.BluetoothDevice

sealed class ConnectionPhase {
    object Initializing : ConnectionPhase()
    data class Scanning(val target: String) : ConnectionPhase()
    data class Establishing(val device: BluetoothDevice) : ConnectionPhase()
    data class Optimizing(val currentMtu: Int) : ConnectionPhase()
    data class Ready(val parameters: ConnectionParameters) : ConnectionPhase()
}
