/*
 * Supplies the host activity by casting the stored context. Any other context type throws
 * ClassCastException when invoke is called.
 */
package com.jalvetec.standard.ui.play.card

import android.content.Context
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity

internal class TemplateCardViewHostActivityProvider(private val context: Context) : () -> ComVideoPlayActivity {
    override fun invoke(): ComVideoPlayActivity {
        return context as ComVideoPlayActivity
    }
}
