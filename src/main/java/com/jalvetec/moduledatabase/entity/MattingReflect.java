/*
 * A plain holder for one row: a Long id and three strings for an original URL, a matting URL and a
 * file path. The empty constructor leaves every field null for filling through the setters; the
 * full one sets all four in the order id, original URL, matting URL, file path.
 */
package com.jalvetec.moduledatabase.entity;

/**
 * Entity mapped to table "MATTING_REFLECT".
 */
public class MattingReflect {

    /**
     * Boxed Long, so it stays null until set, as it does after the no-argument constructor.
     */
    private Long id;
    private String originalUrl;
    private String mattingUrl;
    private String filePath;

    public MattingReflect() {
    }

    public MattingReflect(Long id, String originalUrl, String mattingUrl, String filePath) {
        this.id = id;
        this.originalUrl = originalUrl;
        this.mattingUrl = mattingUrl;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getMattingUrl() {
        return mattingUrl;
    }

    public void setMattingUrl(String mattingUrl) {
        this.mattingUrl = mattingUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
