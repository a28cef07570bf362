/*
 * Holds one ad popup history record: an id, how often the popup is shown and when it was last
 * shown, with getters and setters and no logic of its own.
 */
package com.jalvetec.kt.module.database.entity;

/**
 *
 * adv弹窗历史
 */

public class AdvShowEntity {

    private Long id;

    /**
     * 展示频率
     */
    private int displayFrequency;

    /**
     * 最近一次展示时间
     */
    private Long showTime;

    /**
     * id and showTime are boxed Long values, so either may be null, while displayFrequency is a
     * primitive int that defaults to 0.
     */
    public AdvShowEntity(Long id,  int displayFrequency, Long showTime) {
        this.id=id;
        this.displayFrequency = displayFrequency;
        this.showTime=showTime;

    }

    public AdvShowEntity() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDisplayFrequency() {
        return displayFrequency;
    }

    public void setDisplayFrequency(int displayFrequency) {
        this.displayFrequency = displayFrequency;
    }

    public Long getShowTime() {
        return showTime;
    }

    public void setShowTime(Long showTime) {
        this.showTime = showTime;
    }
}
