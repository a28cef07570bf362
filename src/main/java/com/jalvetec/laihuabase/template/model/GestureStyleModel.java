/*
 * Holds a hand image as a URL and a local path, a two-value offset and a size, and passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step.
 * Both handle only the URL, the path and the offset, in that order, so width and height come back
 * as 0 after a round trip. hasGesture decides whether the hand data is complete enough to use.
 */
package com.jalvetec.laihuabase.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;

/**
 * 手势样式模型
 * 包含手的图标的数据以及手的偏移值数据
 */
public class GestureStyleModel implements Parcelable {
    /**
     * 手势图片的URL，可以为空
     */
    public String handUrl;
    /**
     * 手势图片路径
     */
    public String handImgPath;

    /**
     * 手势的偏移量
     */
    public int[] handOffset;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int width;
    public int height;

    public GestureStyleModel() {
        // Starts as {0, 0}, so hasGesture's length check passes once both strings are set.
        handOffset = new int[2];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.handUrl);
        parcel.writeString(this.handImgPath);
        parcel.writeIntArray(this.handOffset);
    }

    protected GestureStyleModel(Parcel in) {
        this.handUrl = in.readString();
        this.handImgPath = in.readString();
        // A null offset written by writeIntArray is read back as null, which makes hasGesture
        // return false.
        this.handOffset = in.createIntArray();
    }

    public static final Creator<GestureStyleModel> CREATOR = new Creator<GestureStyleModel>() {
        @Override
        public GestureStyleModel createFromParcel(Parcel source) {
            return new GestureStyleModel(source);
        }

        @Override
        public GestureStyleModel[] newArray(int size) {
            return new GestureStyleModel[size];
        }
    };

    /**
     * 判断是否需要使用手势
     */
    public boolean hasGesture() {
        // All four conditions must hold, so an empty URL alone turns the gesture off.
        return !FormatValidationTools.isEmpty(handUrl)
                && !FormatValidationTools.isEmpty(handImgPath)
                && handOffset != null
                && handOffset.length == 2;
    }
}
