/*
 * Integer type codes that SavePictureDialogFragment.setType uses to pick which selector panel to
 * show.
 */
@file:JvmName("MattingBgOperationDialogFragmentKt")

package com.jalvetec.design.matting.ui.fragment

/**AI证件照，头像裁剪类型*/
const val TYPE_ID_PHOTO = 1000
const val TYPE_AI_CORP = 1001
