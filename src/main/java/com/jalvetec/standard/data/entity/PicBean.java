/*
 * Holds a picture record as public fields with matching getters and setters, and is Parcelable so
 * Android can pass it between components. writeToParcel writes the fields in a fixed sequence, and
 * the Parcel constructor reads them back in that same sequence. CREATOR is the hook Android uses
 * to rebuild instances and arrays.
 */
package com.jalvetec.standard.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画布图片bean
 */

public class PicBean implements Parcelable{
    public int id;
    public String title;
    public String url;
    public int userId;
    public int duration;
    public String thumbnailUrl;
    public int payType;//模板收费类型 0 免费 1 金币购买 2 vip专享
    public int currency;//模板货币类型 0 金币 1 RMB
    public float price;//模板当前价格
    public int timesOfGreat;//点赞
    public int timesOfFavorite;//收藏
    public int timesOfUse;//使用
    public int timesOfBrowse;//浏览
    public int timesOfComment;//评论
    public int categoryId;//分类编号
    public String categoryTree;
    public String code;
    public int timesOfSold;//已售数量
    public int isBuy;//是否已购买 0 否 1 是

    /**
     * This protected constructor is the only one, so outside the package and subclasses, instances
     * come from CREATOR. Reads must mirror writeToParcel exactly: same fields, same order, same
     * types. A new field must be added at the same position in both methods, or every later value
     * is read from the wrong slot.
     */
    protected PicBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        userId = in.readInt();
        duration = in.readInt();
        thumbnailUrl = in.readString();
        payType = in.readInt();
        currency = in.readInt();
        // price is the only float, so it uses readFloat here and writeFloat on the writing side.
        price = in.readFloat();
        timesOfGreat = in.readInt();
        timesOfFavorite = in.readInt();
        timesOfUse = in.readInt();
        timesOfBrowse = in.readInt();
        timesOfComment = in.readInt();
        categoryId = in.readInt();
        categoryTree = in.readString();
        code = in.readString();
        timesOfSold = in.readInt();
        isBuy = in.readInt();
    }

    /**
     * Android looks up this static field by name. createFromParcel hands off to the Parcel
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel in) {
            return new PicBean(in);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };

    /**
     * Each accessor pair reads or writes the same public field, so direct access and the accessors
     * always agree.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getTimesOfGreat() {
        return timesOfGreat;
    }

    public void setTimesOfGreat(int timesOfGreat) {
        this.timesOfGreat = timesOfGreat;
    }

    public int getTimesOfFavorite() {
        return timesOfFavorite;
    }

    public void setTimesOfFavorite(int timesOfFavorite) {
        this.timesOfFavorite = timesOfFavorite;
    }

    public int getTimesOfUse() {
        return timesOfUse;
    }

    public void setTimesOfUse(int timesOfUse) {
        this.timesOfUse = timesOfUse;
    }

    public int getTimesOfBrowse() {
        return timesOfBrowse;
    }

    public void setTimesOfBrowse(int timesOfBrowse) {
        this.timesOfBrowse = timesOfBrowse;
    }

    public int getTimesOfComment() {
        return timesOfComment;
    }

    public void setTimesOfComment(int timesOfComment) {
        this.timesOfComment = timesOfComment;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTree() {
        return categoryTree;
    }

    public void setCategoryTree(String categoryTree) {
        this.categoryTree = categoryTree;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTimesOfSold() {
        return timesOfSold;
    }

    public void setTimesOfSold(int timesOfSold) {
        this.timesOfSold = timesOfSold;
    }

    /**
     * Returns the raw int as stored, with no mapping to a boolean.
     */
    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: id, title, url, userId,
        // duration, thumbnailUrl, payType, currency, price, then the counters, categoryId,
        // categoryTree, code, timesOfSold and isBuy.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(userId);
        dest.writeInt(duration);
        dest.writeString(thumbnailUrl);
        dest.writeInt(payType);
        dest.writeInt(currency);
        dest.writeFloat(price);
        dest.writeInt(timesOfGreat);
        dest.writeInt(timesOfFavorite);
        dest.writeInt(timesOfUse);
        dest.writeInt(timesOfBrowse);
        dest.writeInt(timesOfComment);
        dest.writeInt(categoryId);
        dest.writeString(categoryTree);
        dest.writeString(code);
        dest.writeInt(timesOfSold);
        dest.writeInt(isBuy);
    }
}
