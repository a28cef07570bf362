/*
 * Order data for paying with editing coins, identified by tradeNo and uid.
 */
package com.jalvetec.laihuabase.pay.entity

data class JalvetecCoinPayBean(
	val coin: Float, //支付编辑币数量
	val price: Float, //编辑币需要支付的金额
	val payType: Int,
	val originalPrice: String,
	val tradeNo: String,
	val uid: String,
	val title: String//标题 文本
)
