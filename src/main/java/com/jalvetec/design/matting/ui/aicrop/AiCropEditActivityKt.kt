/*
 * Holds the intent extra key shared by the crop and edit screens.
 */
@file:JvmName("AiCropEditActivityKt")

package com.jalvetec.design.matting.ui.aicrop

const val EXTRA_IMAGE_PATH = "extra_image_path"
