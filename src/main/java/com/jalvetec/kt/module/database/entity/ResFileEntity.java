/*
 * Records one resource file used by a draft: its path, the owning draft id, a type string, the
 * first use time and a Long id. The type field's comment ties its values to ResFileType. The class
 * holds data only, with constructors and accessors.
 */
package com.jalvetec.kt.module.database.entity;

public class ResFileEntity {
    /**
     * 资源路径
     */
    private String resPath;
    /**
     * 草稿id
     */
    private String draftId;
    /**
     * 资源类型{@link com.jalvetec.kt.module.entity.file.ResFileType}
     */
    private String type;
    /**
     * 首次使用时间
     */
    private Long firstUseDate;

    /**
     * Boxed Long, so the id stays null until a constructor or setter gives it a value.
     */
    private Long id;

    /**
     * Full form, taking the id along with the other four values.
     */
    public ResFileEntity(Long id, String resPath, String draftId, String type, Long firstUseDate) {
        this.id = id;
        this.resPath = resPath;
        this.draftId = draftId;
        this.type = type;
        this.firstUseDate = firstUseDate;
    }

    /**
     * Leaves id null, so getId returns null until setId is called.
     */
    public ResFileEntity(String resPath, String draftId, String type, Long firstUseDate) {
        this.resPath = resPath;
        this.draftId = draftId;
        this.type = type;
        this.firstUseDate = firstUseDate;
    }

    public ResFileEntity() {
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getFirstUseDate() {
        return firstUseDate;
    }

    public void setFirstUseDate(Long firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
