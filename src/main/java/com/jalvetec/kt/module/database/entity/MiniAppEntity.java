/*
 * Describes one mini application entry: a numeric id, a name, a link, a disabled flag, a click
 * count, and last-use and creation times. Static id constants list the known entries, grouped by
 * tens going by the comments beside them: single digits and 10 to 12 for tools, 21 to 23 for list
 * display, 31 to 33 for editing, 41 to 44 for audio, and 51 to 55 for meta. Beyond constructors
 * and accessors, the class has no behaviour.
 */
package com.jalvetec.kt.module.database.entity;

/**
 * 微应用
 */

public class MiniAppEntity {
    /**
     * These ids are public static but not final, so any code can reassign them at runtime, and
     * every reader then sees the new value.
     */
    public static long ID_DESIGN = 1;//设计
    public static long ID_MATTING = 2;    //抠像
    public static long ID_ID_PHOTO = 3;       //证件照
    public static long ID_DYNAMIC_CHART = 4;    //动态图表
    public static long ID_DATA_CHART = 5;    //数据图表
    public static long ID_PUZZLE = 6;    //拼图
    public static long ID_INFORMATION_CHART = 7;    //资讯图
    public static long ID_RECORD = 11;//录屏
    public static long ID_CLIP = 12;
    public static long ID_VIDEO = 10;//视频

    //list展示
    public static long ID_CREATION = 21;
    public static long ID_PPT_VIDEO = 22;//上传PPT视频
    public static long ID_AI_TALK = 23;//AI说话

    //编辑
    public static long ID_VIDEO_DUBBING = 31;// 上传配音
    public static long ID_SOUNDTRACK = 32;//  上传配乐
    public static long ID_SUBTITLE = 33;//  生成字幕

    //音频
    public static long ID_SPLICE = 41;//音频拼接
    public static long ID_CUTTING = 42;//音频裁切
    public static long ID_IT_DUBBING = 43;     //上传文案AI配音
    public static long ID_EXT_AUDIO = 44;   // 外链音频领取

    //meta
    public static long ID_META_EMOJI = 51;   // META动态表情制作
    public static long ID_META_COMPANY_CARD = 52;   // META企业名片制作
    public static long ID_META_KT_TEMPLATE = 53;    // META动画视频制作
    public static long ID_META_DESIGN_TEMPLATE = 54;    // META静态设计制作
    public static long ID_META_DESIGN_REPORT = 55;    // META设计海报制作


    private long id;
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly as well as through the accessors.
     */
    String name;
    String link;
    boolean disable;
    int clickCount;
    long lastTime;
    long createTime;


    public MiniAppEntity(long id, String name, String link, boolean disable, int clickCount, long lastTime, long createTime) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.disable = disable;
        this.clickCount = clickCount;
        this.lastTime = lastTime;
        this.createTime = createTime;
    }

    public MiniAppEntity() {

    }

    /**
     * Shortcut for a new entry: enabled, zero clicks, and zero last-use and creation times.
     */
    public MiniAppEntity(long id, String name, String link) {
        this(id, name, link, false, 0, 0, 0);
    }

    public long getId() {
        return id;
    }

    /**
     * Takes an int and widens it to long. A call with an int argument binds to this overload, and
     * a call with a long binds to setId(long) further down; both store the same value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
