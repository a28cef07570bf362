/*
 * Holds one saved work draft: its id, owner, title, cover, creation time, serialized data and save
 * type, plus an auto-save id. Besides plain accessors, getDumpData turns the draft into a readable
 * text report with device details and an optional error trace.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.framework.utils.AppUtils;
import com.jalvetec.framework.utils.time.DateTools;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DraftEntity {
    private String templateId;// 作品 ID
    private long userId;// 用户 ID
    private String title;// 作品标题
    private String cover;// 作品封面
    private long createTime;
    private String templateJson;// 作品数据
    private int saveType;// 是否是自动保存  0表示不是，1表示是
    private String autoSaveId;

    /**
     * Sets only the user id; every other field keeps its default, null for strings and 0 for
     * numbers.
     */
    public DraftEntity(long userId) {
        this.userId = userId;
    }

    public DraftEntity(String templateId, long userId, String title, String cover, long createTime, String templateJson, int saveType, String autoSaveId) {
        this.templateId = templateId;
        this.userId = userId;
        this.title = title;
        this.cover = cover;
        this.createTime = createTime;
        this.templateJson = templateJson;
        this.saveType = saveType;
        this.autoSaveId = autoSaveId;
    }

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public DraftEntity() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public String getAutoSaveId() {
        return autoSaveId;
    }

    public void setAutoSaveId(String autoSaveId) {
        this.autoSaveId = autoSaveId;
    }

    /**
     * Builds the report in a fixed order: device name, then the stack trace when error is
     * non-null, then template id, user id, formatted creation time and the raw template data. A
     * null error simply omits the log block, and null string fields are appended as the text null.
     */
    public String getDumpData(Throwable error) {
        // 2048 is only the starting capacity; the builder grows to fit large template data.
        StringBuilder builder = new StringBuilder(2048);
        builder.append("设备信息:\n");
        builder.append(AppUtils.getDeviceName());
        builder.append("\n");
        if (error != null) {
            builder.append("\n错误日志:\n");
            // printStackTrace writes into the StringWriter so that the trace can be appended as
            // text.
            StringWriter sw = new StringWriter();
            PrintWriter printWriter = new PrintWriter(sw);
            error.printStackTrace(printWriter);
            builder.append(sw.toString());
            builder.append("\n\n");
        }
        builder.append("模版ID: ");
        builder.append(templateId);
        builder.append("\n");
        builder.append("用户ID: ");
        builder.append(userId);
        builder.append("\n");
        builder.append("创建时间: ");
        builder.append(DateTools.formatTimeDefault(createTime));
        builder.append("\n");
        builder.append("模版数据:\n\n");
        builder.append(templateJson);
        builder.append("\n\n");
        return builder.toString();
    }
}
