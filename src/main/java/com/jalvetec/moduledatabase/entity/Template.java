/*
 * A plain holder for one template row, with an id, a uuid, the owner's user id, a title, two
 * category strings, a size, a data string, thumbnail path and URL, a screen string, a type code,
 * two timestamps and a flag. The empty constructor leaves the object fields null, type at 0 and
 * isRecycler false. The full constructor takes all sixteen values in field order. Each field then
 * has a getter and a setter, and nothing else is done with the values.
 */
package com.jalvetec.moduledatabase.entity;

/**
 * Entity mapped to table "TEMPLATE".
 */
public class Template {

    /**
     * Boxed, so null is allowed for a record not yet given an id.
     */
    private Long id;
    private String uuid;
    private Long userId;
    private String title;
    /**
     * This and categoryPId are independent strings: nothing here keeps them consistent with each
     * other.
     */
    private String categoryId;
    private String categoryPId;
    /**
     * Width and height are boxed Floats, so either may be null; code using them for a size must
     * check both.
     */
    private Float width;
    private Float height;
    private String data;
    private String thumbnailPath;
    private String thumbnailUrl;
    private String screen;
    /**
     * Primitive int, so it can't be null and reads as 0 when never set.
     */
    private int type;
    /**
     * Both timestamps are boxed Longs and stay null unless set; the class never fills them itself.
     */
    private Long createTime;
    private Long updateTime;
    /**
     * Primitive flag, false unless set.
     */
    private boolean isRecycler;

    public Template() {
    }

    /**
     * The arguments are positional and several share a type (five Strings in a row after title,
     * two Floats, two Longs), so swapped arguments compile silently.
     */
    public Template(Long id, String uuid, Long userId, String title, String categoryId, String categoryPId, Float width, Float height, String data, String thumbnailPath, String thumbnailUrl, String screen, int type, Long createTime, Long updateTime, boolean isRecycler) {
        this.id = id;
        this.uuid = uuid;
        this.userId = userId;
        this.title = title;
        this.categoryId = categoryId;
        this.categoryPId = categoryPId;
        this.width = width;
        this.height = height;
        this.data = data;
        this.thumbnailPath = thumbnailPath;
        this.thumbnailUrl = thumbnailUrl;
        this.screen = screen;
        this.type = type;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isRecycler = isRecycler;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryPId() {
        return categoryPId;
    }

    public void setCategoryPId(String categoryPId) {
        this.categoryPId = categoryPId;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The accessor pair is named getIsRecycler/setIsRecycler rather than isRecycler, so callers
     * must use these exact names.
     */
    public boolean getIsRecycler() {
        return isRecycler;
    }

    public void setIsRecycler(boolean isRecycler) {
        this.isRecycler = isRecycler;
    }

}
