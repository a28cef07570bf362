/*
 * Request code shared by the gallery launch and its result check.
 */
@file:JvmName("IdPhotoSizeActivityKt")

package com.jalvetec.design.matting.ui.activity

const val REQUEST_IMAGE_CODE = 0x1001
