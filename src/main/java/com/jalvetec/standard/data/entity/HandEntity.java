/*
 * Holds a hand option: an id, a title, and the url_1 and nibCoord_1 strings stored as given, plus
 * a check flag for selection state.
 */
package com.jalvetec.standard.data.entity;

public class HandEntity {

    private int id;
    private String title;
    private String url_1;
    private String nibCoord_1;

    /**
     * Neither constructor sets this, so it starts false until setCheck is called.
     */
    private boolean check;

    public HandEntity(int id, String title, String url_1, String nibCoord_1) {
        this.id = id;
        this.title = title;
        this.url_1 = url_1;
        this.nibCoord_1 = nibCoord_1;
    }

    /**
     * Leaves all fields at their defaults for code that fills them through the setters.
     */
    public HandEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl_1() {
        return url_1;
    }

    public void setUrl_1(String url_1) {
        this.url_1 = url_1;
    }

    public String getNibCoord_1() {
        return nibCoord_1;
    }

    public void setNibCoord_1(String nibCoord_1) {
        this.nibCoord_1 = nibCoord_1;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
