/*
 * Serializable event holding a text's original content, color and size; the constructor fills only
 * text and color, leaving the size at 0.
 */
package com.jalvetec.laihuabase.rxbus2.event;

import java.io.Serializable;

public class EditTextEvent implements Serializable {
    public String mOrignalText;
    public int mOrignalColor;
    public float mOrignalTextSize;

    public EditTextEvent(String orignalText, int orignalColor) {
        mOrignalText = orignalText;
        mOrignalColor = orignalColor;
    }
}
