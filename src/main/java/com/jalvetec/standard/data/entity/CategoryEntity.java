/*
 * Holds one category's id, name, icon address and list of sub-categories, each with a getter and a
 * setter and no logic.
 */
package com.jalvetec.standard.data.entity;

import java.util.List;

/**
 * A template category of the back end's home data, with its sub-categories.
 */
public class CategoryEntity {
    private int id;
    private String name;
    private String iconUrl;
    /**
     * This stays null until set, and getDatas returns the very list that was passed in, so changes
     * made through either reference are seen by both.
     */
    private List<CategoryDetailEntity> datas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<CategoryDetailEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryDetailEntity> datas) {
        this.datas = datas;
    }
}
