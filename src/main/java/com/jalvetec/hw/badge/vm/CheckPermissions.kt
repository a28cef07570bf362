/*
 * Builds the location and Bluetooth permission list for the running Android version, requests it
 * through RxPermissions, logs each entry and posts one combined flag to the view model's
 * permission LiveData. An exception is printed and reported as false.
 */
package com.jalvetec.hw.badge.vm

import android.Manifest
import android.os.Build
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.permissions.requestEachAsync

private suspend fun checkPermissions(rxPermissions: RxPermissions, model: BadgeViewModel) {
    try {
        // 定位权限
        val requiredPermissions = mutableListOf<String>().apply {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)

            // 蓝牙相关权限需要根据版本区分
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 (API 31) 及以上的新权限
                addAll(listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ))
            } else {
                // Android 11 及以下的旧权限
                addAll(listOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                ))
            }
        }.toTypedArray()

        val resultList = rxPermissions.requestEachAsync(*requiredPermissions)

        resultList.forEach { result ->
            println("权限状态 ${result.name} -> ${result.granted}")
        }

        // True only when every returned entry is granted, so one denial, such as BLUETOOTH_SCAN on
        // API 31, posts false.
        val result = resultList.all { it.granted }
        // postValue lets this run off the main thread; observers receive the flag on the main
        // thread.
        model._permissionResult.postValue(result)

    } catch (e: Exception) {
        e.printStackTrace()
        model._permissionResult.postValue(false)
    }
}
