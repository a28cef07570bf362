package com.jalvetec.laihuabase.creative.editor.controller

private const val DOUBLE_TAP_MIN_TIME = 40
private const val DOUBLE_TAP_TIMEOUT = 300L

/**
 * Touch action codes for the element controller; each gesture holds one of them at a time.
 */
const val ACTION_IDLE = 0       //什么都不做
const val ACTION_SELECTED_ELEMENT = 1      //选中组件
const val ACTION_TRAN_ELEMENT = 2          //平移选中组件
const val ACTION_SCALE_ELEMENT = 3         //缩放选中组件
const val ACTION_SCALE_TEXT_ELEMENT = 4    //缩放文字组件
const val ACTION_ROTATE_ELEMENT = 5        //旋转选中组件
const val ACTION_SCALE_CANVAS = 6          //缩放画布
const val ACTION_TRAN_CANVAS = 7           //平移画布
const val ACTION_MULTIPLE_FINGER_SCALE_ELEMENT = 8    //多指缩放组件
const val ACTION_MULTIPLE_FINGER_ROTATE_ELEMENT = 9   //多指旋转组件

//编辑器模式，分初级模式、高级模式和团队草稿箱
const val MODE_SIMPLE = 0
const val MODE_SENIOR = 1
/**
 * Value 2 is not used by any mode.
 */
const val MODE_TEAM_DRAFT = 3

//编辑器（素材栏在动画编辑状态还是编辑状态下）
const val STATE_IDLE = 0
const val STATE_EDIT = 1
