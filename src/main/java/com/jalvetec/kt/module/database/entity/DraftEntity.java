/*
 * Describes one saved draft: its template, owner, title, thumbnails, timestamps, usage counts and
 * source flags, plus constants for the table and column names. Most members are plain getters and
 * setters over instance fields. A few getters derive values: getRealThumbnail picks one of two
 * image fields by platform, and getRealTime takes the larger of two usage counts. compareTo orders
 * drafts by modifyDate, newest first, so sorting a list of drafts needs no separate comparator.
 */
package com.jalvetec.kt.module.database.entity;

public class DraftEntity implements Comparable<DraftEntity> {
    //表名
    public static final String DRAFT_ENTITY_DB_NAME = "DRAFT_ENTITY";

    //字段名 id
    public static final String COLUMN_ID = "ID";
    //字段名 editorFrom->editorFrom
    public static final String COLUMN_EDITOR_FORM = "EDITOR_FROM";

    /**
     * String key of the draft; getRealId hands it back unchanged.
     */
    private String id;

    /**
     * studio 模版的id
     */
    private String templateId;

    /**
     * 用户的id
     */
    private long userId;

    /**
     * 课程的title
     */
    private String title;

    /**
     * 草稿缩略图的地址
     */
    private String thumbnailUrl;

    /**
     * 草稿风格id
     */
    private int styleId;

    /**
     * 最后一次保存草稿时间
     */
    private long date;

    /**
     * Timestamp that compareTo sorts on; it is kept apart from date, which the field comment marks
     * as the last save time.
     */
    private long modifyDate;

    /**
     * 是否正常退出
     */
    public boolean isNormalExit = false;

    /**
     * 是否来自模版
     */
    public boolean isFromTemplate = false;

    /**
     * 草稿使用时长
     */
    private float time = 0;

    /**
     * 收藏时间
     */
    private long collectTime = 0;

    /**
     * 数据来源
     */
    private int from = 0;

    /**
     * 草稿数据
     */
    private String data = "";

    /**
     * 平台
     */
    private int platform = 0;

    /**
     * 使用次数
     */
    private int times = 0;

    /**
     * 模板大图
     */
    private String screen = "";

    /**
     * 创作来源 0--在线素材创作,1--用户完全自定义
     */
    private int createType = 0;

    /**
     * 草稿json索引文件
     */
    private String draftIndex = "";

    /**
     * 编辑器来源
     * 1：KT
     * 2: IT
     */
    private int editorFrom = 0;

    /**
     * Leaves the fields at their declared defaults: empty strings for data, screen and draftIndex,
     * zeros for the numbers, false for both flags and null for the other strings.
     */
    public DraftEntity() {

    }

    /**
     * Sets every field except data, which keeps its empty-string default. Many parameters share a
     * type, such as date and modifyDate, which are both long, so callers must keep the declared
     * order or values land in the wrong field silently.
     */
    public DraftEntity(String id, String templateId, long userId,
                       String title, String thumbnailUrl, int styleId,
                       long date, long modifyDate, String templateJsonPath,
                       boolean isNormalExit, boolean isFromTemplate, float time,
                       long collectTime, int from, int platform, int times, String screen,
                       int createType, String draftIndex, int editorFrom) {
        this.id = id;
        this.templateId = templateId;
        this.userId = userId;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.styleId = styleId;
        this.date = date;
        this.modifyDate = modifyDate;
        // templateJsonPath is declared below the constructors, which Java allows; it has no
        // initializer, so the value assigned here stands.
        this.templateJsonPath = templateJsonPath;
        this.isNormalExit = isNormalExit;
        this.isFromTemplate = isFromTemplate;
        this.time = time;
        this.collectTime = collectTime;
        this.from = from;
        this.platform = platform;
        this.times = times;
        this.screen = screen;
        this.createType = createType;
        this.draftIndex = draftIndex;
        this.editorFrom = editorFrom;
    }

    /**
     * json数据文件的地址
     */

    private String templateJsonPath;

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTemplateJsonPath() {
        return this.templateJsonPath;
    }

    public void setTemplateJsonPath(String templateJsonPath) {
        this.templateJsonPath = templateJsonPath;
    }

    /**
     * The field is also public, so other code can read or write it without this accessor.
     */
    public boolean getIsNormalExit() {
        return this.isNormalExit;
    }

    public void setIsNormalExit(boolean isNormalExit) {
        this.isNormalExit = isNormalExit;
    }

    public int getStyleId() {
        return this.styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public boolean getIsFromTemplate() {
        return isFromTemplate;
    }

    public void setIsFromTemplate(boolean fromTemplate) {
        isFromTemplate = fromTemplate;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getPlatform() {
        return platform;
    }

    public int getTimes() {
        return times;
    }


    /**
     * 按修改时间倒序
     */
    @Override
    public int compareTo(DraftEntity draftEntity) {
        // The same instance returns 0 at once, before any field is compared.
        if (this == draftEntity) {
            return 0;
        }
        // Drafts with equal modifyDate compare as 0, so a stable sort keeps their input order.
        if (this.modifyDate == draftEntity.modifyDate) {
            return 0;
        }
        // Reverses the usual order: if this draft was modified at 100 and the other at 200, it
        // returns 1 and places this one after the other, so newer drafts come first.
        return this.modifyDate < draftEntity.modifyDate ? 1 : -1;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Only platform 1 selects screen; any other value, including the default 0, returns
     * thumbnailUrl, which is null unless it was set.
     */
    public String getRealThumbnail() {
        if (this.platform == 1) {
            return screen;
        } else {
            return thumbnailUrl;
        }
    }

    public int getRealTime() {
        // The float time is cast toward zero before the comparison: time 3.7 and times 2 give 3,
        // while time 1.5 and times 4 give 4.
        return Math.max((int) time, times);
    }

    /**
     * Returns id as it is, with no mapping.
     */
    public String getRealId() {
        return id;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getDraftIndex() {
        return draftIndex;
    }

    public void setDraftIndex(String draftIndex) {
        this.draftIndex = draftIndex;
    }

    public int getEditorFrom() {
        return editorFrom;
    }

    public void setEditorFrom(int editorFrom) {
        this.editorFrom = editorFrom;
    }
}
