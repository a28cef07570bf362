package com.jalvetec.laihuabase.pay.entity

/**
 * Fields keep the lowercase names appid, partnerid, prepayid and noncestr as they stand; sign
 * covers these values.
 */
data class WechatPayBean(
  val appid: String,        //app id
  val partnerid: String,    //商户号
  val prepayid: String,     //预支付单号
  val timestamp: String,    //时间戳
  val price: Float,         //价格
  val originalPrice: String,//原始价格
  val tradeNo: String,      //订单号
  val noncestr: String,
  val sign: String
) {
}
