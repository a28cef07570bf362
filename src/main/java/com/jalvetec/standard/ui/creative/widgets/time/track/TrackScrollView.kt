/*
 * A NestedScrollView subclass that adds no behaviour of its own and can be built from layouts or
 * code.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class TrackScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {

}
