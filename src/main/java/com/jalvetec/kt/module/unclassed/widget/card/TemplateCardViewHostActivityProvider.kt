/*
 * A supplier that casts the stored Context to ComVideoPlayActivity on each call and throws
 * ClassCastException for any other context.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity

internal class TemplateCardViewHostActivityProvider(private val context: Context) : Function0<ComVideoPlayActivity> {

    override fun invoke(): ComVideoPlayActivity {
        return context as ComVideoPlayActivity
    }

}
