/*
 * Holds shared paging defaults, a speed value and an audio type code.
 */
package com.jalvetec.laihuapublic.constants

object AppConstants {
    /**
     * 列表页每页的条目数量
     */
    const val DEFAULT_PAGE_NUM = 24
    const val FIRST_PAGE: Int = 1

    const val SPEED: Int = 5

    const val AUDIO_TYPE = "1"
}
