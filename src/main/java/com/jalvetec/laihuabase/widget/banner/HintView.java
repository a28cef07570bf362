/*
 * Indicator contract: initView takes the item count and current index, and setCurrent moves it.
 */
package com.jalvetec.laihuabase.widget.banner;

public interface HintView {
    void setCurrent(int current);
    void initView(int length,int current);
}
