/*
 * Holds one stored configuration entry: a string key and value, a version string, and creation and
 * update times as longs. The no-argument constructor with setters and the all-fields constructor
 * fill the same six fields. Nothing here checks or stamps values, so callers must set both times
 * themselves.
 */
package com.jalvetec.kt.module.database.entity;

/**
 * Entity mapped to table "CONFIG_ENTITY".
 */
public class ConfigEntity {

    /**
     * Boxed so an entry not yet stored can carry a null id; the primitive createTime and
     * updateTime instead default to 0 until they are set.
     */
    private Long id;

    private String key;
    private String value;
    private String version;
    private long createTime;
    private long updateTime;

    public ConfigEntity() {
    }

    public ConfigEntity(Long id, String key, String value, String version, long createTime, long updateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.version = version;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
