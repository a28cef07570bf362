/*
 * Holds absolute paths under the external storage root for the phone root, the general download
 * folder and folders where chat apps and browsers save received files. As top-level properties
 * they are all computed together when any of them is first read.
 */
package com.jalvetec.kt.module.ppt.entity

import android.os.Environment.getExternalStorageDirectory

/**
 * Only this one is var; the other paths call getExternalStorageDirectory themselves, so
 * reassigning it does not move them.
 */
var PHONE_PATH: String = getExternalStorageDirectory().getAbsolutePath()

val Wechat_PATH = getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/Download"

val Wechat_NEW_PATH = getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/Download"

val QQ_PATH = getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"

val QQ_PATH_2 = getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv"

val TIM_PATH = getExternalStorageDirectory().getAbsolutePath() + "/tencent/TIMfile_recv"

val SYSTEM_BROW_PATH = getExternalStorageDirectory().getAbsolutePath() + "/Browser"

val PHONE_DOWNLOAD = getExternalStorageDirectory().getAbsolutePath() + "/Download"

val UC_DOWNLOAD = getExternalStorageDirectory().getAbsolutePath() + "/UCDownloads"

val QQ_BROW_DOWNLOAD = getExternalStorageDirectory().getAbsolutePath() + "/QQBrowser"

val BAIDU_BROW_DOWNLOAD = getExternalStorageDirectory().getAbsolutePath() + "/BaiDuBrowser"
