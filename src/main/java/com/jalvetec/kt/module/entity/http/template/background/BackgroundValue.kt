package com.jalvetec.kt.module.entity.http.template.background

/**
 * key: 背景类型
 * value: 对应背景类型的值
 * 1. 纯色
 * 2. 线性渐变
 * 3. 径向渐变
 */
interface BackgroundValue
