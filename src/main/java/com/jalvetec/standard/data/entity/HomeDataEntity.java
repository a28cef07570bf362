/*
 * Holds three category lists for the home page: hot, top and shown.
 */
package com.jalvetec.standard.data.entity;

import java.util.List;

public class HomeDataEntity {


    /**
     * All three lists stay null until they are set.
     */
    private List<CategoryEntity> hotCategory;
    private List<CategoryEntity> topCategory;
    private List<CategoryEntity> showCategory;

    /**
     * getData and setData read and write showCategory; there is no separate data field.
     */
    public List<CategoryEntity> getData() {
        return showCategory;
    }

    public void setData(List<CategoryEntity> data) {
        showCategory = data;
    }

    public List<CategoryEntity> getHotCategory() {
        return hotCategory;
    }

    public void setHotCategory(List<CategoryEntity> hotCategory) {
        this.hotCategory = hotCategory;
    }

    public List<CategoryEntity> getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(List<CategoryEntity> topCategory) {
        this.topCategory = topCategory;
    }
}
