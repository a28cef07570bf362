/*
 * Stores one screen recording or edited video: its id, creation time, saved mp4 path, thumbnail
 * path, title, duration, owner and a spare text field. Two ints record how the video was first
 * created and how it was last created, which the field comments link to VideoCreationType. The
 * field names and accessors use snake case to match each other, for example getCreate_time for
 * create_time. Beyond constructors, getters and setters, there is no logic.
 */
package com.jalvetec.kt.module.database.entity;

/**
 * 录屏编辑视频数据的存储
 */
public class VideoEditEntity {


    /**
     * 视频id
     */
    private String id;

    /**
     * 创建时间
     */
    private long create_time;

    /**
     * mp4保存路径
     */
    private String save_path;

    /**
     * 缩略图路径
     */
    private String thumb_path;

    /**
     * 视频名称
     */
    private String title;

    /**
     * 视频长度
     */
    private long video_duration;

    /**
     * 用户id
     */
    private long user_id;

    /**
     * 备用字段
     */
    private String append_info;


    /**
     * 来自编辑中还是录制中
     * @see com.jalvetec.kt.module.record.VideoCreationType#CREATION_TYPE_EDITED
     */
    private int originCreativeType;

    /**
     * 最后一次创建该视频的类型
     * @see com.jalvetec.kt.module.record.VideoCreationType#CREATION_TYPE_RECORDED
     */
    private int lastCreativeType;

    /**
     * This eight-argument form leaves originCreativeType and lastCreativeType at their int default
     * of 0.
     */
    public VideoEditEntity(String id, long create_time, String save_path, String thumb_path, String title, long video_duration, long user_id,
                           String append_info) {
        this.id = id;
        this.create_time = create_time;
        this.save_path = save_path;
        this.thumb_path = thumb_path;
        this.title = title;
        this.video_duration = video_duration;
        this.user_id = user_id;
        this.append_info = append_info;
    }

    /**
     * Same as the eight-argument form, plus the two creation types, passed in origin-then-last
     * order.
     */
    public VideoEditEntity(String id, long create_time, String save_path, String thumb_path, String title, long video_duration, long user_id,
                           String append_info,int originCreativeType,int lastCreativeType) {
        this.id = id;
        this.create_time = create_time;
        this.save_path = save_path;
        this.thumb_path = thumb_path;
        this.title = title;
        this.video_duration = video_duration;
        this.user_id = user_id;
        this.append_info = append_info;
        this.originCreativeType=originCreativeType;
        this.lastCreativeType=lastCreativeType;
    }

    /**
     * All strings start null and all numbers 0 until setters fill them in.
     */
    public VideoEditEntity() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * create_time is a primitive long, so an unset value reads as 0 rather than null.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    /**
     * user_id is also primitive, so an entity built with the no-argument constructor reports user
     * 0.
     */
    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAppend_info() {
        return append_info;
    }

    public void setAppend_info(String append_info) {
        this.append_info = append_info;
    }

    /**
     * Separate from lastCreativeType; setting one never changes the other, so the origin survives
     * later re-creations.
     */
    public int getOriginCreativeType() {
        return originCreativeType;
    }

    public void setOriginCreativeType(int originCreativeType) {
        this.originCreativeType = originCreativeType;
    }

    public int getLastCreativeType() {
        return lastCreativeType;
    }

    public void setLastCreativeType(int lastCreativeType) {
        this.lastCreativeType = lastCreativeType;
    }
}
