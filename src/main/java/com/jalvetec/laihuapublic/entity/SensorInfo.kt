package com.jalvetec.laihuapublic.entity

/**
 * @Desc: 业务埋点公共bean
 */
class SensorInfo {

    class Share(
			var shapePlatform: String? = null,//来素材-存视频-分享
			var shapePortal: String? = null,
			var shapeType: String? = null //分享的类型：视频、图文、其他（标识一下分享的内容是什么）

    )

    class VipPurchase {
			var source: String? =null
			var laiivaVipType: String? = null
			var laiivaVipName: String? = null //会员类型名称
			var purchaseDuration: String? = null //购买时长
			var originalPrice: String? = null //原价
			var actualPrice: String? = null //实际售价
    }

    class RemoveWatermark {
			/**
			 * Only the original price is an Int; the other amounts are strings.
			 */
			var originalPrice: Int? = null
			var orderId: String? = null
			var orderAmount: String? = null
			var orderActualAmount: String? = null
			var type: String? = null
			var laiivaMaterialId: String? =null
			var laiivaTemplatesId: String? = null
			var laiivaFontId: String? = null
			var isSuccess: Boolean? = null
			var failReason: String? = null
			var paymentMethod: String? = null
			var promoteChannelId: String? = null
    }

    class IdPhoto {
			var fileType: String? = null
			var source: String? = null
			var size: String? = null
			var beautyNumber: Int? = null
			var refineNumber: Int? = null
			var isMatting: Boolean? = null
			var scene: String? = null
			var scene2: String? = null

			/**
			 * Nulls print as the text "null", so missing fields stay visible in the output.
			 */
			override fun toString(): String {
				return " fileType:$fileType source:$source size:$size beautyNumber:$beautyNumber refineNumber:$refineNumber isMatting:$isMatting scene:$scene scene2:$scene2"
			}
    }

    class CardExport {
			/**
			 * Unlike other beans here, these flags default to false rather than null, so an unset
			 * value reports as "not changed".
			 */
			var changeText: Boolean = false
			var changeRole: Boolean = false //是否更换角色
			var  changeAction:Boolean =false //是否更换动作
			var  changeBackground:Boolean =false //是否更换背景
    }

    /**
     * Field names are snake_case, matching the report keys, so renaming a property changes the
     * reported key.
     */
    class MetaReportExportInfo {
			var character_name_list = arrayListOf<String>()// 所用形象的名称 如 妞妞
			var character_platform_type_list = arrayListOf<String>()// 所用形象的类别 分为"企业定制形象""通用形象"两种
			var avatar_name_list = arrayListOf<String>()// 所用形象声音的名称 如 男声_青年_爽朗
			/**
			 * Defaults to an empty string, not null, even though the type allows null.
			 */
			var generation_method: String? = ""//生成方式: "一键生成""拆分"
			var video_duration: Int? = null// 视频时长 单位为秒
			var definition = ""// 视频清晰度 以 H 和 P 小写作为分割符,如1080P
			var is_subtitles = false// 是否带字幕 true表示带 false表示不带
			var is_title = false// 是否带标题 true表示带 false表示不带
			var is_success = false// 是否生成成功 true表示成功 false表示生成失败
			/**
			 * Starts at 1, so an unset page number still reports the first page.
			 */
			var page_number = 1// 页码 从第几页到第几页
			var words_number: Int? = null// 总字数
			var is_custom_background = false// 是否自定义背景 true表示自定义 false表示系统模板背景
    }
}
