package com.jalvetec.laihuabase.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout subclass that adds no behaviour. The three constructors mirror the framework ones so
 * the view can still be inflated from XML with attributes and a default style.
 */
class HTabLayout : TabLayout {
    /**
     * 构造方法
     *
     * @param context 上下文
     */
    constructor(context: Context) : super(context)

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 构造方法
     *
     * @param context         上下文
     * @param attrs           attrs
     * @param defStyleAttr    defStyleAttr
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
