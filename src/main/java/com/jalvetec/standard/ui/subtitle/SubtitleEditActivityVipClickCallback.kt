/*
 * VIP click callback. It starts VipCenterActivity for result with request code 2 and a fixed
 * "source" extra, then finishes the subtitle edit activity held by the listener.
 */
package com.jalvetec.standard.ui.subtitle

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.jalvetec.standard.ui.vip.VipCenterActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class SubtitleEditActivityVipClickCallback(private val listener: SubtitleEditActivityScrollViewLayoutListener) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val activity: AppCompatActivity = listener.activity
        val intent = Intent(activity, VipCenterActivity::class.java)
        intent.putExtras(bundleOf("source" to "编辑器-配音-字幕识别开通会员"))
        activity.startActivityForResult(intent, 2)
        listener.activity.finish()//跳转VIP中心页面，关闭当前页面
    }
}
