/*
 * Holds one splash ad's Android URL, optional click link, start and end times, and duration as
 * strings.
 */
package com.jalvetec.kt.module.entity.http.home

class SplashAdEntity (
    var androidUrl: String,
    /**
     * 开始时间
     */
    var startTime: String,
    /**
     * 点击跳转链接
     */
    var linkUrl: String?,
    /**
     * 结束时间
     */
    var endTime: String,
    /**
     * 时长
     */
    var duration: String
)
