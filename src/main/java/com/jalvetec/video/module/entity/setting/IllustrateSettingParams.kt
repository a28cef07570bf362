/*
 * Top-level Int codes for watermark corner, animation play mode, camera lens, lens shape and
 * illustrated-video layout, used by the setting beans in this package.
 */
package com.jalvetec.video.module.entity.setting

/*水印位置*/
const val WATERMARK_POSITION_LEFT_TOP = 0
const val WATERMARK_POSITION_RIGHT_TOP = 1
const val WATERMARK_POSITION_RIGHT_BOTTOM = 2
const val WATERMARK_POSITION_LEFT_BOTTOM = 3


const val ANIMATION_PLAY_CYCLE = 1
const val ANIMATION_PLAY_TOP = 2
const val ANIMATION_PLAY_AUTO = 3

//摄像头类型
const val LENS_FRONT = 1
const val LENS_REAR = 2

//镜头形状
const val LENS_SHAPE_NONE = 0
const val LENS_SHAPE_CIRCLE = 1
const val LENS_SHAPE_RECT = 2

const val NO_ROTATION = -1

//图文视频模式 1：全屏摄像头 2：图文+全屏摄像头 3：图文+小摄像头 4：纯图文
const val PM_IMG_TEXT = 4

const val PM_FULL_CAMERA = 1

const val PM_FULL_CAMERA_IMG_TEXT = 2

//3：图文+小摄像头
const val PM_SMALL_CAMERA_IMG_TEXT = 3
