package com.jalvetec.laihuabase.pay.entity

/**
 * Each feature field holds a numeric code; the code lists differ per field, so one field's values
 * can't be read with another's meanings.
 */
class VIPFeatureEntity(
	val levelType: Int,//等级
	val payForMusic: Int,//音乐 ，-,未开放，1-免费，2-付费
	val payForFont: Int,//字体 ，-,未开放，1-免费，2-付费
	val individuationShare: Int,//个性化分享 ，-,未开放，1-免费，2-付费
	val transferAnimation: Int,//换场动画 ，-,未开放，1-免费，2-付费
	val nonWatermark: Int,//是否无水印  1-有水印，2-无水印
	val nonTrailer: Int,//无片尾水印 1-有片尾水印，2-无片尾水印
	val payForMaterial: Int,//素材 1-免费，2-看广告 ，3-付费, 4-vip
	val payForTemplate: Int,//模板 1-免费，2-看广告 ，3-付费, 4-vip
	val price: String,
	val levelName: String//等级名称 标题 文本
)
