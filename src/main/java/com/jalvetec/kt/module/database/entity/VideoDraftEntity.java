/*
 * Carries one video draft's fields: ids for the draft, template and user, a title, a thumbnail,
 * two timestamps, the path to its draft JSON, integer source and platform codes, a creation flag,
 * an index and recorded edit data. Fields are filled by the thirteen-argument constructor or by
 * setters, with no validation. Only compareTo adds behaviour, and it reads date alone, so
 * modifyDate and index play no part in sorting.
 */
package com.jalvetec.kt.module.database.entity;

/**
 * Entity mapped to table "VIDEO_DRAFT_ENTITY". Natural ordering sorts by date, newest first, the
 * field that local and server drafts share in one unit once a list is merged.
 */
public class VideoDraftEntity implements Comparable<VideoDraftEntity> {

    /**
     * The id is a String rather than a boxed Long, so it stays null until a caller sets one.
     */
    private String id;
    private String templateId;
    private long userId;
    private String title;
    private String thumbnailUrl;
    private long date;
    private long modifyDate;
    private String draftJsonPath;
    private int from;
    private int platform;
    private String createTimeFlag;
    private int index;
    private String recordEditData;

    public VideoDraftEntity() {
    }

    public VideoDraftEntity(String id, String templateId, long userId, String title, String thumbnailUrl, long date, long modifyDate, String draftJsonPath, int from, int platform, String createTimeFlag, int index, String recordEditData) {
        this.id = id;
        this.templateId = templateId;
        this.userId = userId;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.date = date;
        this.modifyDate = modifyDate;
        this.draftJsonPath = draftJsonPath;
        this.from = from;
        this.platform = platform;
        this.createTimeFlag = createTimeFlag;
        this.index = index;
        this.recordEditData = recordEditData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getDraftJsonPath() {
        return draftJsonPath;
    }

    public void setDraftJsonPath(String draftJsonPath) {
        this.draftJsonPath = draftJsonPath;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getCreateTimeFlag() {
        return createTimeFlag;
    }

    public void setCreateTimeFlag(String createTimeFlag) {
        this.createTimeFlag = createTimeFlag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRecordEditData() {
        return recordEditData;
    }

    public void setRecordEditData(String recordEditData) {
        this.recordEditData = recordEditData;
    }

    @Override
    public int compareTo(VideoDraftEntity other) {
        // Equal dates return 0, so drafts with the same date count as equal and a stable sort
        // leaves them in their input order; a null other throws NullPointerException when its date
        // is read.
        if (this.date == other.date) {
            return 0;
        }
        // Comparing directly rather than subtracting keeps the long difference out of the int
        // result; this date 100 against other 200 gives 1, so the earlier draft sorts after the
        // later one.
        return this.date < other.date ? 1 : -1;
    }

}
