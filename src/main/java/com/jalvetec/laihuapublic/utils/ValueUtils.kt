/*
 * Groups shared constants by topic in nested interfaces whose companion objects hold them, so
 * callers write paths such as ValueUtils.Login.PASSWORD_LENGHT.
 */
package com.jalvetec.laihuapublic.utils

interface ValueUtils {
    interface Login {
        companion object {
            const val PHONENUMBER_LENGHT = 11
            const val VERIFYCODE_LENGHT = 4
            const val PASSWORD_LENGHT = 6
            /**
             * EYES_OPEN and EYES_CLOSE are two distinct int flags, 0 and 1.
             */
            const val EYES_OPEN = 0
            const val EYES_CLOSE = 1
            const val TIMER_COUNT_DOMN = 60
        }
    }

    interface Common {
        companion object {
            const val TYPE  = "type"
            const val DATA  = "data"
            const val ID = "id"
        }
    }

    interface MediaConfig {
        companion object {
            /**
             * Each value is its digits times the multiplier: 2_000_00 * 10 gives 2,000,000 and
             * 8_000_00 * 10 gives 8,000,000.
             */
            const val BIT_RATE_200K = 2_000_00 * 10
            const val BIT_RATE_250K = 2_500_00 * 10
            const val BIT_RATE_300K = 3_000_00 * 10
            const val BIT_RATE_350K = 3_500_00 * 10
            const val BIT_RATE_400K = 4_000_00 * 10
            const val BIT_RATE_450K = 4_500_00 * 10
            const val BIT_RATE_500K = 5_000_00 * 10
            const val BIT_RATE_800K = 8_000_00 * 10
            /**
             * 2_000_00 * 100 gives 20,000,000.
             */
            const val BIT_RATE_2MP = 2_000_00 * 100
        }
    }

    interface Font {
        companion object {
            const val ALIGN_LEFT = "left"
            const val ALIGN_RIGHT = "right"
            const val ALIGN_CENTER = "center"
        }
    }

}
