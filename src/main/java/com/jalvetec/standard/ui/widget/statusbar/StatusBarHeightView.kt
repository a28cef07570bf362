package com.jalvetec.standard.ui.widget.statusbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.StatusBarUtil

/**
 * A blank bar as tall as the system status bar, placed at the top of screens that draw under it.
 */
class StatusBarHeightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), StatusBarUtil.getStatusBarHeight(context))
    }
}
