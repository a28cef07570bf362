package com.jalvetec.laihuabase.widget.refreshlayout.constant

/**
 * How a header or footer moves while it is pulled (1.x names), each mapped to the served
 * SmartRefreshLayout's style of the same name.
 */
enum class SpinnerStyle(val style: com.scwang.smart.refresh.layout.constant.SpinnerStyle) {
    Translate(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate),
    Scale(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale),
    FixedBehind(com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind),
    FixedFront(com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront),
    MatchLayout(com.scwang.smart.refresh.layout.constant.SpinnerStyle.MatchLayout)
}
