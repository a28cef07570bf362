/*
 * Records one video made from a template for a user, holding its file path, cover, duration,
 * creation time and the id of its copy on the server. The type field tells a video that exists
 * only locally (LOCAL) apart from one that also has a server backup (LOCAL_HAS_UPLOAD).
 * setLocalHasUpload is the only shown step from the first state to the second. Duration is stored
 * in milliseconds and can be read back in whole seconds or in milliseconds.
 */
package com.jalvetec.standard.data.entity;

public class VideoEntity {
    /**
     * State for a video that exists only on the device. isLocalVideo tests for exactly this value.
     */
    public static final int LOCAL = 1;
    public static final int LOCAL_HAS_UPLOAD = 2;//在本地有，并且服务器上有备份

    private String videoId;
    private String templateId;
    private String templateJson;
    private long userId;
    private String title;
    private String cover;
    private String videoFilePath;
    private long createTime;
    private long videoDuration;//ms
    private int type;
    private String fileName;
    private String serverVideoId;


    /**
     * Starts a new local-only record. Every field not passed in stays null or 0 until its setter
     * is called.
     */
    public VideoEntity(long userId, String videoId, String templateId) {
        this.userId = userId;
        this.templateId = templateId;
        this.videoId = videoId;
        this.type = LOCAL;
    }

    /**
     * Restores a complete record. The type is taken as given, and duration must be in
     * milliseconds.
     */
    public VideoEntity(String videoId, String templateId, String templateJson, long userId, String title, String cover, String videoFilePath, long createTime, int type, long duration, String fileName, String serverVideoId) {
        this.videoId = videoId;
        this.templateId = templateId;
        this.templateJson = templateJson;
        this.userId = userId;
        this.title = title;
        this.cover = cover;
        this.videoFilePath = videoFilePath;
        this.createTime = createTime;
        this.type = type;
        this.videoDuration = duration;
        this.fileName = fileName;
        this.serverVideoId = serverVideoId;
    }

    /**
     * Leaves type at 0, which matches neither constant, so isLocalVideo returns false until
     * setType or setLocalHasUpload is called.
     */
    public VideoEntity() {

    }

    /**
     * Integer division truncates toward zero: 2999 ms gives 2 seconds, and 999 ms gives 0.
     */
    public int getVideoDuration() {
        return (int) (videoDuration / 1000);
    }

    public long getVideoDurationMs() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTemplateJson() {
        return templateJson;
    }

    public void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only while type equals LOCAL. After setLocalHasUpload, or with any other type value, it
     * is false.
     */
    public boolean isLocalVideo() {
        return this.type == LOCAL;
    }

    public void setLocalHasUpload() {
        this.type = LOCAL_HAS_UPLOAD;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    public String getServerVideoId() {
        return serverVideoId;
    }

    public void setServerVideoId(String serverVideoId) {
        this.serverVideoId = serverVideoId;
    }
}
