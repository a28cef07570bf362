package com.jalvetec.framework.utils.guide

//老用户第一次进入动画创作
const val FIRST_INTO_ANIM_CREATIVE = "FIRST_INTO_ANIM_CREATIVE"
//老用户第一次进去视频创作
const val FIRST_INTO_VIDEO_CREATIVE = "FIRST_INTO_VIDEO_CREATIVE"
//设计创作 老用户进去之后 功能点对话框

const val FIRST_INTO_DESIGN_CREATIVE = "FIRST_INTO_DESIGN_CREATIVE"
// 是否显示老用户进去第一次进去首页
const val SHOW_OLD_USER_FIRST_INTO_HOME_PAGE = "SHOW_OLD_USER_FIRST_INTO_HOME_PAGE"
