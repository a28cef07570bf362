/*
 * An image view that acts as a back button: a tap calls onBackPressed when its context is an
 * Activity, and in any other context a tap does nothing. It shows a default back icon and has 10dp
 * padding on every side.
 */
package com.jalvetec.standard.ui.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.dp2px

class BackView : AppCompatImageView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // An image set through XML is kept; the default icon is used only when no drawable was
        // given.
        if (drawable == null) {
            setImageResource(R.drawable.btn_back_normal)
        }
        dp2px(context, 10F).also {
            setPadding(it, it, it, it)
        }
        setOnClickListener {
            if (context is Activity) {
                context.onBackPressed()
            }
        }
    }
}
