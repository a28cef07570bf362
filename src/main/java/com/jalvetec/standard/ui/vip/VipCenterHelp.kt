/*
 * Supplies the VIP center screen with its rights-grid adapters, the bold-headed auto-renew notice
 * text, the new-user offer check, sale-price formatting and coupon selection, loading of a banner
 * image into a card background, and a media-scanner broadcast for saved files. The adapters are
 * built lazily on first access. Coupon work runs the same way in several methods: wrap a
 * CouponBean with CouponFactory for the given VIPLevelEntity, check it with canUseCoupon, then
 * price it with usedPrice. showBg keeps a single off-screen ImageView across calls so that Glide
 * has a target that is never laid out on screen.
 */
package com.jalvetec.standard.ui.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.common.widget.BlurSelectCard
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.xlog.JalvetecLogger

import java.io.File

class VipCenterHelp(val activity:Activity) {

    /**
     * Fixed list of three personal-rights drawables, shown through an item setup that gets this
     * helper as a reference.
     */
    val vipRights2Adapter by lazy {
        AcrobatBindAdapter<Int>(VipCenterHelpPersonRightsItemSetup(this)).apply {
            setData(
                    arrayListOf(
                            R.drawable.vip_person_rights_1,
                            R.drawable.vip_person_rights_2,
                            R.drawable.vip_person_rights_3
                    )
            )
        }
    }

    /**
     * getRightsAdapter returns a new adapter on each call, so this adapter and the two below it
     * each hold their own list.
     */
    val vipRightsAdapter by lazy {
        getRightsAdapter().apply { setData(getVipRightsData()) }
    }

    val digitalVipRightsAdapter by lazy {
        getRightsAdapter().apply { setData(getVipDigitalRightsData()) }
    }

    val aiVipRightsAdapter by lazy {
        getRightsAdapter().apply { setData(getVipAiRightsData()) }
    }

    /**
     * Created by the factory object on first use and only filled with data in
     * initRightRecyclerList.
     */
    private val vipRights3Adapter: AcrobatBindAdapter<VipRightsItem> by lazy(VipCenterHelpPageRightsAdapterFactory)

    /**
     * Asks the media scanner to index a file so it shows in the device gallery; a path with no
     * file behind it sends nothing.
     */
    fun notifyUpdateAlbum(path2:String){
        val file =  File(path2)
        if (file.exists()) {
            val uri: Uri = Uri.fromFile(file)
            val intent =  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            activity.sendBroadcast(intent)
        }
    }

    private fun getRightsAdapter() = AcrobatBindAdapter<VipRightsItem>(VipCenterHelpRightsItemSetup)

    private fun getVipRightsData() = arrayListOf(
            VipRightsItem(R.drawable.vip_rights_0, "   时长包   "),
            VipRightsItem(R.drawable.vip_rights_1, "   无水印   "),
            VipRightsItem(R.drawable.vip_rights_2, "  高清导出  "),
            VipRightsItem(R.drawable.vip_rights_3, "  智能配音  "),
            VipRightsItem(R.drawable.vip_rights_4, "语音转字幕"),
            VipRightsItem(R.drawable.vip_rights_5, "一键抠图"),
            VipRightsItem(R.drawable.vip_rights_6, "快捷证件照"),
            VipRightsItem(R.drawable.vip_rights_7, "VIP专享内容"),
            VipRightsItem(R.drawable.vip_rights_8, "无限草稿数"),
            VipRightsItem(R.drawable.vip_rights_9, "  专属客服  "),
            VipRightsItem(R.drawable.vip_rights_10, "  正规发票  ")
    )
    private fun getVipDigitalRightsData() = arrayListOf(
            VipRightsItem(R.drawable.vip_rights_digital_5, "  无水印   "),
            VipRightsItem(R.drawable.vip_rights_digital_1, "  高清导出   "),
            VipRightsItem(R.drawable.vip_rights_digital_2, "  专属音色  "),
            VipRightsItem(R.drawable.vip_rights_digital_3, "  专属素材  "),
            VipRightsItem(R.drawable.vip_rights_digital_4, " 一键抠图 ")
    )

