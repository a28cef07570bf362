/*
 * Plain mutable record of one export of a draft: a row id, the draft's id, whether this was the
 * first export, and how long it took. Every field is a boxed type, so each may be null, and the
 * no-argument constructor leaves them all null.
 */
package com.jalvetec.moduledatabase.entity;

public class DBExportFile {

    Long id;

    private String draftId;
    private Boolean isFirstExp;//是否是第一次导出
    private Long spentTime;//耗时

    public DBExportFile(Long id, String draftId, Boolean isFirstExp, Long spentTime) {
        this.id = id;
        this.draftId = draftId;
        this.isFirstExp = isFirstExp;
        this.spentTime = spentTime;
    }

    public DBExportFile() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public Boolean getFirstExp() {
        return isFirstExp;
    }

    public void setFirstExp(Boolean firstExp) {
        isFirstExp = firstExp;
    }

    public Long getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(Long spentTime) {
        this.spentTime = spentTime;
    }

    /**
     * Reads the same field as getFirstExp. Both accessor pairs share isFirstExp, so a value set
     * through either pair is seen by both getters.
     */
    public Boolean getIsFirstExp() {
        return this.isFirstExp;
    }

    public void setIsFirstExp(Boolean isFirstExp) {
        this.isFirstExp = isFirstExp;
    }
}
