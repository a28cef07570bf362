package com.jalvetec.standard.data.entity;

import com.jalvetec.framework.utils.LhStringUtils;

/**
 * 背景bean
 */

public class BgBean {
    public int id;// id
    public String title;// 标题
    public String url;// 图片url
    public String thumbnailUrl;// 缩略图url
    public int duration;// 时长
    public int payType;//模板收费类型 0 免费 1 金币购买 2 vip专享
    public int currency;// 模板货币类型 0 金币 1 RMB
    public float price;// 模板当前价格
    public int timesOfGreat;// 点赞
    public int timesOfFavorite;// 收藏
    public int timesOfUse;// 使用
    public int timesOfBrowse;// 浏览
    public int timesOfComment;// 评论
    public int categoryId;// 分类编号
    public String categoryTree;// 标签
    public String code;// 模板编号
    public int timesOfSold;// 已售数量
    public int isBuy;// 是否已购买 0 否 1 是
    public int userId;

    /**
     * Local UI state only, set once the image has loaded successfully; starts false for every new
     * bean.
     */
    public boolean mIsLoadImgSucceed = false;

    /**
     * Returns "" instead of null or blank so callers can use the result without a null check.
     */
    public String getValidUrl() {
        if (LhStringUtils.isBlank(url)) {
            return "";
        }
        return url;
    }
}
