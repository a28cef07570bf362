/*
 * Keeps per-element values used only while loading. These are the current video frame and
 * duration, the rectangle the video maps to, display text with its size and color, a draw-board
 * flag and the source video path. It travels as a Parcelable, and writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. originVideoPath is not among them, so
 * it is "" after unparceling. setLocation hands the mapped rectangle to a rendering effect.
 */
package com.jalvetec.laihuabase.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.orhanobut.logger.Logger;

/**
 * 加载时本地使用到的一些字段
 */
public class TElementLocalModel implements Parcelable {
    /**
     * 帧序号，用于视频，默认从第一帧开始
     */
    int frameIndex = 1;

    /**
     * 视频时长，默认0
     */
    long videoDuration = 0;

    /**
     * 视频所映射的坐标范围
     */
    private float minX,minY,maxX,maxY;

    public boolean isDrawBoard() {
        return isDrawBoard;
    }

    public void setDrawBoard(boolean drawBoard) {
        isDrawBoard = drawBoard;
    }

    /**
     * False by default; parceled as a single byte.
     */
    boolean isDrawBoard = false;

    public String getOriginVideoPath() {
        return originVideoPath;
    }

    public void setOriginVideoPath(String originVideoPath) {
        this.originVideoPath = originVideoPath;
    }

    /**
     * Empty by default rather than null.
     */
    String originVideoPath = "";

    //文字的内容　目的用来显示值
    private String mText;
    private float mTextSize;
    private int mTextColor;

    public TElementLocalModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: frame, duration, minX, minY, maxX, maxY,
     * color, size, text and then the flag. Reordering either side would scramble the values.
     */
    protected TElementLocalModel(Parcel in) {
        frameIndex = in.readInt();
        videoDuration = in.readLong();
        minX = in.readFloat();
        minY = in.readFloat();
        maxX = in.readFloat();
        maxY = in.readFloat();
        mTextColor = in.readInt();
        mTextSize = in.readFloat();
        mText = in.readString();
        // Any non-zero byte reads as true.
        isDrawBoard = in.readByte() !=0;
    }

    public static final Creator<TElementLocalModel> CREATOR = new Creator<TElementLocalModel>() {
        @Override
        public TElementLocalModel createFromParcel(Parcel in) {
            return new TElementLocalModel(in);
        }

        @Override
        public TElementLocalModel[] newArray(int size) {
            return new TElementLocalModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(frameIndex);
        parcel.writeLong(videoDuration);
        parcel.writeFloat(minX);
        parcel.writeFloat(minY);
        parcel.writeFloat(maxX);
        parcel.writeFloat(maxY);
        parcel.writeInt(mTextColor);
        parcel.writeFloat(mTextSize);
        parcel.writeString(mText);
        // Written as 1 or 0, so the constructor's non-zero test restores the flag.
        parcel.writeByte((byte)(isDrawBoard?1:0));
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public float getMinX() {
        return minX;
    }

    public void setMinX(float minX) {
        this.minX = minX;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public float getMinY() {
        return minY;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * Logs the four bounds, then copies each one into the matching field of the effect model; the
     * effect model must not be null.
     */
    public void setLocation(BaseEffectModel baseEffectModel){
        Logger.d("minX => %f,minY => %f maxX => %f maxY => %f",minX,minY,maxX,maxY);
        baseEffectModel.maxX = maxX;
        baseEffectModel.maxY = maxY;
        baseEffectModel.minX = minX;
        baseEffectModel.minY = minY;
    }
}
