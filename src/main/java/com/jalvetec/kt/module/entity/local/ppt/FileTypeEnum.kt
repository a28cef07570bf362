package com.jalvetec.kt.module.entity.local.ppt

/**
 * Each typeId is a fixed integer code; changing one alters what a stored or passed id maps to.
 */
enum class FileTypeEnum(val typeId: Int) {
    Phone(0),                 //电话存储卡
    Wechat(1),                //微信
    QQ(2),                    //QQ
    Tim(3),                   // TIM
    SystemBrow(4),            //系统浏览器
    Download(5),              //下载
    UcBrow(6),                //UC浏览器
    QQBrow(7),                //QQ浏览器
    BaiDuBrow(8),             //百度浏览器
    WechatQQ(9),              //微信或者QQ
}
