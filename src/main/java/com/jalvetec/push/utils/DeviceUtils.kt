/*
 * Tells whether the device runs a maker's system by a system property or by Build fields, for
 * choosing a push service.
 */
package com.jalvetec.push.utils

import android.os.Build

/**
 * Which maker's system the device runs, to pick its push service.
 */
object DeviceUtils {
    /**
     * Reads a hidden system property by reflection; any failure, or a value that isn't a String,
     * yields null.
     */
    private fun systemProperty(key: String): String? = try {
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java).invoke(null, key) as? String
    } catch (e: Exception) {
        null
    }

    /**
     * Either check suffices: a HUAWEI maker (any case) counts even without the property.
     */
    @JvmStatic
    fun isEMUI(): Boolean = !systemProperty("ro.build.version.emui").isNullOrEmpty() ||
            Build.MANUFACTURER.equals("HUAWEI", true)

    @JvmStatic
    fun isMIUI(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty() ||
            Build.MANUFACTURER.equals("Xiaomi", true)

    /**
     * No property is read here, only Build.DISPLAY and the maker.
     */
    @JvmStatic
    fun isFlyMe(): Boolean = Build.DISPLAY.contains("Flyme", true) || Build.MANUFACTURER.equals("Meizu", true)
}
