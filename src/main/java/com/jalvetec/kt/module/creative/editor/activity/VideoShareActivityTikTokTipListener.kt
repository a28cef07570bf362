/*
 * Shows a one-time custom toast beside an anchor view once layout has given that view a position.
 * On the first global layout pass it reads the anchor's screen location and places the toast's
 * top-left corner at the anchor's bottom-right corner. It then stores the shown flag in
 * preferences and unregisters itself, so it runs only once.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getStatusBarHeight
import com.jalvetec.kt.module.creative.editor.R

/**
 * Tik Tok分发的提示弹窗监听
 */
class VideoShareActivityTikTokTipListener(private val anchorView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)
        //获取toast的布局view
        val view = LayoutInflater.from(anchorView.context).inflate(R.layout.toast_share_tiktok_layout, null, false)
        // Example: an anchor at (40, 300) sized 100x50, with a 24px status bar, gives x = 140 and
        // y = 326.
        val x = loc[0] + anchorView.width
        val y = loc[1] + anchorView.height - getStatusBarHeight()
        //显示toast
        ToastUtils.showView(view, Gravity.TOP or Gravity.LEFT, x, y)
        SPUtils.putBoolean("share_tiktok_tips_key", true)
        //生命周期管理
        anchorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
