/*
 * Supplies the host activity by casting the stored context, throwing ClassCastException on each
 * call when it is not a ComVideoPlayActivity.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity

internal class FindCardViewHostActivityProvider(private val context: Context) : () -> ComVideoPlayActivity {
    override fun invoke(): ComVideoPlayActivity {
        return context as ComVideoPlayActivity
    }
}
