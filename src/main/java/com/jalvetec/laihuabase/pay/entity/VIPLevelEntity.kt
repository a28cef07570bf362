/*
 * Describes one purchasable membership package and derives what the pay screen shows from it.
 * getRealPrice returns newUserPrice instead of price whenever isNewUserPackage finds both new-user
 * fields set and nonzero, and avgPriceStr divides that real price by month.
 */
package com.jalvetec.laihuabase.pay.entity

import com.jalvetec.framework.utils.LhStringUtils

data class VIPLevelEntity(
  val id: String,
  val price: String,              // 会员支付价格
  val month: Int,                 // 单位:月
  val originalPrice: String,      // 原始价格
  val levelName: String,          // 会员名称
  var isSelected: Boolean = false,// 是否被选中了
  val continuous: Int,            // 是否自动续费,0=否，1=是
  var url: String?,           // 推广图片地址
  val attached: Int,              // 赠送月数
  val newUserTime: Int?,          // 新用户推广包有效期 单位:小时
  val newUserPrice: String?,      // 新用户推广包价格
  val description: String?,       // 套餐描述
  val lifetimeVip: Int,           // 是否终身会员
  val type: Int,                  // 套餐类型:2=非会员套餐，1=会员套餐
  val orderGoods: Any?,       // 用户已购买过
  val message: String?       // 兑换赠送描述
){
  fun isContinuous(): Boolean     = continuous == 1

  /**
   * A null url and an empty url both give false.
   */
  fun isShowPromotion(): Boolean  = url?.let {
    !LhStringUtils.isEmpty(it)
  } ?: false

    /**
     * 新用户套餐，此字段才有作用
     */
  fun getTipsText(): String? = description

  /**
   * The !! holds only because isNewUserPackage has just confirmed newUserPrice is non-null.
   */
  fun getRealPrice(): String = if (isNewUserPackage()) newUserPrice!! else price

    /**
     * 新用户套餐
     */
  fun isNewUserPackage(): Boolean = (newUserPrice != null
          && newUserTime != null
          && (newUserPrice.toFloatOrNull() ?: 0.0f) != 0.0f
          && newUserTime != 0)

  fun isLifeTimePackage(): Boolean = lifetimeVip == 1

  fun isNonVIPEntity(): Boolean = type == 2

  fun getSpreadText(): String? = message

  /** 月均价, shown on the 12-month item, e.g. "¥ 8.25/月" */
  val avgPriceStr: String get() = "¥ ${LhStringUtils.getDisplayPrice(String.format("%.2f", getRealPrice().toFloat() / month))}/月"

  /**
   * Any non-null orderGoods counts as bought.
   */
  fun isBuyed(): Boolean = orderGoods != null

  /**
   * Converts newUserTime from hours to milliseconds, e.g. 24 hours adds 86,400,000 to startTime;
   * throws if newUserTime is null.
   */
  fun getNewUserEndTime(startTime: Long): Long = startTime + (newUserTime!! * 60).toLong() * 60 * 1000

}
