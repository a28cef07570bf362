package com.jalvetec.standard.ui.creation.file.entity

/**
 * Ids run 0 to 9 with no gaps or repeats. Keep them unique if one is added.
 */
enum class FileTypeEnum(val typeId:Int) {
    Phone(0),//手机
    Wechat(1),//微信
    QQ(2),//QQ
    Tim(3),//TIM
    SystemBrow(4),//系统浏览器
    Download(5),//下载路径
    UcBrow(6),
    QQBrow(7),
    BaiDuBrow(8),
    WechatQQ(9)
}
