/*
 * Shows the share tip once, as a toast view placed at the anchor's bottom-right corner. It runs on
 * the first global layout after being registered, records the shown flag in SPUtils, then
 * unregisters itself from the root view's observer. That observer must match the one it was added
 * to.
 */
package com.jalvetec.standard.ui.creative

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R

import java.lang.reflect.Field

class VideoShareActivityTikTokTipListener internal constructor(internal val anchorView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val position = IntArray(2)
        anchorView.getLocationOnScreen(position)
        val context = anchorView.context
        val v = LayoutInflater.from(context).inflate(R.layout.toast_share_tiktok_layout, null, false)
        // Screen coordinates of the anchor's bottom-right corner; y is later reduced by the status
        // bar height because the toast is offset within the window below it.
        val x = position[0] + anchorView.width
        val y = position[1] + anchorView.height
        //状态栏高度,取不到时用默认值
        val statusBarHeight = try {
            // Looks up the internal status_bar_height resource id by reflection. Any failure falls
            // back to 38.
            val c: Class<*>? = Class.forName("com.android.internal.R\$dimen")
            if (c != null) {
                val obj = c.newInstance()
                val field: Field = c.getField("status_bar_height")
                val x2 = field.get(obj).toString().toInt()
                Utils.getResources().getDimensionPixelSize(x2)
            } else {
                38
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            38
        }

        ToastUtils.showView(v,  Gravity.TOP or Gravity.LEFT, x,y-statusBarHeight)
        // Setting the flag here stops showTips from registering the listener again.
        SPUtils.putBoolean("share_tiktok_tips_key", true)
        anchorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
