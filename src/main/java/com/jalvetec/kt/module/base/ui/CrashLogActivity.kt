/*
 * Shows a crash report passed in the launching intent's standard text extra. The text sits in a
 * selectable TextView inside a horizontal scroll view, which sits inside a vertical one, so long
 * stack lines and long logs both scroll. Three menu actions, always shown in the action bar, reuse
 * the stored crashLogText: they print it to Logcat, copy it to the clipboard, or close the other
 * activities and kill the process.
 */
package com.jalvetec.kt.module.base.ui

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.kt.module.base.utils.CrashUtil
import com.jalvetec.laihuabase.core.JalveTecAppManager

/**
 *  发生崩溃的时候跳转的Activity
 */
class CrashLogActivity : AppCompatActivity() {

    private var crashLogText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the view and the menu actions never see
        // null.
        crashLogText = intent.getStringExtra("android.intent.extra.TEXT") ?: ""
        supportActionBar?.run {
            title = "崩溃了"
        }
        val scrollView = ScrollView(this).apply {
            // isFillViewport stretches the content to the screen height when the log is short.
            isFillViewport = true
        }

        val horizontalScrollView = HorizontalScrollView(this)
        val crashText = TextView(this).apply {
            text = crashLogText
            setTextIsSelectable(true) //可复制
            setPadding(16, 16, 16, 16)
        }
        horizontalScrollView.addView(crashText)

        scrollView.addView(horizontalScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(scrollView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Each listener returns false, so the click is not consumed and normal menu handling still
        // runs.
        menu.add("打印Logcat").setOnMenuItemClickListener {
            Log.e("打印Logcat", "\n==================================================================")
            Log.e("打印Logcat", "\n${crashLogText}\n")
            Log.e("打印Logcat", "\n==================================================================")
            false
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add("复制日志").setOnMenuItemClickListener {
            AppUtils.copyTextToClipboard(this@CrashLogActivity, crashLogText)
            Toast.makeText(this@CrashLogActivity, "复制成功,去发给开发吧!", Toast.LENGTH_SHORT).show()
            false
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add("退出").setOnMenuItemClickListener {
            // Other activities are finished first, matched by this class's simple name, and then
            // the process is killed, which ends this screen too.
            JalveTecAppManager.finishAllExceptActivity(CrashLogActivity::class.java.simpleName)
            CrashUtil.killCurrentProcess()
            false
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return super.onCreateOptionsMenu(menu)
    }
}
