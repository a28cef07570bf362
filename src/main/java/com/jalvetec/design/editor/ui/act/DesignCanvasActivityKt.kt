/*
 * Internal constants for the design canvas screen, compiled into a JVM class named
 * DesignCanvasActivityKt.
 */
@file:JvmName("DesignCanvasActivityKt")

package com.jalvetec.design.editor.ui.act

internal const val DEFAULT_SAVE_STATE_NUM = 1
/**
 * This evaluates to 30000, and the L suffix keeps the multiplication in Long.
 */
internal const val AUTO_SAVE_DURATION = 30 * 1000L
internal const val EXTRA_TEMPLATE_PATH = "extra_template_path"
internal const val EXTRA_TEMPLATE_TID = "extra_template_tid"

/**
 *  启动模板时，传递模板类型进来。
 */
internal const val EXTRA_TEMPLATE_CATEGORY_IDS = "EXTRA_TEMPLATE_CATEGORY_IDS"

internal const val SP_KEY_CUSTOM_CANVAS_SIZE_ID = "sp_key_change_canvas_size_id"