    private fun getVipAiRightsData() = arrayListOf(
            VipRightsItem(R.drawable.vip_rights_ai_1, "  海量模板   "),
            VipRightsItem(R.drawable.vip_rights_ai_2, "  正规发票   "),
            VipRightsItem(R.drawable.vip_rights_ai_3, " 动画导出 "),
            VipRightsItem(R.drawable.vip_rights_ai_4, "  Word导入  "),
            VipRightsItem(R.drawable.vip_rights_ai_5, "  pdf导入  "),
            VipRightsItem(R.drawable.vip_rights_ai_6, " 导入markdown "),
            VipRightsItem(R.drawable.vip_rights_ai_7, " 文本导入生成 "),
            VipRightsItem(R.drawable.vip_rights_ai_8, " TXT文档导入生成 ")
    )

    /**
     * The headings are bolded at their first occurrence in the text, found with indexOf, so each
     * heading string must appear in the text exactly as written in boldList.
     */
    fun getAutoPayContent(): SpannableString {
        val gxText = SpannableString("付款：自动续费商品包括“连续包月/连续包季/连续包年”，您确认购买后，会从您的微信支付扣费；\n\n取消续订：如需取消续订，请通过微信APP-我-支付-右上角3个点-扣费服务-动画VIP个人VIP包月自动续费-关闭服务。\n\n续费会员：您的会员到期前24小时，微信支付会自动为您从微信账户扣费，成功后有效期自动延长一个周期，连续包月商品延期一个月，连续包季商品延期一季度，连续包年商品延期一年。")
        val boldList = arrayOf("付款：", "取消续订：", "续费会员：")
        boldList.forEach {
            gxText.setSpan(
                StyleSpan(Typeface.BOLD),
                gxText.indexOf(it),
                gxText.indexOf(it) + it.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return gxText
    }


    /**
     * Returns true only if an account exists, the new-user end time is still in the future and the
     * user is either not a VIP or has isTmp equal to 1. appNewVipTime is scaled by 1000 before
     * being passed on, and the result is compared with System.currentTimeMillis.
     */
    fun needShowNewUser(entity: VIPLevelEntity):Boolean{
        val account = AccountRouter.getAccountMgr().getAccountInfo()
        if (account != null) {
            val newUserEndTime = entity.getNewUserEndTime(account.appNewVipTime * 1000)
            val before = newUserEndTime > System.currentTimeMillis()
            if ((!account.isVIP()||account.isTmp == 1) && before) {
               return true
            }
        }
        return false
    }



    /**
     * Truncates to hundredths by way of cents. "30.00" becomes 30.0, which equals its integer
     * value, so it returns "30". "19.90" becomes 19.9, one decimal place, so the original string
     * is cut to "19.9". "12.345" becomes 12.34, so the string is cut to "12.34". Input that does
     * not parse throws inside the try and is returned unchanged.
     */
    fun formatSalePrice(price:String):String {
        //两位小数，整数显示整数，小数显示2位小数
        try {
            val newValue = ((price.toFloat() * 100).toInt()) / 100f
            val substring = if(newValue==newValue.toInt().toFloat()) {
                "${newValue.toInt()}"
            } else if(newValue*10==(newValue*10).toInt().toFloat()){
                price.substring(0, price.indexOf(".") + 2)
            } else {
                price.substring(0, price.indexOf(".") + 3)
            }
            JalvetecLogger.i("价格格式化:$price -> $substring")
            return substring
        } catch (e:Exception){
            e.printStackTrace()
        }
        return price
    }

    /**
     * The ImageView is created once and sized to the banner's measured size at that first call;
     * later calls reuse it at that size. A null banner loads nothing.
     */
    fun showBg(selectCard:BlurSelectCard,currentShowBannerData1:RollPagerView,currentShowBannerData:BannerData?) {
        if (tmpImageView == null){
            tmpImageView = ImageView(activity)
            val params = ViewGroup.LayoutParams(
                currentShowBannerData1.measuredWidth,
                currentShowBannerData1.measuredHeight
            )
            tmpImageView?.layoutParams = params
        }
        if (currentShowBannerData != null) {
                JalvetecLogger.i("加载地址:${getRealUrl(currentShowBannerData.bannerUrl)}")
                // The listener is built with loadLocal set to false. It decides what is done with
                // the loaded drawable for selectCard.
                Glide.with(activity).load(getRealUrl(currentShowBannerData.bannerUrl))
                    .listener(glideLoadListener(selectCard,currentShowBannerData,false))
                    .into(tmpImageView!!)
        }
    }

    fun glideLoadListener(selectCard:BlurSelectCard,loadToCardBg: BannerData?,loadLocal:Boolean,vipCenterTypeSel: View? = null): RequestListener<Drawable> {
        return VipCenterHelpCardBlurLoadListener(loadLocal,loadToCardBg,selectCard,vipCenterTypeSel)
    }
    private var tmpImageView: ImageView?= null
    /**
     * With no usable coupon this returns the formatted real price. Otherwise it returns the price
     * after the first coupon from findMaxCoupon, and any exception while pricing falls back to the
     * formatted real price.
     */
    fun findMaxCouponPrice(vipEntity:VIPLevelEntity, userCouponList:List<CouponBean>):String{
        val maxCoupon = findMaxCoupon(vipEntity, userCouponList) ?: return formatSalePrice(vipEntity.realPrice)?:vipEntity.realPrice
        var price:String
        try {
            val coupon = CouponFactory.createFormCouponBean(maxCoupon, VipApplicable(vipEntity))
            val usedPrice = coupon?.usedPrice(VipMerchandise(vipEntity))
            price = formatSalePrice(usedPrice.toString())?:usedPrice.toString()
        } catch (e:Exception){
            price = formatSalePrice(vipEntity.realPrice)?:vipEntity.realPrice
        }
        return price
    }
    /**
     * Keeps only the coupons that canUserCoupon accepts, sorts them with a comparator bound to
     * this VIP entity and takes the first one. An empty result gives null.
     */
    fun findMaxCoupon(vipEntity:VIPLevelEntity, userCouponList:List<CouponBean>):CouponBean?{
        return userCouponList.filter {
            canUserCoupon(vipEntity, it)
        }.run {
            if (this.isEmpty()) null
            else {
                this.sortedWith(VipCenterHelpCouponPriceComparator(vipEntity))[0]
            }
        }
    }
    /**
     * A coupon the factory cannot build (null) or one that throws counts as unusable.
     */
    fun canUserCoupon(vipLevelEntity: VIPLevelEntity, it: CouponBean): Boolean {
        try {
            return CouponFactory.createFormCouponBean(it, VipApplicable(vipLevelEntity))
                ?.canUseCoupon(VipMerchandise(vipLevelEntity), it) ?: false
        } catch (e:Exception){
        }
        return false
    }
    /**
     * Gives the amount saved, the real price minus the coupon price. For example, a real price of
     * "30" and a usedPrice of 25 give 5. It returns 0 when the coupon is not usable or an
     * exception occurs.
     */
    fun calcCouponReducePrice(vipEntity:VIPLevelEntity,couponBean: CouponBean):Float{
        try {
            val coupon = CouponFactory.createFormCouponBean(couponBean, VipApplicable(vipEntity))
            val canUseCoupon = coupon?.canUseCoupon(VipMerchandise(vipEntity), couponBean)
            if (canUseCoupon == true) {
                val usedPrice = coupon?.usedPrice(VipMerchandise(vipEntity))!!
                return vipEntity.realPrice.toFloat() - usedPrice
            }
        } catch (e:Exception){
        }
        return 0f
    }

    /**
     * A drawable resource id paired with the label shown under it in a rights grid.
     */
    data class VipRightsItem(val iconId:Int, val content:String)


    /**
     * Lays the list out as a two-column grid with 12dp of top spacing between items and 12dp below
     * the last item, then loads the six-item list.
     */
    fun initRightRecyclerList(vipListRight: RecyclerView) {
        vipListRight.adapter = vipRights3Adapter
        vipListRight.layoutManager = GridLayoutManager(activity,2)
        vipListRight.addItemDecoration(
            GridVerticalItemDecoration(
                leftItemMarginLeft = 0,
                rightItemMarginRight = 0,
                itemHorizontalSpace = 0,
                topRowMarginTop = 0,
                itemMarginTop = getDpInt(12f),
                lastItemMarginBottom = getDpInt(12f)
            ))
        vipRights3Adapter.setData(getVipRightsData3())
    }

    private fun getVipRightsData3() =arrayListOf(
        VipRightsItem(R.drawable.vip_rights_3, "500+配音音色"),
        VipRightsItem(R.drawable.vip_rights_5, "一键抠图"),
        VipRightsItem(R.drawable.vip_rights_1, "无水印导出"),
        VipRightsItem(R.drawable.vip_rights_2, "高清视频导出"),
        VipRightsItem(R.drawable.vip_rights_11, "海量模板资源"),
        VipRightsItem(R.drawable.vip_rights_7, "专属素材")
    )

}
