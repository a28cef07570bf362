/*
 * Holds one work as public fields. Server data such as url and timing sits alongside local state
 * for rendering progress, downloads and uploads, and the object can be serialized. canShareFile
 * needs both url and mVideoPath to be non-blank.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.standard.data.BaseBean;

import java.io.Serializable;

/**
 * 作品
 */

public class MineWorksEntity extends BaseBean implements Serializable {
    public String title;// 标题
    public String url; // 作品url
    public String thumbnailUrl;// 作品缩略图
    public Object version;// 使用版本号

    public int id;// 编号
    public int during;// 时长(秒)
    public float duration;// 渲染时长(秒)

    public String mTemplateJson;// 作品工程文件
    public String mTemplateId;// 模板id
    public String mVideoId;// 文件id
    public String mVideoPath;// 本地已下载完成的视频文件路径
    public String mCover;// 渲染封面
    public String mFileName;// 渲染视频名称

    public int mProgress;// 渲染进度

    public boolean mIsUpLoading;//是否正在上传

    public boolean mIsRendingDraft = false;//是否正在渲染草稿

    /**
     * 文件是否已经下载好了, 这个文件可用于分享给别人
     */
    public boolean canShareFile() {
        return !LhStringUtils.isBlank(url)
                && !LhStringUtils.isBlank(mVideoPath);
    }

    public int getProgress() {
        // Caps the value at 100, so a stored 130 reads as 100; values below 100, negatives
        // included, pass through unchanged.
        return mProgress > 100 ? 100 : mProgress;
    }
}
