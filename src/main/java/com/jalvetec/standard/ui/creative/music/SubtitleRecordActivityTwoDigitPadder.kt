package com.jalvetec.standard.ui.creative.music

/**
 * Adds a leading zero to values below 10, so 5 gives "05" and 12 stays "12".
 */
internal object SubtitleRecordActivityTwoDigitPadder : Function1<Int, String> {
    override fun invoke(value: Int): String {
        return if (value < 10) "0$value" else "$value"
    }
}
