/*
 * Companion-level checks that throw IllegalArgumentException through require or requireNotNull,
 * but only while the compile-time ENABLE flag is true; with it false, as here, every call does
 * nothing.
 */
package com.jalvetec.laihuabase.utils

class AssertHelper {

    companion object {

        //上线时候关闭该开关
        private const val ENABLE = false

        fun assertTrue(value: Boolean) {
            if (ENABLE) {
                require(value)
            }
        }

        fun assertFalse(value: Boolean) {
            if (ENABLE) {
                require(!value)
            }
        }

        fun assertNull(obj: Any?) {
            if (ENABLE) {
                requireNotNull(obj)
            }
        }
    }
}
