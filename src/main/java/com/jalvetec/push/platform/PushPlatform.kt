/*
 * Lists the vendor push platforms, each with a display name; UNKNOW marks a device where no vendor
 * was detected.
 */
package com.jalvetec.push.platform

enum class PushPlatform(val chineseName:String) {
    FLYME("魅族"),
    HuaWei("华为"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    XiaoMi("小米"),
    UNKNOW("未知");

}
