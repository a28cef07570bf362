package com.jalvetec.standard.ui.widget.statusbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.StatusBarUtil

/**
 * A spacer as tall as the status bar, for screens drawn under it (layouts put it at the top).
 */
class StatusBarHeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), StatusBarUtil.getStatusBarHeight(context))
    }
}
