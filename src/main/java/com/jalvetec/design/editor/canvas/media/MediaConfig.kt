/*
 * Bit-rate values kept as compile-time constants, ranging from 2,000,000 for BIT_RATE_200K up to
 * 20,000,000 for BIT_RATE_2MP.
 */
package com.jalvetec.design.editor.canvas.media

object MediaConfig {
    const val BIT_RATE_200K = 2000000
    const val BIT_RATE_250K = 2500000
    const val BIT_RATE_300K = 3000000
    const val BIT_RATE_350K = 3500000

    const val BIT_RATE_400K = 4000000
    const val BIT_RATE_450K = 4500000
    const val BIT_RATE_500K = 5000000
    const val BIT_RATE_800K = 8000000
    const val BIT_RATE_2MP = 20000000
}
