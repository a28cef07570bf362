/*
 * Carries replacement text and an int color for an edited creative text.
 */
package com.jalvetec.laihuabase.rxbus2.event;

public class ChangeCreativeTextEvent {
    public String mNewText;
    //红绿蓝 白色值
    public int mNewColor;
}
