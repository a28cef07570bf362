package com.jalvetec.kt.module.creative.editor.activity

/**
 * 跳转到分享发布的页面，是从完整创作页面过来的
 */
const val VIEW_FROM_FULL_CREATIVE = "full_creative"

/**
 * 跳转到分享发布的页面，是从简单创作页面过来的
 */
const val VIEW_FROM_SIMPLE_CREATIVE = "simple_creative"
