package com.jalvetec.design.matting.ui.activity

/**
 * Intent keys shared by the scene list and the edit screen.
 */
const val EXTRA_IMAGE_PATH = "extra_image_path"

const val EXTRA_SIZE_INFO = "extra_size_info"
