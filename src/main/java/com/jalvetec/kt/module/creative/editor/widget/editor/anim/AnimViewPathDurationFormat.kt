/*
 * Step i shows i × 0.5 seconds through Float.toString, so 3 gives "1.5s" and 2 gives "1.0s".
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

/**
 * 路径动画 时长 格式化显示
 */
internal object AnimViewPathDurationFormat : (Int) -> String {
    override fun invoke(i: Int): String = (i * 0.5f).toString().plus("s")
}
