/*
 * Lookup of a configuration value by key, returning a String for any key given.
 */
package com.jalvetec.laihuabase.utils

class RemoteConfigUtils {

    companion object {

        fun getConfig(key: String): String {
            return ""
        }

    }
}
