/*
 * Defines absolute paths of common download and received-file folders by appending a fixed
 * relative folder to the external storage root, each computed once when the top-level properties
 * initialize; none checks that its folder exists. PHONE_PATH alone is a var and can be reassigned.
 */
package com.jalvetec.standard.ui.creation.file.entity

import android.os.Environment

//手机本身文件夹
var PHONE_PATH: String = Environment.getExternalStorageDirectory().absolutePath
/**
 * WeChat has two candidate folders: one at the storage root and one under Android/data.
 */
val Wechat_PATH = Environment.getExternalStorageDirectory().absolutePath+"/tencent/MicroMsg/Download"//微信文件存放于手机的位置
val Wechat_NEW_PATH = Environment.getExternalStorageDirectory().absolutePath+"/Android/data/com.tencent.mm/MicroMsg/Download"//微信文件存放于手机的位置
/**
 * QQ likewise has two candidate receive folders.
 */
val QQ_PATH = Environment.getExternalStorageDirectory().absolutePath+"/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"//QQ接收文件的位置
val QQ_PATH_2 = Environment.getExternalStorageDirectory().absolutePath+"/tencent/QQfile_recv"//QQ接收文件的位置
val TIM_PATH = Environment.getExternalStorageDirectory().absolutePath+"/tencent/TIMfile_recv"//TIM接收文件的位置
val SYSTEM_BROW_PATH = Environment.getExternalStorageDirectory().absolutePath+"/Browser"//系统浏览器下载到本地文件的位置
val PHONE_DOWNLOAD = Environment.getExternalStorageDirectory().absolutePath+"/Download"//手机文件夹中的下载地址
val UC_DOWNLOAD = Environment.getExternalStorageDirectory().absolutePath+"/UCDownloads"//UC浏览器下载到本地文件的位置
val QQ_BROW_DOWNLOAD = Environment.getExternalStorageDirectory().absolutePath+"/QQBrowser"//QQ浏览器下载到本地文件的位置
val BAIDU_BROW_DOWNLOAD = Environment.getExternalStorageDirectory().absolutePath+"/BaiDuBrowser"//BAIDU浏览器下载到本地文件的位置
