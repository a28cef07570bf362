/*
 * Holds one row of the DB_FILE_SAVE table as mutable fields: an id, a template id, a type, a file
 * path and a key, each with a getter and a setter.
 */
package com.jalvetec.moduledatabase.entity;

/**
 * Entity mapped to table "DB_FILE_SAVE".
 */
public class DbFileSave {

    /**
     * Boxed, so unlike a primitive long it can hold null.
     */
    private Long id;
    private String templateId;
    private String type;
    private String filePath;
    private String key;

    /**
     * A no-argument constructor that leaves every field null, to be filled in through the setters.
     */
    public DbFileSave() {
    }

    /**
     * Leaves key null; every other field comes from the arguments.
     */
    public DbFileSave(Long id, String templateId, String type, String filePath) {
        this(id, templateId, type, filePath, null);
    }

    public DbFileSave(Long id, String templateId, String type, String filePath, String key) {
        this.id = id;
        this.templateId = templateId;
        this.type = type;
        this.filePath = filePath;
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
