/*
 * Holds four separate lists of CategoryDetailEntity, each behind a plain getter and setter pair.
 * The getters return the stored list itself, so changes made through a returned list show up here.
 * Each list stays null until its setter is called.
 */
package com.jalvetec.standard.data.entity;

import java.util.List;

public class CategoryDataEntity {

    /**
     * The four lists are independent; nothing in this class links or merges them.
     */
    private List<CategoryDetailEntity> category_1;
    private List<CategoryDetailEntity> category_2;
    private List<CategoryDetailEntity> category_3;
    private List<CategoryDetailEntity> category_4;

    public List<CategoryDetailEntity> getCategory_1() {
        return category_1;
    }

    public void setCategory_1(List<CategoryDetailEntity> category_1) {
        this.category_1 = category_1;
    }

    public List<CategoryDetailEntity> getCategory_2() {
        return category_2;
    }

    public void setCategory_2(List<CategoryDetailEntity> category_2) {
        this.category_2 = category_2;
    }

    public List<CategoryDetailEntity> getCategory_3() {
        return category_3;
    }

    public void setCategory_3(List<CategoryDetailEntity> category_3) {
        this.category_3 = category_3;
    }

    public List<CategoryDetailEntity> getCategory_4() {
        return category_4;
    }

    public void setCategory_4(List<CategoryDetailEntity> category_4) {
        this.category_4 = category_4;
    }
}
