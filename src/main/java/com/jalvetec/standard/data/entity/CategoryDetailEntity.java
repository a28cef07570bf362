/*
 * Holds one sub-category with no logic: only id and name can be read back here, while the other
 * fields can only be filled through their setters.
 */
package com.jalvetec.standard.data.entity;

/**
 * A sub-category of a template category.
 */
public class CategoryDetailEntity {
    /**
     * The setters store values as given, with no checks, so a field that is never set stays 0 or
     * null.
     */
    private int id;
    private String name;
    private String ENname;
    private int pid;
    private String tree;
    private int type;
    private int power;
    private String iconUrl;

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

    public void setENname(String ENname) {
        this.ENname = ENname;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
