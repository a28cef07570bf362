/* Stand-in for the Tencent GDT ads SDK (not served): plain stand-in; no ad is ever loaded, so every request ends in "no ad". */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setChannel(int channel) {
    }
}
