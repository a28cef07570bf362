package com.jalvetec.laihuabase.pay.entity

/**
 * isSelect is the only mutable field and defaults to false.
 */
class CoinEntity(
	val id: Int,//ID标识
	val price: String,//价格
	val title: String,//标题 文本
	val number: Int,//数字大小
	val originalPrice: String,//原价 编辑币数量 微信数量 文本
	var isSelect: Boolean = false
)
