/*
 * Builds dialogs. askDialog configures an AlertBuilder through a DSL block. The two dialog
 * overloads each create a title-less Dialog with a transparent window background and size its
 * content with width and height, where -1 means MATCH_PARENT and -2 means WRAP_CONTENT. They pass
 * the view and dialog to onCreate and return the dialog without showing it.
 */
package com.jalvetec.laihuabase.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.annotation.LayoutRes

import com.android.laihuabase.R

/**
 * Dialog DSL
 */
fun askDialog(ctx: Context, title: String = "", init: AlertBuilder.() -> Unit): AlertBuilder {
    return AlertBuilder(ctx, title).apply(init)
}

/**
 * 设置Dialog内容窗口
 * @param context Dialog上下文环境
 * @param id 内容View的LayoutId
 * @param width Dialog宽度
 * @param height Dialog高度
 */
fun dialog(context: Context, @LayoutRes id: Int, width: Int = -1, height: Int = -2, onCreate: (View, Dialog) -> Unit): Dialog {
    Dialog(context).apply {
        // Inflating with a null parent drops the layout root's XML size, so the explicit width and
        // height below define it.
        val view = LayoutInflater.from(context).inflate(id, null)
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view, ViewGroup.LayoutParams(width, height))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        onCreate(view, this)
        return this
    }
}

fun dialog(context: Context, view: View, width: Int = -1, height: Int = -2, onCreate: (View, Dialog) -> Unit): Dialog {
    Dialog(context, R.style.DialogFullScreen).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        // Content is set only when a window exists, yet onCreate still runs either way.
        if (window != null) {
            //设置全屏面板
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            (view.parent as? ViewGroup)?.removeView(view)
            setContentView(view, ViewGroup.LayoutParams(width, height))
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        onCreate(view, this)
        return this
    }
}
