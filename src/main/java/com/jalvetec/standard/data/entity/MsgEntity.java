/*
 * Holds a message record. getAndroidContent prefers content and falls back to androidContent only
 * when content is blank.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.standard.data.BaseBean;

/**
 * model
 */

public class MsgEntity extends BaseBean{
    public long msgId;// 消息ID
    public String content;// 消息文本
    public String androidContent;// 消息文本
    public String androidTitle;// 消息标题
    public String action;// 跳转地址(APP跳转地址)
    public long createTime;// 查询时间

    public String getAndroidContent() {
        return LhStringUtils.isBlank(content) ? androidContent : content;
    }
}
