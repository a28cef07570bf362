/*
 * Holds one purchasable VIP plan, and works out which buying case applies to it: new-user offer,
 * first auto-renewal, later auto-renewal, or a normal purchase. buyType() makes that choice from
 * the price, renewal-plan and orderGoods fields, and realPrice, contentText, desc and buyTypeTag
 * each pick their value by it. The tagInfo JSON is parsed lazily through Gson into a cached
 * TagInfo, which the text getters read. Parcelable support writes the fields in a fixed order, and
 * the Parcel constructor must read them back in that same order.
 */
package com.jalvetec.kt.module.entity.http.pay

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.google.gson.Gson

data class VIPLevelEntity(
    val id: String,
    val price: String,
    val month: Int,
    val originalPrice: String,
    val levelName: String,
    val levelName1: String?,
    val levelType: String,
    var isSelected: Boolean = false,
    val continuous: Int,
    var url: String?,
    val attached: Int,
    val newUserTime: Int?,
    val newUserPrice: String?,
    val description: String?,
    val lifetimeVip: Int,
    /** 1:vip, 2:非vip **/
    val type: Int,
    val orderGoods: Any?,
    val message: String?,

    /**
     * 标签信息的JSON字符串，解析为 [TagInfo]
     */
    val tagInfo: String?,
    /**
     * 首次自动续约价格
     */
    val firstAutomaticContractPrice: String?,
    /**
     * 自动续约id
     */
    val contractPlanId: String?,
    /**
     * 自动续约价格
     */
    val contractPrice: String?,

    /**
     * ai积分数量
     */
    val aiPoints:Int,

    val aiPointsPerDay:Int,

    // 云空间大小
    val size: Int,
    // ppt版式大小
    val pptSize: Int,

    ) : Parcelable {
    //新人套餐倒计时起始时间
    private var newUserTimeFrom: Long? = SystemClock.elapsedRealtime()
    /**
     * Counts elapsed time from when this instance was built, in milliseconds, then subtracts
     * newUserTime hours. With newUserTime 2 and 1000 ms elapsed, it gives 1000 - 7,200,000 =
     * -7,199,000. The start value is not parcelled, so an unparcelled copy starts counting again.
     */
    val surplusNewUserTime: Long?
        get() {
            return if (newUserTimeFrom != null && newUserTime != null) {
                val nowMsTime = SystemClock.elapsedRealtime()
                nowMsTime - newUserTimeFrom!! - newUserTime * 3600 * 1000
            } else {
                null
            }
        }

    /**
     * newUserTime must be non-null or this throws. For example, startTime 1000 with newUserTime 2
     * gives 1000 + 7,200,000 = 7,201,000.
     */
    fun getNewUserEndTime(startTime: Long): Long {
        return startTime + newUserTime!! * 3600 * 1000
    }

    fun isContinuous(): Boolean {
        return continuous == 1
    }

    fun isShowPromotion(): Boolean {
        return !url.isNullOrEmpty()
    }

    /**
     * tips文字内容
     */
    fun getTipsText(): String? {
        return description
    }

    // 解析成功后缓存，解析失败下次重试
    private var tagInfoObj: TagInfo? = null

    val tagInfoObject: TagInfo?
        get() {
            if (tagInfo == null) {
                return null
            }
            // Only a successful parse is kept. A tagInfo string that fails is parsed again on
            // every access, and contentText and desc read this getter several times per call.
            if (tagInfoObj == null) {
                try {
                    tagInfoObj = Gson().fromJson(tagInfo, TagInfo::class.java)
                } catch (e: Exception) {
                }
            }
            return tagInfoObj
        }


    val realPrice: String get() {
        // isNewUserPackage has already checked that newUserPrice is non-null, so the !! cannot
        // throw here. buyType returns NEW only in that same case, so the NEW branch below is not
        // reached from this getter.
        return if(isNewUserPackage()) {
            newUserPrice!!
        } else {
            when (buyType()) {
                VipBuyType.NEW -> newUserPrice ?: ""
                VipBuyType.NORMAL -> price
                VipBuyType.AUTO_RENEW -> contractPrice ?: price
                // Falls back in turn: firstAutomaticContractPrice, then contractPrice, then price.
                VipBuyType.AUTO_RENEW_FIRST -> firstAutomaticContractPrice ?: contractPrice ?:price
            }
        }
    }

    fun buyType(): VipBuyType {
        // Order sets priority, so a new-user offer wins over auto-renewal. With newUserPrice
        // "9.9", newUserTime 24 and contractPlanId "5", the result is NEW.
        return when {
            isNewUserPackage() -> {
                VipBuyType.NEW
            }

            isAutoRenew() -> {
                if (isAutoRenewFirst()) {
                    VipBuyType.AUTO_RENEW_FIRST
                } else {
                    VipBuyType.AUTO_RENEW
                }
            }

            else -> {
                VipBuyType.NORMAL
            }
        }
    }

    /**
     * 购买场景
     */
    fun buyTypeTag(): String? {
        return  when (buyType()) {
            VipBuyType.NEW -> tagInfoObject?.androidShortTag
            VipBuyType.NORMAL -> tagInfoObject?.androidShortTag
            VipBuyType.AUTO_RENEW -> tagInfoObject?.androidShortTag
            VipBuyType.AUTO_RENEW_FIRST -> tagInfoObject?.androidFirstShortTag
        }
    }

    enum class VipBuyType {
        NEW,
        AUTO_RENEW_FIRST,
        AUTO_RENEW,
        NORMAL,
    }

    val contentText: String?
        get() {
            // With no parsed tag info, every buy case shows levelName.
            if (tagInfoObject == null) {
                return levelName
            }
            return when (buyType()) {
                // In every tagged case a blank title falls back to levelName, so only a null
                // levelName could make this null.
                VipBuyType.NEW -> {
                    if (tagInfoObject?.androidGoodsTitle.isNullOrBlank())
                        levelName
                    else {
                        tagInfoObject?.androidGoodsTitle
                    }
                }
                VipBuyType.NORMAL -> {
                    levelName
                }
                VipBuyType.AUTO_RENEW -> {
                    if (tagInfoObject?.androidGoodsTitle.isNullOrBlank())
                        levelName
                    else {
                        tagInfoObject?.androidGoodsTitle
                    }
                }
                VipBuyType.AUTO_RENEW_FIRST -> {
                    if (tagInfoObject?.androidFirstGoodsTitle.isNullOrBlank())
                        levelName
                    else {
                        tagInfoObject?.androidFirstGoodsTitle
                    }
                }
            }
        }

    /**
     * 不管上述状态，都显示tittle
     */
    val contentTextMeta: String?
        get() {
            if (tagInfoObject == null) {
                return levelName
            }
            return if (tagInfoObject?.androidGoodsTitle.isNullOrBlank())
                levelName
            else {
                tagInfoObject?.androidGoodsTitle
            }
        }

    val desc: String?
        get() {
            if (tagInfoObject == null) {
                return description
            }
            // The two auto-renew cases take their text only from the tag info, with no fallback to
            // description, so they can yield null.
            return when (buyType()) {
                VipBuyType.NEW -> description
                VipBuyType.NORMAL -> description
                VipBuyType.AUTO_RENEW -> tagInfoObject?.androidDesc
                VipBuyType.AUTO_RENEW_FIRST -> tagInfoObject?.androidFirstDesc
            }
        }

    /**
     * 是否新人套餐（价格和时间不为空且不为0）
     */
    fun isNewUserPackage(): Boolean {
        // The price must parse to a non-zero float. "0.00" and "abc" both count as 0 and give
        // false.
        val isNewUserPackage = newUserPrice != null
                && newUserTime != null
                && (newUserPrice.toFloatOrNull() ?: 0f) != 0f
                && newUserTime != 0
        return isNewUserPackage
    }

    /**
     * 是否是自动续费
     */
    fun isAutoRenew():Boolean{
        // Elvis binds tighter than >, so this reads as (id or 0) > 0. For example, "12" gives
        // true, while "abc" and "-3" give false.
        return contractPlanId?.toIntOrNull()?:0 >0
    }
    /**
     * 是否是自动续费第一次
     * 自动续费id》0 且未购买过
     */
    fun isAutoRenewFirst():Boolean{
        // A renewal plan with no earlier orderGoods counts as the first renewal, which selects the
        // first-time price and texts.
        return isAutoRenew() && orderGoods == null
    }

    fun isLifeTimePackage(): Boolean {
        return lifetimeVip == 1
    }

    /**
     * 非vip传参type=2 其他传参不传或者传参1
     */
    fun isNonVIPEntity(): Boolean {
        return type == 2
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The ! ! reads assume those
     * strings were written non-null. orderGoods is not in the parcel, so it comes back null, which
     * makes isBuyed false and can turn an auto-renew plan into AUTO_RENEW_FIRST.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    fun getSpreadText():String?{
        return message
    }

    fun isBuyed(): Boolean {
        return orderGoods != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(price)
        parcel.writeInt(month)
        parcel.writeString(originalPrice)
        parcel.writeString(levelName)
        parcel.writeString(levelName1)
        parcel.writeString(levelType)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(continuous)
        parcel.writeString(url)
        parcel.writeInt(attached)
        // writeValue, paired with readValue in the constructor, keeps a null newUserTime as null
        // instead of forcing an int.
        parcel.writeValue(newUserTime)
        parcel.writeString(newUserPrice)
        parcel.writeString(description)
        parcel.writeInt(lifetimeVip)
        parcel.writeInt(type)
        parcel.writeString(message)

        parcel.writeString(tagInfo)
        parcel.writeString(firstAutomaticContractPrice)
        parcel.writeString(contractPlanId)
        parcel.writeString(contractPrice)

        parcel.writeInt(aiPoints)
        parcel.writeInt(aiPointsPerDay)
        parcel.writeInt(size)
        parcel.writeInt(pptSize)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<VIPLevelEntity> {
        override fun createFromParcel(parcel: Parcel): VIPLevelEntity {
            return VIPLevelEntity(parcel)
        }

        override fun newArray(size: Int): Array<VIPLevelEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * newUserPrice is null here, so isNewUserPackage is false for this default plan.
         */
        fun createDefault(): VIPLevelEntity {
            val entity =
                VIPLevelEntity("", "50.0", 10, "100.0", "", "", "", false, 0, "", 0, 0, null, "", 0,
                    0, null, "", "", ",", "", "", 0, 0, 0, 0)
            return entity
        }
    }


}
