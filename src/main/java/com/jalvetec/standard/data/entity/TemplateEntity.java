/*
 * Carries one template record, with its pricing, author details, usage counters and favourite
 * state, and lets Android pass it between components as a Parcelable. The Parcel constructor and
 * writeToParcel must agree field by field on order and type, because a Parcel stores bare values
 * with no names. Only the primitive and String fields plus the local flag go through the parcel.
 * categoryId, categoryTree, isBuy and appData are not written, so a copy rebuilt from a Parcel has
 * them null. Favourite state is kept as an int that the collection methods read and write as a
 * boolean.
 */
package com.jalvetec.standard.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvetec.laihuabase.template.model.TCreativeModel;

public class TemplateEntity implements Parcelable {

    /**
     * Favourite flag as an int. isCollection treats any positive value as favourited, and
     * setCollection stores only 1 or 0.
     */
    private int isFavorite;
    private int id;
    private String title;
    private int userId;
    private String thumbnailUrl;
    private int currency;
    private float price;
    private int timesOfGreat;
    private int sex;
    private String headImgUrl;
    private String nickname;
    private int timesOfFavorite;
    private int timesOfComment;
    private int timesOfBrowse;
    private int payType;
    private int timesOFUse;
    private int timesOfSold;
    /**
     * Untyped fields that are not part of the parcel format, so they survive only on the original
     * instance.
     */
    private Object categoryId;
    private Object categoryTree;
    private String tagName;
    private String checkId;
    private String code;
    private Object isBuy;
    private String videoUrl;

    private int regsource;
    /**
     * Whether the template is held locally. It is parceled as an int, 1 for true and 0 for false.
     */
    private boolean mIsLocal;

    /**
     * Creative model attached through setAppData. It is not parceled, so a rebuilt copy has it
     * null until it is set again.
     */
    private TCreativeModel appData;



    /**
     * Reads values in exactly the order writeToParcel writes them. If a field is added, moved or
     * removed in only one of the two methods, every later read picks up the wrong value: a String
     * read where an int was written, for example, shifts all the fields after it.
     */
    protected TemplateEntity(Parcel in) {

        id = in.readInt();
        title = in.readString();
        userId = in.readInt();
        thumbnailUrl = in.readString();
        currency = in.readInt();
        price = in.readFloat();
        timesOfGreat = in.readInt();
        sex = in.readInt();
        headImgUrl = in.readString();
        nickname = in.readString();
        timesOfFavorite = in.readInt();
        timesOfComment = in.readInt();
        timesOfBrowse = in.readInt();
        payType = in.readInt();
        timesOFUse = in.readInt();
        timesOfSold = in.readInt();
        checkId = in.readString();
        code = in.readString();
        videoUrl = in.readString();
        tagName = in.readString();
        regsource = in.readInt();
        isFavorite = in.readInt();
        // Any nonzero int reads back as true, which matches the 1 or 0 written below.
        mIsLocal = in.readInt() != 0;
    }

    /**
     * Write order must mirror the Parcel constructor one for one. For example, if id is written
     * first, then id is read first.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(userId);
        dest.writeString(thumbnailUrl);
        dest.writeInt(currency);
        dest.writeFloat(price);
        dest.writeInt(timesOfGreat);
        dest.writeInt(sex);
        dest.writeString(headImgUrl);
        dest.writeString(nickname);
        dest.writeInt(timesOfFavorite);
        dest.writeInt(timesOfComment);
        dest.writeInt(timesOfBrowse);
        dest.writeInt(payType);
        dest.writeInt(timesOFUse);
        dest.writeInt(timesOfSold);
        dest.writeString(checkId);
        dest.writeString(code);
        dest.writeString(videoUrl);
        dest.writeString(tagName);
        dest.writeInt(regsource);
        dest.writeInt(isFavorite);
        dest.writeInt(mIsLocal ? 1 : 0);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static field to rebuild instances and arrays from a Parcel, so
     * it must keep this exact name and stay public static final.
     */
    public static final Creator<TemplateEntity> CREATOR = new Creator<TemplateEntity>() {
        @Override
        public TemplateEntity createFromParcel(Parcel in) {
            return new TemplateEntity(in);
        }

        @Override
        public TemplateEntity[] newArray(int size) {
            return new TemplateEntity[size];
        }
    };

    public int getIsFavorite() {
        return isFavorite;
    }


    /**
     * True for any positive flag. For example, 1 or 2 gives true, while 0 or -1 gives false.
     */
    public boolean isCollection() {
        return isFavorite > 0;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getRegsource() {
        return regsource;
    }

    public void setRegsource(int regsource) {
        this.regsource = regsource;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTimesOfFavorite() {
        return timesOfFavorite;
    }

    public void setTimesOfFavorite(int timesOfFavorite) {
        this.timesOfFavorite = timesOfFavorite;
    }

    public int getTimesOfComment() {
        return timesOfComment;
    }

    public void setTimesOfComment(int timesOfComment) {
        this.timesOfComment = timesOfComment;
    }

    public int getTimesOfBrowse() {
        return timesOfBrowse;
    }

    public void setTimesOfBrowse(int timesOfBrowse) {
        this.timesOfBrowse = timesOfBrowse;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getTimesOFUse() {
        return timesOFUse;
    }

    public void setTimesOFUse(int timesOFUse) {
        this.timesOFUse = timesOFUse;
    }

    public int getTimesOfSold() {
        return timesOfSold;
    }

    public void setTimesOfSold(int timesOfSold) {
        this.timesOfSold = timesOfSold;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public Object getCategoryTree() {
        return categoryTree;
    }

    public void setCategoryTree(Object categoryTree) {
        this.categoryTree = categoryTree;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Object isBuy) {
        this.isBuy = isBuy;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public TCreativeModel getAppData() {
        return appData;
    }

    public void setAppData(TCreativeModel appData) {
        this.appData = appData;
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    public void setLocal(boolean local) {
        this.mIsLocal = local;
    }

    /**
     * Normalises the flag to 1 or 0. After setIsFavorite(5), isCollection is true while
     * getIsFavorite still returns 5. After setCollection(true), it returns 1.
     */
    public void setCollection(boolean b) {
        if (b) {
            this.isFavorite = 1;
        } else {
            this.isFavorite = 0;
        }
    }
}
