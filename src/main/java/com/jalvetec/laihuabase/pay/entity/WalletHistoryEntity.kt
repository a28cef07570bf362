/*
 * Holds one wallet transaction and formats its time; createTime is in seconds, so both formatters
 * multiply it by 1000 before DateTools formats it.
 */
package com.jalvetec.laihuabase.pay.entity

import com.jalvetec.framework.utils.time.DateTools

class WalletHistoryEntity(
  val goodsBody: String,        //商品描述
  val quantity: Int,            //购买数量
  val type: Int,                //支付方式：1=支付宝，2=微信
  val createTime: Long,         //交易时间
  val total: String,            //交易金额
  val status: Int,//交易状态：0=已创建，1=已支付，2=支付失败，-1=已关闭
  val payType: Int,//交易类型：1=购买会员，2=购买电池
  val tradeNo: String           //交易流水号
) {

  fun getFullTime(): String = DateTools.formatTime(createTime * 1000, "yyyy-MM-dd HH:mm:ss")

  /**
   * Same as getFullTime but drops the seconds.
   */
  fun getSimpleTime(): String = DateTools.formatTime(createTime * 1000, "yyyy-MM-dd HH:mm")
}
